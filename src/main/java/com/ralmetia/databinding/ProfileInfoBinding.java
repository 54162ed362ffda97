/*
 * Gives typed access to the profile info layout: the about card with its text, plus the
 * export-contact, info and licenses sections. Each of those three sections has a label and a list
 * card. inflate builds the layout, attaches it only on request, and hands it to bind. bind
 * searches the given tree for all ten views in a fixed order, and any absent one stops it with an
 * exception naming that id.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.contacts.views.ListCard;
import com.ralmetia.loans.client.R;

public final class ProfileInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final CardView aboutCard;

  @NonNull
  public final TextView aboutCardText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView exportContact;

  @NonNull
  public final ListCard exportContactCard;

  @NonNull
  public final TextView info;

  @NonNull
  public final ListCard infoCard;

  @NonNull
  public final TextView licenses;

  @NonNull
  public final ListCard licensesCard;

  private ProfileInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull CardView aboutCard, @NonNull TextView aboutCardText, @NonNull View divider,
      @NonNull TextView exportContact, @NonNull ListCard exportContactCard, @NonNull TextView info,
      @NonNull ListCard infoCard, @NonNull TextView licenses, @NonNull ListCard licensesCard) {
    this.rootView = rootView;
    this.about = about;
    this.aboutCard = aboutCard;
    this.aboutCardText = aboutCardText;
    this.divider = divider;
    this.exportContact = exportContact;
    this.exportContactCard = exportContactCard;
    this.info = info;
    this.infoCard = infoCard;
    this.licenses = licenses;
    this.licensesCard = licensesCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here. Attachment happens in the next step, and
    // it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is about, about_card, about_card_text, divider, export_contact,
    // export_contact_card, info, info_card, licenses, licenses_card. If info and licenses are both
    // absent, the exception names info alone, because the block exits at the first null.
    missingId: {
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_card;
      CardView aboutCard = rootView.findViewById(id);
      if (aboutCard == null) {
        break missingId;
      }

      id = R.id.about_card_text;
      TextView aboutCardText = rootView.findViewById(id);
      if (aboutCardText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.export_contact;
      TextView exportContact = rootView.findViewById(id);
      if (exportContact == null) {
        break missingId;
      }

      id = R.id.export_contact_card;
      ListCard exportContactCard = rootView.findViewById(id);
      if (exportContactCard == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_card;
      ListCard infoCard = rootView.findViewById(id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.licenses;
      TextView licenses = rootView.findViewById(id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.licenses_card;
      ListCard licensesCard = rootView.findViewById(id);
      if (licensesCard == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Five TextView and three ListCard arguments
      // share types, so their order must match the constructor's parameter order, which the
      // compiler cannot check.
      return new ProfileInfoBinding((ConstraintLayout) rootView, about, aboutCard, aboutCardText,
          divider, exportContact, exportContactCard, info, infoCard, licenses, licensesCard);
    }
    // Reached only through a break, so id holds the id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
