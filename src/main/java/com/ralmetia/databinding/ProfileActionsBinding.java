/*
 * Gives typed access to the profile actions layout: a divider, two text labels and two list cards.
 * inflate builds the tree and passes it to bind, and bind can also wrap a tree the caller already
 * has. bind looks up every view once, then either returns a fully filled instance or throws an
 * exception naming the first view it could not find.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.contacts.views.ListCard;
import com.ralmetia.loans.client.R;

public final class ProfileActionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ListCard socialLinkCard;

  @NonNull
  public final TextView webLinks;

  @NonNull
  public final ListCard weblinksCard;

  private ProfileActionsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView follow, @NonNull ListCard socialLinkCard, @NonNull TextView webLinks,
      @NonNull ListCard weblinksCard) {
    this.rootView = rootView;
    this.divider = divider;
    this.follow = follow;
    this.socialLinkCard = socialLinkCard;
    this.webLinks = webLinks;
    this.weblinksCard = weblinksCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it, and attaching
    // is done by hand below. So attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_actions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so after a break the id still names the view that
    // was absent. For example, a tree without the follow label leaves the block with id equal to
    // R.id.follow, and the later list-card ids are never checked.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.sociallink_card;
      ListCard socialLinkCard = rootView.findViewById(id);
      if (socialLinkCard == null) {
        break missingId;
      }

      id = R.id.webLinks;
      TextView webLinks = rootView.findViewById(id);
      if (webLinks == null) {
        break missingId;
      }

      id = R.id.weblinks_card;
      ListCard weblinksCard = rootView.findViewById(id);
      if (weblinksCard == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other root type fails with a
      // ClassCastException, even when all five children were found.
      return new ProfileActionsBinding((ConstraintLayout) rootView, divider, follow,
          socialLinkCard, webLinks, weblinksCard);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
