/*
 * Binds the home_profile_view layout, a LinearLayout root with an SNUIAvatar and two texts, either
 * by inflating it or by wrapping an existing root. Both inflate overloads end in bind, which looks
 * up profile_avatar, profile_name and profile_subtext in that order and throws with the first
 * absent id's name.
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
import com.ralmetia.snui.widget.SNUIAvatar;

public final class ProfileViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed SNUIAvatar, so a view under profile_avatar of another class fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final SNUIAvatar avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtext;

  private ProfileViewBinding(@NonNull LinearLayout rootView, @NonNull SNUIAvatar avatar,
      @NonNull TextView name, @NonNull TextView subtext) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.subtext = subtext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the LinearLayout itself rather than parent.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.home_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.profile_avatar;
      SNUIAvatar avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_subtext;
      TextView subtext = rootView.findViewById(id);
      if (subtext == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, and the cast runs only after all three
      // lookups have succeeded.
      return new ProfileViewBinding((LinearLayout) rootView, avatar, name, subtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
