/*
 * Binds a detail header layout: two ImageViews (ivAprIcon and ivAprResult) and three TextViews
 * (state, time and title) under a ConstraintLayout root. The caller supplies the already inflated
 * root to bind, which is the only way to create an instance. bind checks the five ids in
 * alphabetical order and throws a NullPointerException naming the first one not found; otherwise
 * it stores every view in a final field that is never null.
 */
package com.norrarix.approval.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class LayoutAprDetailTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAprIcon;

  @NonNull
  public final ImageView ivAprResult;

  @NonNull
  public final TextView tvAprState;

  @NonNull
  public final TextView tvAprTime;

  @NonNull
  public final TextView tvAprTitle;

  /**
   * Only stores views that bind has already checked, so all five fields and rootView are non-null.
   */
  private LayoutAprDetailTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAprIcon, @NonNull ImageView ivAprResult, @NonNull TextView tvAprState,
      @NonNull TextView tvAprTime, @NonNull TextView tvAprTitle) {
    this.rootView = rootView;
    this.ivAprIcon = ivAprIcon;
    this.ivAprResult = ivAprResult;
    this.tvAprState = tvAprState;
    this.tvAprTime = tvAprTime;
    this.tvAprTitle = tvAprTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: a layout without tv_apr_state and tv_apr_title fails on tv_apr_state (3rd of 5), and
   * tv_apr_title is never looked up.
   */
  @NonNull
  public static LayoutAprDetailTopBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_apr_icon;
      ImageView ivAprIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAprIcon == null) {
        break missingId;
      }

      id = R.id.iv_apr_result;
      ImageView ivAprResult = ViewBindings.findChildViewById(rootView, id);
      if (ivAprResult == null) {
        break missingId;
      }

      id = R.id.tv_apr_state;
      TextView tvAprState = ViewBindings.findChildViewById(rootView, id);
      if (tvAprState == null) {
        break missingId;
      }

      id = R.id.tv_apr_time;
      TextView tvAprTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAprTime == null) {
        break missingId;
      }

      id = R.id.tv_apr_title;
      TextView tvAprTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAprTitle == null) {
        break missingId;
      }

      // Needs rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all lookups pass.
      return new LayoutAprDetailTopBinding((ConstraintLayout) rootView, ivAprIcon, ivAprResult,
          tvAprState, tvAprTime, tvAprTitle);
    }
    // getResourceName expands the int id into its full resource name, so the message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
