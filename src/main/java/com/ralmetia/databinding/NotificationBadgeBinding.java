/*
 * Wraps an existing view tree whose root is a FrameLayout holding a notification count text, its
 * badge container and a side menu image. bind looks up these three children and keeps references
 * to them. No inflate or getRoot is offered, so the layout must already be inflated, and the
 * caller keeps its own reference to the root.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralmetia.loans.client.R;

public final class NotificationBadgeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final LinearLayout countBadge;

  @NonNull
  public final ImageView sideMenuButton;

  private NotificationBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notificationCount, @NonNull LinearLayout countBadge,
      @NonNull ImageView sideMenuButton) {
    this.rootView = rootView;
    this.notificationCount = notificationCount;
    this.countBadge = countBadge;
    this.sideMenuButton = sideMenuButton;
  }

  @NonNull
  public static NotificationBadgeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // The order is count text, badge, side menu button. For example, a missing
    // notification_count_badge leaves id at that value, and the message names it.
    missingId: {
      id = R.id.notification_count;
      TextView notificationCount = rootView.findViewById(id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notification_count_badge;
      LinearLayout countBadge = rootView.findViewById(id);
      if (countBadge == null) {
        break missingId;
      }

      id = R.id.sideMenuButton;
      ImageView sideMenuButton = rootView.findViewById(id);
      if (sideMenuButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed; another root type throws
      // ClassCastException.
      return new NotificationBadgeBinding((FrameLayout) rootView, notificationCount, countBadge,
          sideMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
