/*
 * Holds typed references to every part of the profile screen: four circular action buttons, the
 * tab strip with its pager, the swipe container, the dividers and image, and two included
 * sections. The included footer and toolbar are exposed as their own binding objects. inflate
 * builds the tree from the profile layout without attaching it, adds it to the parent when asked,
 * then passes it to bind. bind resolves the ids in a fixed order and either returns a complete
 * instance or throws an exception naming the first id it could not find. The nested bindings are
 * built inside bind from sub-views of this same tree, so their fields point into it.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.contacts.views.WrapContentViewPager;
import com.ralmetia.loans.client.R;
import com.ralmetia.snui.widget.SNUICircularButton;

public final class ProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final SNUICircularButton callButton;

  @NonNull
  public final SNUICircularButton emailButton;

  /**
   * This is a binding object rather than a plain view, so callers reach the views inside the
   * included footer directly.
   */
  @NonNull
  public final ComplianceFooterBinding footer;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final TabLayout profileTab;

  @NonNull
  public final WrapContentViewPager profileTabViewPager;

  @NonNull
  public final ImageView profileTriangles;

  @NonNull
  public final SNUICircularButton shareButton;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final SNUICircularButton textButton;

  @NonNull
  public final View topDivider;

  /**
   * Built by ToolbarBinding.bind over the include's own view, so the toolbar's lookups search only
   * that subtree and not the whole profile tree.
   */
  @NonNull
  public final ToolbarBinding topToolbarInclude;

  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull SNUICircularButton callButton, @NonNull SNUICircularButton emailButton,
      @NonNull ComplianceFooterBinding footer, @NonNull LinearLayout profileContainer,
      @NonNull TabLayout profileTab, @NonNull WrapContentViewPager profileTabViewPager,
      @NonNull ImageView profileTriangles, @NonNull SNUICircularButton shareButton,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull SNUICircularButton textButton,
      @NonNull View topDivider, @NonNull ToolbarBinding topToolbarInclude) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.callButton = callButton;
    this.emailButton = emailButton;
    this.footer = footer;
    this.profileContainer = profileContainer;
    this.profileTab = profileTab;
    this.profileTabViewPager = profileTabViewPager;
    this.profileTriangles = profileTriangles;
    this.shareButton = shareButton;
    this.swipeContainer = swipeContainer;
    this.textButton = textButton;
    this.topDivider = topDivider;
    this.topToolbarInclude = topToolbarInclude;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    // A caller can add getRoot() to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView afterwards keeps inflation and attachment as separate
    // steps. With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from bottom_divider through top_toolbar_include in the order written. If
    // call_button and share_button are both absent, only call_button is reported, because the
    // block exits at the first null.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.call_button;
      SNUICircularButton callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.email_button;
      SNUICircularButton emailButton = rootView.findViewById(id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built as soon as its container is found, before the later ids are
      // checked. Any exception thrown by ComplianceFooterBinding.bind therefore leaves this method
      // in place of the missing-id message below.
      ComplianceFooterBinding binding_footer = ComplianceFooterBinding.bind(footer);

      id = R.id.profile_container;
      LinearLayout profileContainer = rootView.findViewById(id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_tab;
      TabLayout profileTab = rootView.findViewById(id);
      if (profileTab == null) {
        break missingId;
      }

      id = R.id.profile_tab_viewPager;
      WrapContentViewPager profileTabViewPager = rootView.findViewById(id);
      if (profileTabViewPager == null) {
        break missingId;
      }

      id = R.id.profile_triangles;
      ImageView profileTriangles = rootView.findViewById(id);
      if (profileTriangles == null) {
        break missingId;
      }

      id = R.id.share_button;
      SNUICircularButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.text_button;
      SNUICircularButton textButton = rootView.findViewById(id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_toolbar_include;
      View topToolbarInclude = rootView.findViewById(id);
      if (topToolbarInclude == null) {
        break missingId;
      }
      // Built last, after every other view was found. Any exception from ToolbarBinding.bind
      // propagates out unchanged, not through the missing-id path.
      ToolbarBinding binding_topToolbarInclude = ToolbarBinding.bind(topToolbarInclude);

      // The root must be a LinearLayout, or the cast fails. Four arguments share the
      // SNUICircularButton type, so swapping two of them still compiles but wires the wrong
      // buttons.
      return new ProfileBinding((LinearLayout) rootView, bottomDivider, callButton, emailButton,
          binding_footer, profileContainer, profileTab, profileTabViewPager, profileTriangles,
          shareButton, swipeContainer, textButton, topDivider, binding_topToolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example the call_button entry when that view
    // was the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
