/*
 * Binds the shared toolbar layout: navigation and action image buttons, a title and a text button,
 * a progress bar, an avatar, a filter count badge and the toolbar widget. Two included sections,
 * the menu badge and the search bar, are wrapped in their own binding objects. Only bind is
 * offered, and other bindings such as the profile and licenses screens call it on an included
 * toolbar view. It resolves the ids in a fixed order and returns a complete instance. Otherwise it
 * throws an exception naming the first absent id, so any caller's bind fails when a toolbar child
 * is absent.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.core.views.SNColorWhiteProgressBar;
import com.ralmetia.loans.client.R;
import com.ralmetia.snui.widget.SNUIAvatar;

public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addNewContactButton;

  @NonNull
  public final ConstraintLayout filterNotificationCountLayout;

  @NonNull
  public final TextView filterNotificationCount;

  @NonNull
  public final ImageButton goBackButton;

  /**
   * A binding object for the menu badge include, built from the view found under
   * menu_button_layout, so its own fields point into that subtree.
   */
  @NonNull
  public final NotificationBadgeBinding menuButtonLayout;

  @NonNull
  public final FrameLayout menuButtons;

  @NonNull
  public final ImageButton milestoneContactsButton;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final SNUIAvatar profileImageButton;

  /**
   * A binding object for the search bar include. It is created from the search_view subtree while
   * this toolbar is being bound.
   */
  @NonNull
  public final SearchBarBinding searchView;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final ImageButton toolbarChat;

  @NonNull
  public final ImageButton toolbarFilter;

  @NonNull
  public final SNColorWhiteProgressBar toolbarProgress;

  @NonNull
  public final ImageButton toolbarSearch;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Looked up by its own id, toolbar_view, and kept separately from the private root passed to the
   * constructor.
   */
  @NonNull
  public final LinearLayout toolbarView;

  @NonNull
  public final Toolbar toolbarWidget;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addNewContactButton,
      @NonNull ConstraintLayout filterNotificationCountLayout,
      @NonNull TextView filterNotificationCount, @NonNull ImageButton goBackButton,
      @NonNull NotificationBadgeBinding menuButtonLayout, @NonNull FrameLayout menuButtons,
      @NonNull ImageButton milestoneContactsButton, @NonNull ImageButton optionsButton,
      @NonNull SNUIAvatar profileImageButton, @NonNull SearchBarBinding searchView,
      @NonNull TextView textButton, @NonNull ImageButton toolbarChat,
      @NonNull ImageButton toolbarFilter, @NonNull SNColorWhiteProgressBar toolbarProgress,
      @NonNull ImageButton toolbarSearch, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout toolbarView, @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.addNewContactButton = addNewContactButton;
    this.filterNotificationCountLayout = filterNotificationCountLayout;
    this.filterNotificationCount = filterNotificationCount;
    this.goBackButton = goBackButton;
    this.menuButtonLayout = menuButtonLayout;
    this.menuButtons = menuButtons;
    this.milestoneContactsButton = milestoneContactsButton;
    this.optionsButton = optionsButton;
    this.profileImageButton = profileImageButton;
    this.searchView = searchView;
    this.textButton = textButton;
    this.toolbarChat = toolbarChat;
    this.toolbarFilter = toolbarFilter;
    this.toolbarProgress = toolbarProgress;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
    this.toolbarView = toolbarView;
    this.toolbarWidget = toolbarWidget;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All eighteen ids are searched under the given root in the order written. The first null
    // exits the block, so the ids after it are never checked.
    missingId: {
      id = R.id.add_new_contact_button;
      ImageButton addNewContactButton = rootView.findViewById(id);
      if (addNewContactButton == null) {
        break missingId;
      }

      // The resource name is used exactly as spelled in the layout resources. Changing it here
      // without changing the layout makes this lookup return null.
      id = R.id.filter_notifcation_count_layout;
      ConstraintLayout filterNotificationCountLayout = rootView.findViewById(id);
      if (filterNotificationCountLayout == null) {
        break missingId;
      }

      id = R.id.filter_notification_count;
      TextView filterNotificationCount = rootView.findViewById(id);
      if (filterNotificationCount == null) {
        break missingId;
      }

      id = R.id.goBackButton;
      ImageButton goBackButton = rootView.findViewById(id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.menu_button_layout;
      View menuButtonLayout = rootView.findViewById(id);
      if (menuButtonLayout == null) {
        break missingId;
      }
      // The badge binding is built immediately, before menu_buttons and the ids after it are
      // checked. Any exception from NotificationBadgeBinding.bind propagates out instead of the
      // missing-id message.
      NotificationBadgeBinding binding_menuButtonLayout =
          NotificationBadgeBinding.bind(menuButtonLayout);

      id = R.id.menu_buttons;
      FrameLayout menuButtons = rootView.findViewById(id);
      if (menuButtons == null) {
        break missingId;
      }

      id = R.id.milestone_contacts_button;
      ImageButton milestoneContactsButton = rootView.findViewById(id);
      if (milestoneContactsButton == null) {
        break missingId;
      }

      id = R.id.options_btn;
      ImageButton optionsButton = rootView.findViewById(id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.profile_image_button;
      SNUIAvatar profileImageButton = rootView.findViewById(id);
      if (profileImageButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      // Built as soon as search_view is found, so a failure inside the search bar binding surfaces
      // before text_btn and the later ids are checked.
      SearchBarBinding binding_searchView = SearchBarBinding.bind(searchView);

      id = R.id.text_btn;
      TextView textButton = rootView.findViewById(id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar_chat;
      ImageButton toolbarChat = rootView.findViewById(id);
      if (toolbarChat == null) {
        break missingId;
      }

      id = R.id.toolbar_filter;
      ImageButton toolbarFilter = rootView.findViewById(id);
      if (toolbarFilter == null) {
        break missingId;
      }

      id = R.id.toolbar_progress;
      SNColorWhiteProgressBar toolbarProgress = rootView.findViewById(id);
      if (toolbarProgress == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      ImageButton toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      LinearLayout toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.toolbar_widget;
      Toolbar toolbarWidget = rootView.findViewById(id);
      if (toolbarWidget == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Seven arguments are ImageButtons and three are TextViews,
      // so their order has to match the constructor exactly; a swap compiles but wires the wrong
      // views.
      return new ToolbarBinding((LinearLayout) rootView, addNewContactButton,
          filterNotificationCountLayout, filterNotificationCount, goBackButton,
          binding_menuButtonLayout, menuButtons, milestoneContactsButton, optionsButton,
          profileImageButton, binding_searchView, textButton, toolbarChat, toolbarFilter,
          toolbarProgress, toolbarSearch, toolbarTitle, toolbarView, toolbarWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, for example the goBackButton entry when that view was the
    // first one absent. Every caller's bind that wraps this toolbar receives the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
