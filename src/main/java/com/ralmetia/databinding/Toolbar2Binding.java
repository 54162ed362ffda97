/*
 * Binds a toolbar layout whose root is an AppBarLayout to a set of typed references. bind looks up
 * every required child view by resource id, wraps two included sub-layouts in their own binding
 * objects, and hands the results to the private constructor. The lookups run one after another,
 * and each must return non-null before the next is tried. If one is missing, bind stops there and
 * throws with the resource name of that id. Callers therefore get either a fully populated binding
 * or an exception, never a partly filled one.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralmetia.loans.client.R;
import com.ralmetia.snui.widget.SNUIAvatar;

/**
 * Instances hold the looked-up views as public final fields, so each reference is fixed for the
 * life of the binding and points into the view tree that was passed to bind.
 */
public final class Toolbar2Binding {
  /**
   * The root view, kept as the AppBarLayout that bind casts it to; every child field comes from a
   * lookup under this same root.
   */
  private final AppBarLayout appBarLayout;

  public final ImageButton addNewContactButton;

  public final ImageButton checkmarkIcon;

  public final ImageButton exitIcon;

  public final ConstraintLayout filterNotificationCountLayout;

  public final TextView filterNotificationCount;

  public final ImageButton goBackButton;

  /**
   * Not a view but a nested binding, built from the view found under menu_button_layout; that
   * sub-layout's own children are reached through this object.
   */
  public final SideMenuButtonBinding menuButtonLayout;

  public final FrameLayout menuButtons;

  public final ImageButton milestoneContactsButton;

  public final ImageButton optionsButton;

  public final SNUIAvatar profileImageButton;

  /**
   * Like menuButtonLayout, this is a nested binding over the view found under search_view rather
   * than the view itself.
   */
  public final SearchBarBinding searchView;

  public final TextView settingsBadge;

  public final ImageButton settingsIcon;

  public final ConstraintLayout settingsLayout;

  public final TextView textButton;

  public final ImageButton toolbarChat;

  public final ImageButton toolbarFilter;

  public final ImageButton toolbarSearch;

  public final TextView toolbarTitle;

  public final LinearLayout toolbarView;

  public final Toolbar toolbarWidget;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument as given and
   * does no checks of its own, relying on bind to have rejected nulls first.
   */
  private Toolbar2Binding(AppBarLayout rootView, ImageButton addNewContactButton,
      ImageButton checkmarkIcon, ImageButton exitIcon,
      ConstraintLayout filterNotificationCountLayout,
      TextView filterNotificationCount, ImageButton goBackButton,
      SideMenuButtonBinding menuButtonLayout, FrameLayout menuButtons,
      ImageButton milestoneContactsButton, ImageButton optionsButton,
      SNUIAvatar profileImageButton, SearchBarBinding searchView,
      TextView settingsBadge, ImageButton settingsIcon,
      ConstraintLayout settingsLayout, TextView textButton,
      ImageButton toolbarChat, ImageButton toolbarFilter,
      ImageButton toolbarSearch, TextView toolbarTitle,
      LinearLayout toolbarView, Toolbar toolbarWidget) {
    this.appBarLayout = rootView;
    this.addNewContactButton = addNewContactButton;
    this.checkmarkIcon = checkmarkIcon;
    this.exitIcon = exitIcon;
    this.filterNotificationCountLayout = filterNotificationCountLayout;
    this.filterNotificationCount = filterNotificationCount;
    this.goBackButton = goBackButton;
    this.menuButtonLayout = menuButtonLayout;
    this.menuButtons = menuButtons;
    this.milestoneContactsButton = milestoneContactsButton;
    this.optionsButton = optionsButton;
    this.profileImageButton = profileImageButton;
    this.searchView = searchView;
    this.settingsBadge = settingsBadge;
    this.settingsIcon = settingsIcon;
    this.settingsLayout = settingsLayout;
    this.textButton = textButton;
    this.toolbarChat = toolbarChat;
    this.toolbarFilter = toolbarFilter;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
    this.toolbarView = toolbarView;
    this.toolbarWidget = toolbarWidget;
  }

