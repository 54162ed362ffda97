/*
 * Wraps the views of a compliance footer layout that already exists in a view tree. bind looks up
 * each required child by id under a given root, in a fixed order, and returns an object that holds
 * direct references to them, so callers avoid repeated findViewById calls. The first child that
 * cannot be found stops the lookups and raises a NullPointerException naming its resource id. The
 * class offers no inflate or getRoot, so the caller must supply a root that is a ConstraintLayout
 * and already contains every listed child.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.ralmetia.loans.client.R;

public final class ComplianceFooterBinding {
  /**
   * The root given to bind, narrowed to ConstraintLayout and assigned once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id compliance_divider. The three divider fields take their numbers from the ids
   * compliance_divider, compliance_divider2 and compliance_divider3, in that order.
   */
  @NonNull
  public final TextView complianceDivider1;

  @NonNull
  public final TextView complianceDivider2;

  @NonNull
  public final TextView complianceDivider3;

  @NonNull
  public final FlexboxLayout privacyContainer;

  @NonNull
  public final TextView consumerAccess;

  @NonNull
  public final TextView copyrightView;

  /**
   * Looked up under id eh_bottom_row, and watermark under id sn_watermark, so the field names and
   * the ids differ here.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ImageView watermark;

  @NonNull
  public final TextView softwareLicenses;

  @NonNull
  public final TextView termsOfUse;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every child has
   * been found non-null.
   */
  private ComplianceFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView complianceDivider1, @NonNull TextView complianceDivider2,
      @NonNull TextView complianceDivider3, @NonNull FlexboxLayout privacyContainer,
      @NonNull TextView consumerAccess, @NonNull TextView copyrightView,
      @NonNull LinearLayout bottomRow, @NonNull TextView privacyPolicy, @NonNull ImageView watermark,
      @NonNull TextView softwareLicenses, @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.complianceDivider1 = complianceDivider1;
    this.complianceDivider2 = complianceDivider2;
    this.complianceDivider3 = complianceDivider3;
    this.privacyContainer = privacyContainer;
    this.consumerAccess = consumerAccess;
    this.copyrightView = copyrightView;
    this.bottomRow = bottomRow;
    this.privacyPolicy = privacyPolicy;
    this.watermark = watermark;
    this.softwareLicenses = softwareLicenses;
    this.termsOfUse = termsOfUse;
  }

  /**
   * Lookups run in the order of the ids below. For example, if compliance_divider and
   * compliance_divider2 resolve but compliance_divider3 does not, id still holds
   * R.id.compliance_divider3 at the break, and the message names that id.
   */
  @NonNull
  public static ComplianceFooterBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // The labeled block lets every failed check share one throw below. The block can only be left
    // through the final return or a break, so the throw runs only after a failed lookup.
    missingId: {
      id = R.id.compliance_divider;
      TextView complianceDivider1 = rootView.findViewById(id);
      if (complianceDivider1 == null) {
        break missingId;
      }

      id = R.id.compliance_divider2;
      TextView complianceDivider2 = rootView.findViewById(id);
      if (complianceDivider2 == null) {
        break missingId;
      }

      id = R.id.compliance_divider3;
      TextView complianceDivider3 = rootView.findViewById(id);
      if (complianceDivider3 == null) {
        break missingId;
      }

      id = R.id.compliance_privacy_container;
      FlexboxLayout privacyContainer = rootView.findViewById(id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.consumer_access;
      TextView consumerAccess = rootView.findViewById(id);
      if (consumerAccess == null) {
        break missingId;
      }

      id = R.id.copyrightView;
      TextView copyrightView = rootView.findViewById(id);
      if (copyrightView == null) {
        break missingId;
      }

      id = R.id.eh_bottom_row;
      LinearLayout bottomRow = rootView.findViewById(id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.sn_watermark;
      ImageView watermark = rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }

      id = R.id.software_licenses;
      TextView softwareLicenses = rootView.findViewById(id);
      if (softwareLicenses == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = rootView.findViewById(id);
      if (termsOfUse == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ComplianceFooterBinding((ConstraintLayout) rootView, complianceDivider1,
          complianceDivider2, complianceDivider3, privacyContainer, consumerAccess, copyrightView,
          bottomRow, privacyPolicy, watermark, softwareLicenses, termsOfUse);
    }
    // This local String reuses the label's name, which Java allows because labels have a separate
    // namespace. getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
