/*
 * Inflates or wraps the quick-approval result layout and exposes its root ConstraintLayout and
 * eight child views as final fields. Both inflate overloads end in bind, which looks up each
 * required child by ID in a fixed order. It builds the holder only when every lookup succeeds and
 * otherwise throws with the name of the first missing ID. The holder keeps no state beyond these
 * references, so its fields describe only the view tree that was passed to bind.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

/**
 * Holds references to views found once at bind time, so callers read fields instead of repeating
 * ID lookups against the tree.
 */
public final class ActivityQuickAprResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the view callers attach or display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultDone;

  @NonNull
  public final TextView tvResultDoneTitle;

  @NonNull
  public final TextView tvResultNoDone;

  @NonNull
  public final TextView tvResultNoDoneTitle;

  @NonNull
  public final TextView tvResultOver;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null before this runs.
   */
  private ActivityQuickAprResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineTop, @NonNull TextView tvResult, @NonNull TextView tvResultDone,
      @NonNull TextView tvResultDoneTitle, @NonNull TextView tvResultNoDone,
      @NonNull TextView tvResultNoDoneTitle, @NonNull TextView tvResultOver,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineTop = lineTop;
    this.tvResult = tvResult;
    this.tvResultDone = tvResultDone;
    this.tvResultDoneTitle = tvResultDoneTitle;
    this.tvResultNoDone = tvResultNoDone;
    this.tvResultNoDoneTitle = tvResultNoDoneTitle;
    this.tvResultOver = tvResultOver;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, already cast to ConstraintLayout during construction.
    return rootView;
  }

  @NonNull
  public static ActivityQuickAprResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and must be
    // attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickAprResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view, and it makes the inflater return the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_quick_apr_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickAprResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so if both line_top and tv_result
      // are absent, only line_top is reported.
      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_done;
      TextView tvResultDone = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDone == null) {
        break missingId;
      }

      id = R.id.tv_result_done_title;
      TextView tvResultDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_no_done;
      TextView tvResultNoDone = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNoDone == null) {
        break missingId;
      }

      id = R.id.tv_result_no_done_title;
      TextView tvResultNoDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNoDoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_over;
      TextView tvResultOver = ViewBindings.findChildViewById(rootView, id);
      if (tvResultOver == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException if bind is handed another view type.
      return new ActivityQuickAprResultBinding((ConstraintLayout) rootView, lineTop, tvResult,
          tvResultDone, tvResultDoneTitle, tvResultNoDone, tvResultNoDoneTitle, tvResultOver,
          tvTitle);
    }
    // Turns the numeric ID into its resource name, in the form package:id/name, so the message
    // identifies the missing view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
