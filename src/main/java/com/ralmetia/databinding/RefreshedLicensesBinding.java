/*
 * Binds a licenses screen: a toolbar, plus two labelled LinearLayout lists, one for company
 * licenses and one for other licenses. inflate builds the layout, optionally attaches it, and
 * calls bind. bind finds the four views and the toolbar, wraps the toolbar in its own binding, and
 * fails with the id of the first absent view. The root layout is handed out twice, once through
 * getRoot and once as a field.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralmetia.loans.client.R;

public final class RefreshedLicensesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyLicensesLabel;

  @NonNull
  public final LinearLayout companyLicensesList;

  @NonNull
  public final TextView licensesLabel;

  @NonNull
  public final LinearLayout licensesList;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Holds the same object that getRoot returns. The constructor receives the root cast once and
   * stores it in both places.
   */
  @NonNull
  public final LinearLayout licensesLayout;

  private RefreshedLicensesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyLicensesLabel, @NonNull LinearLayout companyLicensesList,
      @NonNull TextView licensesLabel, @NonNull LinearLayout licensesList,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout licensesLayout) {
    this.rootView = rootView;
    this.companyLicensesLabel = companyLicensesLabel;
    this.companyLicensesList = companyLicensesList;
    this.licensesLabel = licensesLabel;
    this.licensesList = licensesList;
    this.toolbar = toolbar;
    this.licensesLayout = licensesLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshedLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshedLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is used exactly as it appears in the resources. The parent only supplies
    // layout parameters, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.refreshed_licenses_acivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshedLicensesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from company_licenses_label through toolbar. Whichever appears first among the
    // absent ids is the one reported.
    missingId: {
      id = R.id.company_licenses_label;
      TextView companyLicensesLabel = rootView.findViewById(id);
      if (companyLicensesLabel == null) {
        break missingId;
      }

      id = R.id.company_licenses_list;
      LinearLayout companyLicensesList = rootView.findViewById(id);
      if (companyLicensesList == null) {
        break missingId;
      }

      id = R.id.licenses_label;
      TextView licensesLabel = rootView.findViewById(id);
      if (licensesLabel == null) {
        break missingId;
      }

      id = R.id.licenses_list;
      LinearLayout licensesList = rootView.findViewById(id);
      if (licensesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after all four list views were found. It runs against
      // the toolbar's own subtree, and any exception it throws propagates directly.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root layout is also exposed as its own field.
      LinearLayout licensesLayout = (LinearLayout) rootView;

      // The cast is reached only after every lookup succeeded. A root that is not a LinearLayout
      // still fails here with a ClassCastException.
      return new RefreshedLicensesBinding(licensesLayout, companyLicensesLabel,
          companyLicensesList, licensesLabel, licensesList, binding_toolbar, licensesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
