/*
 * Wraps the activity_loan_details_v2 layout in a typed holder of its views. Either inflate method
 * builds the view tree and hands its root to bind. bind looks up each required id in turn, stops
 * at the first one that is absent and throws with that id's resource name, and otherwise passes
 * every found view to the private constructor. The toolbar id is the one exception: its view is
 * passed to Toolbar2Binding.bind, and the nested binding is stored in its place. Once built, the
 * object only hands out the same final references and never changes the views itself.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.ralmetia.loans.client.R;
import com.ralmetia.snui.widget.SNUIAvatar;
import com.ralmetia.snui.widget.SNUIIconButton;

/**
 * The class is final and its constructor is private, so every instance comes from bind, directly
 * or through one of the inflate methods. Every reference is final and set once, so an instance
 * always points at one fixed view tree. A new tree, for example after a fresh inflate, needs a new
 * binding.
 */
public final class LoanDetailsV2Binding {
  /**
   * The layout root exactly as bind received it, cast to ConstraintLayout. It is kept private and
   * exposed only through getRoot, so callers cannot swap it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is set once from a successful lookup in bind. It is
   * never null while the binding exists, because bind throws rather than build a binding with a
   * gap.
   */
  @NonNull
  public final LinearLayout allContactsActionable;

  @NonNull
  public final ImageView completedDocCircle;

  @NonNull
  public final TextView completedDocSubtitle;

  @NonNull
  public final TextView completedDocTitle;

  @NonNull
  public final LinearLayout docStatusActionable;

  @NonNull
  public final View docStatusActionableIconMask;

  @NonNull
  public final View docStatusActionableMask;

  @NonNull
  public final TextView docStatusActionableText;

  @NonNull
  public final ImageView docStatusArrow;

  @NonNull
  public final View docStatusCompletedCardMask;

  @NonNull
  public final View docStatusCompletedSubtitleCardMask;

  @NonNull
  public final View docStatusCompletedTitleCardMask;

  @NonNull
  public final LinearLayout docStatusContainer;

  @NonNull
  public final View docStatusHeaderMask;

  @NonNull
  public final View docStatusRequestedCardMask;

  @NonNull
  public final View docStatusRequestedSubtitleCardMask;

  @NonNull
  public final View docStatusRequestedTitleCardMask;

  /**
   * A ConstraintLayout Group holds no children of its own. Changing its visibility applies to
   * every view it references by id, so this field toggles a whole set of views at once.
   */
  @NonNull
  public final Group docStatusSection;

  @NonNull
  public final TextView docStatusSectionHeader;

  @NonNull
  public final View firstSkeletonBreak;

  @NonNull
  public final View letterActionableIconMask;

  @NonNull
  public final View letterActionableMask;

  @NonNull
  public final View letterCardAction1Mask;

  @NonNull
  public final View letterCardAction2Mask;

  @NonNull
  public final View letterCardIcon1Mask;

  @NonNull
  public final View letterCardIcon2Mask;

  @NonNull
  public final View letterCardProfile1Mask;

  @NonNull
  public final View letterCardProfile2Mask;

  @NonNull
  public final View letterCardSubtitle1Mask;

  @NonNull
  public final View letterCardSubtitle2Mask;

  @NonNull
  public final View letterCardTitle1Mask;

  @NonNull
  public final View letterCardTitle2Mask;

  @NonNull
  public final View letterHeaderMask;

  /**
   * Only the reference is held here. No adapter or layout manager is set in this class, so whoever
   * uses the binding must supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView letterRecyclerView;

  @NonNull
  public final CardView letterRecyclerViewCard;

  @NonNull
  public final Group letterSection;

  @NonNull
  public final TextView letterSectionHeader;

  /**
   * Typed as a Group, not a ViewGroup, so views cannot be added to it. Like the other Group
   * fields, it only drives the visibility of the views it references.
   */
  @NonNull
  public final Group loanDetailsContentContainer;

  /**
   * The scrolling container found under its own id. Holding it here lets callers scroll or read
   * its position without a further lookup.
   */
  @NonNull
  public final NestedScrollView loanDetailsV2Scrollview;

  /**
   * Holds the nested binding for the toolbar, not a View. The toolbar view was found by the id
   * loan_details_v2_toolbar and handed to Toolbar2Binding.bind, and only the result is kept here.
   */
  @NonNull
  public final Toolbar2Binding loanDetailsV2Toolbar;

  @NonNull
  public final View loanForActionableIconMask;

  @NonNull
  public final View loanForActionableMask;

