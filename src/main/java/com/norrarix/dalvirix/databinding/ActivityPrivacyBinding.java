/*
 * Binds the privacy screen's layout to typed fields. inflate inflates the layout, optionally
 * attaches it, and hands the root to bind, which finds the three text views by id and fails
 * straight away if any of them is missing.
 */
package com.norrarix.dalvirix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;

/**
 * Holds the views of activity_privacy: the policy text and the cancel and confirm buttons.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyCancelTv;

  @NonNull
  public final TextView privacyConfirmTv;

  @NonNull
  public final TextView privacyContentTv;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView privacyCancelTv,
      @NonNull TextView privacyConfirmTv, @NonNull TextView privacyContentTv) {
    this.rootView = rootView;
    this.privacyCancelTv = privacyCancelTv;
    this.privacyConfirmTv = privacyConfirmTv;
    this.privacyContentTv = privacyContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards, so the
    // layout params still come from parent while attaching stays optional.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup break out to a single error path, and id holds the last
    // id tried so that the message names the view that is missing.
    missingId: {
      id = R.id.privacy_cancel_tv;
      TextView privacyCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyCancelTv == null) {
        break missingId;
      }

      id = R.id.privacy_confirm_tv;
      TextView privacyConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirmTv == null) {
        break missingId;
      }

      id = R.id.privacy_content_tv;
      TextView privacyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and a root of any other type throws
      // ClassCastException.
      return new ActivityPrivacyBinding((LinearLayout) rootView, privacyCancelTv, privacyConfirmTv,
          privacyContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without privacy_confirm_tv fails with the resource name of that id in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
