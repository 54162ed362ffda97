/*
 * Wraps an existing search bar tree: a FrameLayout root with back and clear buttons, a text input,
 * the bar itself and a transparent view. bind resolves five children by id and throws naming the
 * first absent one. The container field needs no lookup because it is the root. No inflate or
 * getRoot exists, so the caller must have inflated the layout and kept the root.
 */
package com.ralmetia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralmetia.loans.client.R;

public final class SearchBarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * The same object as rootView, cast to FrameLayout inside bind rather than found by id.
   */
  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final View transparentView;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton clearButton, @NonNull EditText searchInput,
      @NonNull LinearLayout searchBar, @NonNull FrameLayout searchContainer,
      @NonNull View transparentView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.transparentView = transparentView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // The order is action_back, action_clear, et_search, search_bar, then transparent_view.
    missingId: {
      id = R.id.action_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_clear;
      ImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so id is not changed here. This cast throws
      // ClassCastException for a root that is not a FrameLayout, before transparent_view is
      // checked.
      FrameLayout searchContainer = (FrameLayout) rootView;

      id = R.id.transparent_view;
      View transparentView = rootView.findViewById(id);
      if (transparentView == null) {
        break missingId;
      }

      return new SearchBarBinding((FrameLayout) rootView, backButton, clearButton, searchInput,
          searchBar, searchContainer, transparentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