  /**
   * SNUIAvatar comes from the com.ralmetia.snui.widget package. bind's lookup assigns the found
   * view to this type, so a view of another class under this id fails with a ClassCastException
   * instead of the missing-id exception.
   */
  @NonNull
  public final SNUIAvatar loanForAvatar;

  /**
   * A ConstraintLayout nested inside the root. Views constrained within it are positioned against
   * this layout, not against rootView.
   */
  @NonNull
  public final ConstraintLayout loanForCardContents;

  @NonNull
  public final View loanForCardMask;

  @NonNull
  public final CardView loanForCell;

  @NonNull
  public final View loanForHeaderMask;

  @NonNull
  public final TextView loanForHeading;

  /**
   * A Guideline is a zero-size ConstraintLayout helper that other views anchor to and that is
   * never drawn. It is bound so its position can be read or changed in code.
   */
  @NonNull
  public final Guideline loanForProfileGuideline;

  @NonNull
  public final TextView loanForSubheading;

  @NonNull
  public final View loanForSubtitleMask;

  @NonNull
  public final View loanForTitleMask;

  @NonNull
  public final Group loanHeaderSection;

  @NonNull
  public final TextView loanHeaderSectionHeader;

  @NonNull
  public final LinearLayout loanMilestonesActionable;

  @NonNull
  public final TextView loanMilestonesActionableText;

  @NonNull
  public final CardView loanMilestonesCard;

  @NonNull
  public final LinearLayout loanMilestonesContainer;

  @NonNull
  public final Group loanMilestonesSection;

  @NonNull
  public final TextView loanMilestonesSectionHeader;

  /**
   * The names of this guideline and the next are taken as they stand. Their actual positions come
   * from the layout file, and nothing in this class sets or checks them.
   */
  @NonNull
  public final Guideline percent50Guideline;

  @NonNull
  public final Guideline percent65Guideline;

  @NonNull
  public final CardView relatedContactRecyclerCard;

  @NonNull
  public final RecyclerView relatedContactsRecyclerView;

  @NonNull
  public final Group relatedContactsSection;

  @NonNull
  public final TextView relatedContactsSectionHeader;

  /**
   * SNUIIconButton is another type from com.ralmetia.snui.widget. As with the avatar, a view of
   * the wrong class under this id fails on the cast in bind, not on the null check.
   */
  @NonNull
  public final SNUIIconButton requestAccessButton;

  @NonNull
  public final TextView requestAccessHeader;

  @NonNull
  public final ImageView requestAccessSnWatermark;

  @NonNull
  public final TextView requestAccessSubheader;

  @NonNull
  public final ImageView requestAccessWatermark;

  @NonNull
  public final Group requestLoanAccessContainer;

  @NonNull
  public final ImageView requestedDocCircle;

  @NonNull
  public final TextView requestedDocSubtitle;

  @NonNull
  public final TextView requestedDocTitle;

  @NonNull
  public final View secondSkeletonBreak;

  /**
   * A SkeletonLayout from the skeletonlayout library. This class only finds and stores it; nothing
   * here switches it between its placeholder and normal states.
   */
  @NonNull
  public final SkeletonLayout skeletonContainer;

  @NonNull
  public final ImageView snWatermark;

  @NonNull
  public final View thirdSkeletonBreak;

  @NonNull
  public final LinearLayout viewAllLettersActionable;

