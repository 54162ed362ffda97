/*
 * Binds list_card_item, whose root view is itself a Button. No child lookup happens, and the same
 * view fills both rootView and button.
 */
package com.ralmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralmetia.loans.client.R;

public final class ListCardItemBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ListCardItemBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup dereferences rootView. Without this check, a null root
    // would pass both casts and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    Button button = (Button) rootView;

    return new ListCardItemBinding((Button) rootView, button);
  }
}
