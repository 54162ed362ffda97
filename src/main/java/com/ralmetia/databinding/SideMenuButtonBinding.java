/*
 * Binds a side menu button laid out in a FrameLayout: an image button plus a badge layout with a
 * count text. Only bind is offered, so the caller must already hold the tree, for example one that
 * contains this layout. bind finds all three views or throws an exception naming the first one
 * absent.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralmetia.loans.client.R;

public final class SideMenuButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final LinearLayout notificationCountBadge;

  @NonNull
  public final ImageView sideMenuButton;

  private SideMenuButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notificationCount, @NonNull LinearLayout notificationCountBadge,
      @NonNull ImageView sideMenuButton) {
    this.rootView = rootView;
    this.notificationCount = notificationCount;
    this.notificationCountBadge = notificationCountBadge;
    this.sideMenuButton = sideMenuButton;
  }

  @NonNull
  public static SideMenuButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is notification_count, notification_count_badge, then sideMenuButton. A tree
    // lacking both badge views reports notification_count.
    missingId: {
      id = R.id.notification_count;
      TextView notificationCount = rootView.findViewById(id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notification_count_badge;
      LinearLayout notificationCountBadge = rootView.findViewById(id);
      if (notificationCountBadge == null) {
        break missingId;
      }

      id = R.id.sideMenuButton;
      ImageView sideMenuButton = rootView.findViewById(id);
      if (sideMenuButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new SideMenuButtonBinding((FrameLayout) rootView, notificationCount,
          notificationCountBadge, sideMenuButton);
    }
    // Reached only on a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
