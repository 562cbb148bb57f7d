/*
 * Gives typed access to a screen that pairs a RecyclerView list with a SmartRefreshLayout, both of
 * which must sit under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds both views by ID in order and builds the binding, or throws naming the first absent
 * ID.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout resource {@code activity_report_comment.xml}.
 */
public final class ActivityReportCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView commentListRv;

  @NonNull
  public final SmartRefreshLayout reportSwipeLayout;

  private ActivityReportCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView commentListRv, @NonNull SmartRefreshLayout reportSwipeLayout) {
    this.rootView = rootView;
    this.commentListRv = commentListRv;
    this.reportSwipeLayout = reportSwipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is created detached and without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_comment, parent, false);
    // Requires a non-null parent when true. The inflate call above never attaches, so this is the
    // only place the root is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportCommentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, so the exception below
    // reports it.
    missingId: {
      id = R.id.commentListRv;
      RecyclerView commentListRv = ViewBindings.findChildViewById(rootView, id);
      if (commentListRv == null) {
        break missingId;
      }

      // Reached only once the list is found; because lookups run in order, a layout missing both
      // views reports commentListRv.
      id = R.id.reportSwipeLayout;
      SmartRefreshLayout reportSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportSwipeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityReportCommentBinding((ConstraintLayout) rootView, commentListRv,
          reportSwipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
