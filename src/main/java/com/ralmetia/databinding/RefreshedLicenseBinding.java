/*
 * Binds a card layout that holds two text views, a license line and a state line. inflate builds
 * the card, optionally attaches it, and hands it to bind, which finds both text views or throws an
 * exception naming the absent id.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ralmetia.loans.client.R;

public final class RefreshedLicenseBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView licenseText;

  @NonNull
  public final TextView stateText;

  private RefreshedLicenseBinding(@NonNull CardView rootView, @NonNull TextView licenseText,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.licenseText = licenseText;
    this.stateText = stateText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshedLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is built with no parent and is not attached. The caller adds getRoot() wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshedLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.refreshed_license_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshedLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // license_text is checked before state_text, so if both are absent only license_text is
    // reported.
    missingId: {
      id = R.id.license_text;
      TextView licenseText = rootView.findViewById(id);
      if (licenseText == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws a ClassCastException.
      return new RefreshedLicenseBinding((CardView) rootView, licenseText, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
