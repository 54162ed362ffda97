/*
 * Binds one social-link row: an icon, a title and a link text inside a ConstraintLayout. inflate
 * builds the row, optionally attaches it, and passes it to bind. bind finds the three views or
 * throws an exception naming the first one absent.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.loans.client.R;

public final class SocialLinkItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView socialIcon;

  @NonNull
  public final TextView socialLink;

  @NonNull
  public final TextView socialTitle;

  private SocialLinkItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView socialIcon,
      @NonNull TextView socialLink, @NonNull TextView socialTitle) {
    this.rootView = rootView;
    this.socialIcon = socialIcon;
    this.socialLink = socialLink;
    this.socialTitle = socialTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is built with no parent and is not attached. The caller places getRoot() later, for
    // instance into a list container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException. Layout
    // parameters come from the parent only when one is given.
    View root = inflater.inflate(R.layout.social_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLinkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks social_icon, then social_link, then social_title. A row missing the link and the
    // title reports only social_link.
    missingId: {
      id = R.id.social_icon;
      ImageView socialIcon = rootView.findViewById(id);
      if (socialIcon == null) {
        break missingId;
      }

      id = R.id.social_link;
      TextView socialLink = rootView.findViewById(id);
      if (socialLink == null) {
        break missingId;
      }

      id = R.id.social_title;
      TextView socialTitle = rootView.findViewById(id);
      if (socialTitle == null) {
        break missingId;
      }

      // Two TextView arguments share a type, so socialLink and socialTitle must stay in this
      // order. The root must be a ConstraintLayout.
      return new SocialLinkItemBinding((ConstraintLayout) rootView, socialIcon, socialLink,
          socialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