  /**
   * Precondition: rootView must be the AppBarLayout root of this layout, because the success path
   * casts it. A different root type throws ClassCastException there, even when every child is
   * found. Each child is searched with findViewById, which also checks the root itself before its
   * descendants.
   */
  public static Toolbar2Binding bind(View rootView) {
    // Holds the id of the lookup in progress. It is set just before each findViewById, so when a
    // lookup returns null and control drops out of the nested ifs, it names the view that failed.
    // Example: if checkmark_icon and exit_icon are both absent, the check after checkmark_icon
    // fails first and the error reports checkmark_icon.
    int id;
    id = R.id.add_new_contact_button;
    ImageButton addNewContactButton = rootView.findViewById(R.id.add_new_contact_button);
    if (addNewContactButton != null) {
      id = R.id.checkmark_icon;
      ImageButton checkmarkIcon = rootView.findViewById(R.id.checkmark_icon);
      if (checkmarkIcon != null) {
        id = R.id.exit_icon;
        ImageButton exitIcon = rootView.findViewById(R.id.exit_icon);
        if (exitIcon != null) {
          id = R.id.filter_notifcation_count_layout;
          ConstraintLayout filterNotificationCountLayout = rootView.findViewById(R.id.filter_notifcation_count_layout);
          if (filterNotificationCountLayout != null) {
            id = R.id.filter_notification_count;
            TextView filterNotificationCount = rootView.findViewById(R.id.filter_notification_count);
            if (filterNotificationCount != null) {
              id = R.id.goBackButton;
              ImageButton goBackButton = rootView.findViewById(R.id.goBackButton);
              if (goBackButton != null) {
                id = R.id.menu_button_layout;
                // Looked up as a plain View because only its binding is kept; the nested bind runs
                // only after the null check passes.
                View menuButtonLayout = rootView.findViewById(R.id.menu_button_layout);
                if (menuButtonLayout != null) {
                  // Runs before menu_buttons is looked up, so an exception from this nested bind
                  // surfaces before any later id is checked.
                  SideMenuButtonBinding binding_menuButtonLayout = SideMenuButtonBinding.bind(menuButtonLayout);
                  id = R.id.menu_buttons;
                  FrameLayout menuButtons = rootView.findViewById(R.id.menu_buttons);
                  if (menuButtons != null) {
                    id = R.id.milestone_contacts_button;
                    ImageButton milestoneContactsButton = rootView.findViewById(R.id.milestone_contacts_button);
                    if (milestoneContactsButton != null) {
                      id = R.id.options_btn;
                      ImageButton optionsButton = rootView.findViewById(R.id.options_btn);
                      if (optionsButton != null) {
                        id = R.id.profile_image_button;
                        SNUIAvatar profileImageButton = rootView.findViewById(R.id.profile_image_button);
                        if (profileImageButton != null) {
                          id = R.id.search_view;
                          View searchView = rootView.findViewById(R.id.search_view);
                          if (searchView != null) {
                            // Same pattern as the side-menu include: the search bar's view is kept
                            // only through its binding, built before settings_badge is looked up.
                            SearchBarBinding binding_searchView = SearchBarBinding.bind(searchView);
                            id = R.id.settings_badge;
                            TextView settingsBadge = rootView.findViewById(R.id.settings_badge);
                            if (settingsBadge != null) {
                              id = R.id.settings_icon;
                              ImageButton settingsIcon = rootView.findViewById(R.id.settings_icon);
                              if (settingsIcon != null) {
                                id = R.id.settings_layout;
                                ConstraintLayout settingsLayout = rootView.findViewById(R.id.settings_layout);
                                if (settingsLayout != null) {
                                  id = R.id.text_btn;
                                  TextView textButton = rootView.findViewById(R.id.text_btn);
                                  if (textButton != null) {
                                    id = R.id.toolbar_chat;
                                    ImageButton toolbarChat = rootView.findViewById(R.id.toolbar_chat);
                                    if (toolbarChat != null) {
                                      id = R.id.toolbar_filter;
                                      ImageButton toolbarFilter = rootView.findViewById(R.id.toolbar_filter);
                                      if (toolbarFilter != null) {
                                        id = R.id.toolbar_search;
                                        ImageButton toolbarSearch = rootView.findViewById(R.id.toolbar_search);
                                        if (toolbarSearch != null) {
                                          id = R.id.toolbar_title;
                                          TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
                                          if (toolbarTitle != null) {
                                            id = R.id.toolbar_view;
                                            LinearLayout toolbarView = rootView.findViewById(R.id.toolbar_view);
                                            if (toolbarView != null) {
                                              id = R.id.toolbar_widget;
                                              Toolbar toolbarWidget = rootView.findViewById(R.id.toolbar_widget);
                                              if (toolbarWidget != null) {
                                                // Reached only after every lookup above returned
                                                // non-null. The root is cast here rather than at
                                                // entry, so a wrong root type shows up only once all
                                                // children have been found.
                                                return new Toolbar2Binding((AppBarLayout) rootView,
                                                    addNewContactButton, checkmarkIcon, exitIcon,
                                                    filterNotificationCountLayout,
                                                    filterNotificationCount, goBackButton,
                                                    binding_menuButtonLayout, menuButtons,
                                                    milestoneContactsButton, optionsButton,
                                                    profileImageButton, binding_searchView,
                                                    settingsBadge, settingsIcon, settingsLayout,
                                                    textButton, toolbarChat, toolbarFilter,
                                                    toolbarSearch, toolbarTitle, toolbarView,
                                                    toolbarWidget);
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every failed check ends here, with id still holding the last id tried; getResourceName turns
    // it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