  /**
   * Callable only from bind. The parameter order must match bind's argument list exactly. Most
   * parameters share the type View, so two swapped arguments would still compile and silently bind
   * the wrong views.
   */
  private LoanDetailsV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allContactsActionable, @NonNull ImageView completedDocCircle,
      @NonNull TextView completedDocSubtitle, @NonNull TextView completedDocTitle,
      @NonNull LinearLayout docStatusActionable, @NonNull View docStatusActionableIconMask,
      @NonNull View docStatusActionableMask, @NonNull TextView docStatusActionableText,
      @NonNull ImageView docStatusArrow, @NonNull View docStatusCompletedCardMask,
      @NonNull View docStatusCompletedSubtitleCardMask,
      @NonNull View docStatusCompletedTitleCardMask, @NonNull LinearLayout docStatusContainer,
      @NonNull View docStatusHeaderMask, @NonNull View docStatusRequestedCardMask,
      @NonNull View docStatusRequestedSubtitleCardMask,
      @NonNull View docStatusRequestedTitleCardMask, @NonNull Group docStatusSection,
      @NonNull TextView docStatusSectionHeader, @NonNull View firstSkeletonBreak,
      @NonNull View letterActionableIconMask, @NonNull View letterActionableMask,
      @NonNull View letterCardAction1Mask, @NonNull View letterCardAction2Mask,
      @NonNull View letterCardIcon1Mask, @NonNull View letterCardIcon2Mask,
      @NonNull View letterCardProfile1Mask, @NonNull View letterCardProfile2Mask,
      @NonNull View letterCardSubtitle1Mask, @NonNull View letterCardSubtitle2Mask,
      @NonNull View letterCardTitle1Mask, @NonNull View letterCardTitle2Mask,
      @NonNull View letterHeaderMask, @NonNull RecyclerView letterRecyclerView,
      @NonNull CardView letterRecyclerViewCard, @NonNull Group letterSection,
      @NonNull TextView letterSectionHeader, @NonNull Group loanDetailsContentContainer,
      @NonNull NestedScrollView loanDetailsV2Scrollview,
      @NonNull Toolbar2Binding loanDetailsV2Toolbar, @NonNull View loanForActionableIconMask,
      @NonNull View loanForActionableMask, @NonNull SNUIAvatar loanForAvatar,
      @NonNull ConstraintLayout loanForCardContents, @NonNull View loanForCardMask,
      @NonNull CardView loanForCell, @NonNull View loanForHeaderMask,
      @NonNull TextView loanForHeading, @NonNull Guideline loanForProfileGuideline,
      @NonNull TextView loanForSubheading, @NonNull View loanForSubtitleMask,
      @NonNull View loanForTitleMask, @NonNull Group loanHeaderSection,
      @NonNull TextView loanHeaderSectionHeader, @NonNull LinearLayout loanMilestonesActionable,
      @NonNull TextView loanMilestonesActionableText, @NonNull CardView loanMilestonesCard,
      @NonNull LinearLayout loanMilestonesContainer, @NonNull Group loanMilestonesSection,
      @NonNull TextView loanMilestonesSectionHeader, @NonNull Guideline percent50Guideline,
      @NonNull Guideline percent65Guideline, @NonNull CardView relatedContactRecyclerCard,
      @NonNull RecyclerView relatedContactsRecyclerView, @NonNull Group relatedContactsSection,
      @NonNull TextView relatedContactsSectionHeader, @NonNull SNUIIconButton requestAccessButton,
      @NonNull TextView requestAccessHeader, @NonNull ImageView requestAccessSnWatermark,
      @NonNull TextView requestAccessSubheader, @NonNull ImageView requestAccessWatermark,
      @NonNull Group requestLoanAccessContainer, @NonNull ImageView requestedDocCircle,
      @NonNull TextView requestedDocSubtitle, @NonNull TextView requestedDocTitle,
      @NonNull View secondSkeletonBreak, @NonNull SkeletonLayout skeletonContainer,
      @NonNull ImageView snWatermark, @NonNull View thirdSkeletonBreak,
      @NonNull LinearLayout viewAllLettersActionable) {
    // Each line copies a reference without checking it. The non-null guarantee on these fields
    // holds only because bind rejects a null before it reaches this constructor.
    this.rootView = rootView;
    this.allContactsActionable = allContactsActionable;
    this.completedDocCircle = completedDocCircle;
    this.completedDocSubtitle = completedDocSubtitle;
    this.completedDocTitle = completedDocTitle;
    this.docStatusActionable = docStatusActionable;
    this.docStatusActionableIconMask = docStatusActionableIconMask;
    this.docStatusActionableMask = docStatusActionableMask;
    this.docStatusActionableText = docStatusActionableText;
    this.docStatusArrow = docStatusArrow;
    this.docStatusCompletedCardMask = docStatusCompletedCardMask;
    this.docStatusCompletedSubtitleCardMask = docStatusCompletedSubtitleCardMask;
    this.docStatusCompletedTitleCardMask = docStatusCompletedTitleCardMask;
    this.docStatusContainer = docStatusContainer;
    this.docStatusHeaderMask = docStatusHeaderMask;
    this.docStatusRequestedCardMask = docStatusRequestedCardMask;
    this.docStatusRequestedSubtitleCardMask = docStatusRequestedSubtitleCardMask;
    this.docStatusRequestedTitleCardMask = docStatusRequestedTitleCardMask;
    this.docStatusSection = docStatusSection;
    this.docStatusSectionHeader = docStatusSectionHeader;
    this.firstSkeletonBreak = firstSkeletonBreak;
    this.letterActionableIconMask = letterActionableIconMask;
    this.letterActionableMask = letterActionableMask;
    this.letterCardAction1Mask = letterCardAction1Mask;
    this.letterCardAction2Mask = letterCardAction2Mask;
    this.letterCardIcon1Mask = letterCardIcon1Mask;
    this.letterCardIcon2Mask = letterCardIcon2Mask;
    this.letterCardProfile1Mask = letterCardProfile1Mask;
    this.letterCardProfile2Mask = letterCardProfile2Mask;
    this.letterCardSubtitle1Mask = letterCardSubtitle1Mask;
    this.letterCardSubtitle2Mask = letterCardSubtitle2Mask;
    this.letterCardTitle1Mask = letterCardTitle1Mask;
    this.letterCardTitle2Mask = letterCardTitle2Mask;
    this.letterHeaderMask = letterHeaderMask;
    this.letterRecyclerView = letterRecyclerView;
    this.letterRecyclerViewCard = letterRecyclerViewCard;
    this.letterSection = letterSection;
    this.letterSectionHeader = letterSectionHeader;
    this.loanDetailsContentContainer = loanDetailsContentContainer;
    this.loanDetailsV2Scrollview = loanDetailsV2Scrollview;
    this.loanDetailsV2Toolbar = loanDetailsV2Toolbar;
    this.loanForActionableIconMask = loanForActionableIconMask;
    this.loanForActionableMask = loanForActionableMask;
    this.loanForAvatar = loanForAvatar;
    this.loanForCardContents = loanForCardContents;
    this.loanForCardMask = loanForCardMask;
    this.loanForCell = loanForCell;
    this.loanForHeaderMask = loanForHeaderMask;
    this.loanForHeading = loanForHeading;
    this.loanForProfileGuideline = loanForProfileGuideline;
    this.loanForSubheading = loanForSubheading;
    this.loanForSubtitleMask = loanForSubtitleMask;
    this.loanForTitleMask = loanForTitleMask;
    this.loanHeaderSection = loanHeaderSection;
    this.loanHeaderSectionHeader = loanHeaderSectionHeader;
    this.loanMilestonesActionable = loanMilestonesActionable;
    this.loanMilestonesActionableText = loanMilestonesActionableText;
    this.loanMilestonesCard = loanMilestonesCard;
    this.loanMilestonesContainer = loanMilestonesContainer;
    this.loanMilestonesSection = loanMilestonesSection;
    this.loanMilestonesSectionHeader = loanMilestonesSectionHeader;
    this.percent50Guideline = percent50Guideline;
    this.percent65Guideline = percent65Guideline;
    this.relatedContactRecyclerCard = relatedContactRecyclerCard;
    this.relatedContactsRecyclerView = relatedContactsRecyclerView;
    this.relatedContactsSection = relatedContactsSection;
    this.relatedContactsSectionHeader = relatedContactsSectionHeader;
    this.requestAccessButton = requestAccessButton;
    this.requestAccessHeader = requestAccessHeader;
    this.requestAccessSnWatermark = requestAccessSnWatermark;
    this.requestAccessSubheader = requestAccessSubheader;
    this.requestAccessWatermark = requestAccessWatermark;
    this.requestLoanAccessContainer = requestLoanAccessContainer;
    this.requestedDocCircle = requestedDocCircle;
    this.requestedDocSubtitle = requestedDocSubtitle;
    this.requestedDocTitle = requestedDocTitle;
    this.secondSkeletonBreak = secondSkeletonBreak;
    this.skeletonContainer = skeletonContainer;
    this.snWatermark = snWatermark;
    this.thirdSkeletonBreak = thirdSkeletonBreak;
    this.viewAllLettersActionable = viewAllLettersActionable;
  }

  /**
   * Returns the same view bind was given, already cast to ConstraintLayout. After an inflate call,
   * this is the freshly inflated layout root.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. The root is therefore inflated without parent
   * LayoutParams, so its own layout_width and layout_height attributes have nothing to be applied
   * to.
   */
  @NonNull
  public static LoanDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies LayoutParams for the inflated root. attachToParent decides
   * whether that root is also added to the parent before binding.
   */
  @NonNull
  public static LoanDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, whatever the caller asks for. With
    // true, inflate would return the parent instead of the layout root, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_loan_details_v2, parent, false);
    // Attaching is done by hand so the root variable stays the layout root. If attachToParent is
    // true while parent is null, addView throws a NullPointerException after inflation has already
    // happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a required id is missing, the exception is thrown with the
    // view already added to the parent, and the caller gets no binding to detach it through.
    return bind(root);
  }

  /**
   * Accepts any view but expects the root of activity_loan_details_v2, or a tree holding all the
   * same ids. findViewById searches the view and its descendants, so the ids may sit at any depth
   * under rootView.
   */
  @NonNull
  public static LoanDetailsV2Binding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress. After a break, it still holds the id that came
    // back null, which is the only way the error path below knows what to report.
    int id;
    // A labeled block that acts as a shared error exit. Any failed check does break missingId and
    // jumps past the return, straight to the throw after the block. Reaching the end of the block
    // any other way cannot happen, because the block ends in a return.
    missingId: {
      // Lookups run in the alphabetical order of the id names, so the error reports the first
      // missing id in that order. For example, if only all_contacts_actionable and
      // doc_status_arrow are absent, the report names all_contacts_actionable and doc_status_arrow
      // is never searched for.
      id = R.id.all_contacts_actionable;
      // findViewById's generic return is cast to the declared type at this assignment. A view of
      // an incompatible class under this id throws a ClassCastException here, which the null check
      // below does not catch.
      LinearLayout allContactsActionable = rootView.findViewById(id);
      // Every required view is checked with this same pattern. None is optional, so a single
      // absent id is enough to stop the whole binding.
      if (allContactsActionable == null) {
        break missingId;
      }

      id = R.id.completed_doc_circle;
      ImageView completedDocCircle = rootView.findViewById(id);
      if (completedDocCircle == null) {
        break missingId;
      }

      id = R.id.completed_doc_subtitle;
      TextView completedDocSubtitle = rootView.findViewById(id);
      if (completedDocSubtitle == null) {
        break missingId;
      }

      id = R.id.completed_doc_title;
      TextView completedDocTitle = rootView.findViewById(id);
      if (completedDocTitle == null) {
        break missingId;
      }

      id = R.id.doc_status_actionable;
      LinearLayout docStatusActionable = rootView.findViewById(id);
      if (docStatusActionable == null) {
        break missingId;
      }

      id = R.id.doc_status_actionable_icon_mask;
      View docStatusActionableIconMask = rootView.findViewById(id);
      if (docStatusActionableIconMask == null) {
        break missingId;
      }

      id = R.id.doc_status_actionable_mask;
      View docStatusActionableMask = rootView.findViewById(id);
      if (docStatusActionableMask == null) {
        break missingId;
      }

      id = R.id.doc_status_actionable_text;
      TextView docStatusActionableText = rootView.findViewById(id);
      if (docStatusActionableText == null) {
        break missingId;
      }

      id = R.id.doc_status_arrow;
      ImageView docStatusArrow = rootView.findViewById(id);
      if (docStatusArrow == null) {
        break missingId;
      }

      id = R.id.doc_status_completed_card_mask;
      View docStatusCompletedCardMask = rootView.findViewById(id);
      if (docStatusCompletedCardMask == null) {
        break missingId;
      }

      id = R.id.doc_status_completed_subtitle_card_mask;
      View docStatusCompletedSubtitleCardMask = rootView.findViewById(id);
      if (docStatusCompletedSubtitleCardMask == null) {
        break missingId;
      }

      id = R.id.doc_status_completed_title_card_mask;
      View docStatusCompletedTitleCardMask = rootView.findViewById(id);
      if (docStatusCompletedTitleCardMask == null) {
        break missingId;
      }

      id = R.id.doc_status_container;
      LinearLayout docStatusContainer = rootView.findViewById(id);
      if (docStatusContainer == null) {
        break missingId;
      }

      id = R.id.doc_status_header_mask;
      View docStatusHeaderMask = rootView.findViewById(id);
      if (docStatusHeaderMask == null) {
        break missingId;
      }

      id = R.id.doc_status_requested_card_mask;
      View docStatusRequestedCardMask = rootView.findViewById(id);
      if (docStatusRequestedCardMask == null) {
        break missingId;
      }

      id = R.id.doc_status_requested_subtitle_card_mask;
      View docStatusRequestedSubtitleCardMask = rootView.findViewById(id);
      if (docStatusRequestedSubtitleCardMask == null) {
        break missingId;
      }

      id = R.id.doc_status_requested_title_card_mask;
      View docStatusRequestedTitleCardMask = rootView.findViewById(id);
      if (docStatusRequestedTitleCardMask == null) {
        break missingId;
      }

      // Group lookups work like the others. A Group is a real view in the tree, so it is found by
      // id and null-checked like any widget.
      id = R.id.doc_status_section;
      Group docStatusSection = rootView.findViewById(id);
      if (docStatusSection == null) {
        break missingId;
      }

      id = R.id.doc_status_section_header;
      TextView docStatusSectionHeader = rootView.findViewById(id);
      if (docStatusSectionHeader == null) {
        break missingId;
      }

      id = R.id.first_skeleton_break;
      View firstSkeletonBreak = rootView.findViewById(id);
      if (firstSkeletonBreak == null) {
        break missingId;
      }

      id = R.id.letter_actionable_icon_mask;
      View letterActionableIconMask = rootView.findViewById(id);
      if (letterActionableIconMask == null) {
        break missingId;
      }

      id = R.id.letter_actionable_mask;
      View letterActionableMask = rootView.findViewById(id);
      if (letterActionableMask == null) {
        break missingId;
      }

      id = R.id.letter_card_action_1_mask;
      View letterCardAction1Mask = rootView.findViewById(id);
      if (letterCardAction1Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_action_2_mask;
      View letterCardAction2Mask = rootView.findViewById(id);
      if (letterCardAction2Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_icon_1_mask;
      View letterCardIcon1Mask = rootView.findViewById(id);
      if (letterCardIcon1Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_icon_2_mask;
      View letterCardIcon2Mask = rootView.findViewById(id);
      if (letterCardIcon2Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_profile_1_mask;
      View letterCardProfile1Mask = rootView.findViewById(id);
      if (letterCardProfile1Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_profile_2_mask;
      View letterCardProfile2Mask = rootView.findViewById(id);
      if (letterCardProfile2Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_subtitle_1_mask;
      View letterCardSubtitle1Mask = rootView.findViewById(id);
      if (letterCardSubtitle1Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_subtitle_2_mask;
      View letterCardSubtitle2Mask = rootView.findViewById(id);
      if (letterCardSubtitle2Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_title_1_mask;
      View letterCardTitle1Mask = rootView.findViewById(id);
      if (letterCardTitle1Mask == null) {
        break missingId;
      }

      id = R.id.letter_card_title_2_mask;
      View letterCardTitle2Mask = rootView.findViewById(id);
      if (letterCardTitle2Mask == null) {
        break missingId;
      }

      id = R.id.letter_header_mask;
      View letterHeaderMask = rootView.findViewById(id);
      if (letterHeaderMask == null) {
        break missingId;
      }

      id = R.id.letter_recycler_view;
      RecyclerView letterRecyclerView = rootView.findViewById(id);
      if (letterRecyclerView == null) {
        break missingId;
      }

      id = R.id.letter_recycler_view_card;
      CardView letterRecyclerViewCard = rootView.findViewById(id);
      if (letterRecyclerViewCard == null) {
        break missingId;
      }

      id = R.id.letter_section;
      Group letterSection = rootView.findViewById(id);
      if (letterSection == null) {
        break missingId;
      }

      id = R.id.letter_section_header;
      TextView letterSectionHeader = rootView.findViewById(id);
      if (letterSectionHeader == null) {
        break missingId;
      }

      id = R.id.loan_details_content_container;
      Group loanDetailsContentContainer = rootView.findViewById(id);
      if (loanDetailsContentContainer == null) {
        break missingId;
      }

      id = R.id.loan_details_v2_scrollview;
      NestedScrollView loanDetailsV2Scrollview = rootView.findViewById(id);
      if (loanDetailsV2Scrollview == null) {
        break missingId;
      }

      // Kept as a plain View because only its presence is checked here. Its specific type, and the
      // views under it, are handled by Toolbar2Binding.bind on the next step.
      id = R.id.loan_details_v2_toolbar;
      View loanDetailsV2Toolbar = rootView.findViewById(id);
      if (loanDetailsV2Toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Whatever Toolbar2Binding.bind does with a view it
      // cannot bind therefore happens before the later ids are checked.
      Toolbar2Binding binding_loanDetailsV2Toolbar = Toolbar2Binding.bind(loanDetailsV2Toolbar);

      // Lookups go back to the plain find-and-check pattern here, after the nested binding has
      // been built from the toolbar view.
      id = R.id.loan_for_actionable_icon_mask;
      View loanForActionableIconMask = rootView.findViewById(id);
      if (loanForActionableIconMask == null) {
        break missingId;
      }

      id = R.id.loan_for_actionable_mask;
      View loanForActionableMask = rootView.findViewById(id);
      if (loanForActionableMask == null) {
        break missingId;
      }

      id = R.id.loan_for_avatar;
      SNUIAvatar loanForAvatar = rootView.findViewById(id);
      if (loanForAvatar == null) {
        break missingId;
      }

      id = R.id.loan_for_card_contents;
      ConstraintLayout loanForCardContents = rootView.findViewById(id);
      if (loanForCardContents == null) {
        break missingId;
      }

      id = R.id.loan_for_card_mask;
      View loanForCardMask = rootView.findViewById(id);
      if (loanForCardMask == null) {
        break missingId;
      }

      id = R.id.loan_for_cell;
      CardView loanForCell = rootView.findViewById(id);
      if (loanForCell == null) {
        break missingId;
      }

      id = R.id.loan_for_header_mask;
      View loanForHeaderMask = rootView.findViewById(id);
      if (loanForHeaderMask == null) {
        break missingId;
      }

      id = R.id.loan_for_heading;
      TextView loanForHeading = rootView.findViewById(id);
      if (loanForHeading == null) {
        break missingId;
      }

      id = R.id.loan_for_profile_guideline;
      Guideline loanForProfileGuideline = rootView.findViewById(id);
      if (loanForProfileGuideline == null) {
        break missingId;
      }

      id = R.id.loan_for_subheading;
      TextView loanForSubheading = rootView.findViewById(id);
      if (loanForSubheading == null) {
        break missingId;
      }

      id = R.id.loan_for_subtitle_mask;
      View loanForSubtitleMask = rootView.findViewById(id);
      if (loanForSubtitleMask == null) {
        break missingId;
      }

      id = R.id.loan_for_title_mask;
      View loanForTitleMask = rootView.findViewById(id);
      if (loanForTitleMask == null) {
        break missingId;
      }

      id = R.id.loan_header_section;
      Group loanHeaderSection = rootView.findViewById(id);
      if (loanHeaderSection == null) {
        break missingId;
      }

      id = R.id.loan_header_section_header;
      TextView loanHeaderSectionHeader = rootView.findViewById(id);
      if (loanHeaderSectionHeader == null) {
        break missingId;
      }

      id = R.id.loan_milestones_actionable;
      LinearLayout loanMilestonesActionable = rootView.findViewById(id);
      if (loanMilestonesActionable == null) {
        break missingId;
      }

      id = R.id.loan_milestones_actionable_text;
      TextView loanMilestonesActionableText = rootView.findViewById(id);
      if (loanMilestonesActionableText == null) {
        break missingId;
      }

      id = R.id.loan_milestones_card;
      CardView loanMilestonesCard = rootView.findViewById(id);
      if (loanMilestonesCard == null) {
        break missingId;
      }

      id = R.id.loan_milestones_container;
      LinearLayout loanMilestonesContainer = rootView.findViewById(id);
      if (loanMilestonesContainer == null) {
        break missingId;
      }

      id = R.id.loan_milestones_section;
      Group loanMilestonesSection = rootView.findViewById(id);
      if (loanMilestonesSection == null) {
        break missingId;
      }

      id = R.id.loan_milestones_section_header;
      TextView loanMilestonesSectionHeader = rootView.findViewById(id);
      if (loanMilestonesSectionHeader == null) {
        break missingId;
      }

      // The guideline ids are required like any visible view. A layout that drops one of them
      // makes bind throw, even though a guideline draws nothing.
      id = R.id.percent_50_guideline;
      Guideline percent50Guideline = rootView.findViewById(id);
      if (percent50Guideline == null) {
        break missingId;
      }

      id = R.id.percent_65_guideline;
      Guideline percent65Guideline = rootView.findViewById(id);
      if (percent65Guideline == null) {
        break missingId;
      }

      id = R.id.related_contact_recycler_card;
      CardView relatedContactRecyclerCard = rootView.findViewById(id);
      if (relatedContactRecyclerCard == null) {
        break missingId;
      }

      id = R.id.related_contacts_recycler_view;
      RecyclerView relatedContactsRecyclerView = rootView.findViewById(id);
      if (relatedContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.related_contacts_section;
      Group relatedContactsSection = rootView.findViewById(id);
      if (relatedContactsSection == null) {
        break missingId;
      }

      id = R.id.related_contacts_section_header;
      TextView relatedContactsSectionHeader = rootView.findViewById(id);
      if (relatedContactsSectionHeader == null) {
        break missingId;
      }

      id = R.id.request_access_button;
      SNUIIconButton requestAccessButton = rootView.findViewById(id);
      if (requestAccessButton == null) {
        break missingId;
      }

      id = R.id.request_access_header;
      TextView requestAccessHeader = rootView.findViewById(id);
      if (requestAccessHeader == null) {
        break missingId;
      }

      id = R.id.request_access_sn_watermark;
      ImageView requestAccessSnWatermark = rootView.findViewById(id);
      if (requestAccessSnWatermark == null) {
        break missingId;
      }

      id = R.id.request_access_subheader;
      TextView requestAccessSubheader = rootView.findViewById(id);
      if (requestAccessSubheader == null) {
        break missingId;
      }

      id = R.id.request_access_watermark;
      ImageView requestAccessWatermark = rootView.findViewById(id);
      if (requestAccessWatermark == null) {
        break missingId;
      }

      id = R.id.request_loan_access_container;
      Group requestLoanAccessContainer = rootView.findViewById(id);
      if (requestLoanAccessContainer == null) {
        break missingId;
      }

      id = R.id.requested_doc_circle;
      ImageView requestedDocCircle = rootView.findViewById(id);
      if (requestedDocCircle == null) {
        break missingId;
      }

      id = R.id.requested_doc_subtitle;
      TextView requestedDocSubtitle = rootView.findViewById(id);
      if (requestedDocSubtitle == null) {
        break missingId;
      }

      id = R.id.requested_doc_title;
      TextView requestedDocTitle = rootView.findViewById(id);
      if (requestedDocTitle == null) {
        break missingId;
      }

      id = R.id.second_skeleton_break;
      View secondSkeletonBreak = rootView.findViewById(id);
      if (secondSkeletonBreak == null) {
        break missingId;
      }

      // The SkeletonLayout is looked up by id like the rest. Whether it wraps any of the other
      // bound views is not checked here; each id is found independently from rootView.
      id = R.id.skeleton_container;
      SkeletonLayout skeletonContainer = rootView.findViewById(id);
      if (skeletonContainer == null) {
        break missingId;
      }

      id = R.id.sn_watermark;
      ImageView snWatermark = rootView.findViewById(id);
      if (snWatermark == null) {
        break missingId;
      }

      id = R.id.third_skeleton_break;
      View thirdSkeletonBreak = rootView.findViewById(id);
      if (thirdSkeletonBreak == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means every required id was found, and control
      // falls through to the return.
      id = R.id.view_all_letters_actionable;
      LinearLayout viewAllLettersActionable = rootView.findViewById(id);
      if (viewAllLettersActionable == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has passed. A root of another
      // class therefore throws a ClassCastException at this point, not the missing-id exception.
      // binding_loanDetailsV2Toolbar takes the place of the raw toolbar view in the constructor's
      // argument order.
      return new LoanDetailsV2Binding((ConstraintLayout) rootView, allContactsActionable,
          completedDocCircle, completedDocSubtitle, completedDocTitle, docStatusActionable,
          docStatusActionableIconMask, docStatusActionableMask, docStatusActionableText,
          docStatusArrow, docStatusCompletedCardMask, docStatusCompletedSubtitleCardMask,
          docStatusCompletedTitleCardMask, docStatusContainer, docStatusHeaderMask,
          docStatusRequestedCardMask, docStatusRequestedSubtitleCardMask,
          docStatusRequestedTitleCardMask, docStatusSection, docStatusSectionHeader,
          firstSkeletonBreak, letterActionableIconMask, letterActionableMask, letterCardAction1Mask,
          letterCardAction2Mask, letterCardIcon1Mask, letterCardIcon2Mask, letterCardProfile1Mask,
          letterCardProfile2Mask, letterCardSubtitle1Mask, letterCardSubtitle2Mask,
          letterCardTitle1Mask, letterCardTitle2Mask, letterHeaderMask, letterRecyclerView,
          letterRecyclerViewCard, letterSection, letterSectionHeader, loanDetailsContentContainer,
          loanDetailsV2Scrollview, binding_loanDetailsV2Toolbar, loanForActionableIconMask,
          loanForActionableMask, loanForAvatar, loanForCardContents, loanForCardMask, loanForCell,
          loanForHeaderMask, loanForHeading, loanForProfileGuideline, loanForSubheading,
          loanForSubtitleMask, loanForTitleMask, loanHeaderSection, loanHeaderSectionHeader,
          loanMilestonesActionable, loanMilestonesActionableText, loanMilestonesCard,
          loanMilestonesContainer, loanMilestonesSection, loanMilestonesSectionHeader,
          percent50Guideline, percent65Guideline, relatedContactRecyclerCard,
          relatedContactsRecyclerView, relatedContactsSection, relatedContactsSectionHeader,
          requestAccessButton, requestAccessHeader, requestAccessSnWatermark, requestAccessSubheader,
          requestAccessWatermark, requestLoanAccessContainer, requestedDocCircle,
          requestedDocSubtitle, requestedDocTitle, secondSkeletonBreak, skeletonContainer,
          snWatermark, thirdSkeletonBreak, viewAllLettersActionable);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name, in the package:type/entry form. If that id cannot be resolved, this call throws
    // Resources.NotFoundException, which then replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException, so callers are not forced to
    // handle it. A layout missing any bound id fails at bind time, before any field could be read
    // as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
