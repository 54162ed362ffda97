/*
 * Binds the loan_milestone_list_item_v2 layout: a ConstraintLayout row with a milestone container,
 * name, step and progress texts, two images, two barriers, and top and bottom vertical line views.
 * inflate produces the row and hands it to bind. bind resolves ten children by id in a fixed order
 * and stops at the first absent one with a NullPointerException carrying its resource name.
 * Callers reach the row through getRoot and the children through public final fields, which are
 * set once.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralmetia.loans.client.R;

public final class LoanMilestoneItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under left_circle_barrier, while rightCircleBarrier comes from right_circle_barrier.
   * Both Barrier fields are ConstraintLayout helpers, looked up like any other child.
   */
  @NonNull
  public final Barrier leftCircleBarrier;

  /**
   * Found under loan_milestone_count and typed as ImageView, not TextView.
   */
  @NonNull
  public final ImageView milestoneCount;

  @NonNull
  public final TextView milestoneName;

  @NonNull
  public final TextView milestoneStep;

  @NonNull
  public final ImageView milestoneCheck;

  @NonNull
  public final LinearLayout milestoneContainer;

  @NonNull
  public final TextView milestoneProgress;

  @NonNull
  public final Barrier rightCircleBarrier;

  /**
   * Typed as plain View because bind requests no subtype for vertical_line_bottom or
   * vertical_line_top.
   */
  @NonNull
  public final View verticalLineBottom;

  @NonNull
  public final View verticalLineTop;

  /**
   * Private. bind checks that all ten children are non-null before calling it, so a built binding
   * never holds a null child.
   */
  private LoanMilestoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier leftCircleBarrier, @NonNull ImageView milestoneCount,
      @NonNull TextView milestoneName, @NonNull TextView milestoneStep,
      @NonNull ImageView milestoneCheck, @NonNull LinearLayout milestoneContainer,
      @NonNull TextView milestoneProgress, @NonNull Barrier rightCircleBarrier,
      @NonNull View verticalLineBottom, @NonNull View verticalLineTop) {
    this.rootView = rootView;
    this.leftCircleBarrier = leftCircleBarrier;
    this.milestoneCount = milestoneCount;
    this.milestoneName = milestoneName;
    this.milestoneStep = milestoneStep;
    this.milestoneCheck = milestoneCheck;
    this.milestoneContainer = milestoneContainer;
    this.milestoneProgress = milestoneProgress;
    this.rightCircleBarrier = rightCircleBarrier;
    this.verticalLineBottom = verticalLineBottom;
    this.verticalLineTop = verticalLineTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the row has no
    // layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the row itself rather than parent, which bind
    // relies on. attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.loan_milestone_list_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanMilestoneItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // For example, if the first four ids resolve and milestone_check does not, id holds
    // R.id.milestone_check at the break, and the views found so far are dropped.
    missingId: {
      id = R.id.left_circle_barrier;
      Barrier leftCircleBarrier = rootView.findViewById(id);
      if (leftCircleBarrier == null) {
        break missingId;
      }

      id = R.id.loan_milestone_count;
      ImageView milestoneCount = rootView.findViewById(id);
      if (milestoneCount == null) {
        break missingId;
      }

      id = R.id.loan_milestone_name;
      TextView milestoneName = rootView.findViewById(id);
      if (milestoneName == null) {
        break missingId;
      }

      id = R.id.loan_milestone_step;
      TextView milestoneStep = rootView.findViewById(id);
      if (milestoneStep == null) {
        break missingId;
      }

      id = R.id.milestone_check;
      ImageView milestoneCheck = rootView.findViewById(id);
      if (milestoneCheck == null) {
        break missingId;
      }

      id = R.id.milestone_container;
      LinearLayout milestoneContainer = rootView.findViewById(id);
      if (milestoneContainer == null) {
        break missingId;
      }

      id = R.id.milestone_progress;
      TextView milestoneProgress = rootView.findViewById(id);
      if (milestoneProgress == null) {
        break missingId;
      }

      id = R.id.right_circle_barrier;
      Barrier rightCircleBarrier = rootView.findViewById(id);
      if (rightCircleBarrier == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom;
      View verticalLineBottom = rootView.findViewById(id);
      if (verticalLineBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_top;
      View verticalLineTop = rootView.findViewById(id);
      if (verticalLineTop == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      return new LoanMilestoneItemBinding((ConstraintLayout) rootView, leftCircleBarrier,
          milestoneCount, milestoneName, milestoneStep, milestoneCheck, milestoneContainer,
          milestoneProgress, rightCircleBarrier, verticalLineBottom, verticalLineTop);
    }
    // getResourceName turns the int id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
