/*
 * Binds the thirteen required children of the activity_apr_func layout under a ConstraintLayout
 * root: a nested ConstraintLayout, two ImageViews, four FrameLayouts and six TextViews. Either
 * inflate overload builds the tree and passes it to bind, which tries each id in a fixed order.
 * When all are present, bind hands them to the private constructor. A binding never changes after
 * construction because every field is final. The first absent id aborts bind with an exception
 * that names it.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityAprFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout inside the root, distinct from rootView; only rootView is returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout clEntrance;

  @NonNull
  public final ImageView ivAprLaunchPort;

  @NonNull
  public final ImageView ivTotalApproval;

  /**
   * Typed FrameLayout to match the assignment in bind; another class under ll_copy would throw
   * ClassCastException there.
   */
  @NonNull
  public final FrameLayout llCopy;

  @NonNull
  public final FrameLayout llHandle;

  @NonNull
  public final FrameLayout llLaunch;

  @NonNull
  public final FrameLayout llTotalApproval;

  @NonNull
  public final TextView tvAprLaunchPort;

  @NonNull
  public final TextView tvCopyCount;

  @NonNull
  public final TextView tvHandleCount;

  @NonNull
  public final TextView tvLaunchCount;

  @NonNull
  public final TextView tvTotalApproval;

  @NonNull
  public final TextView tvTotalApprovalCount;

  /**
   * Reached only from bind, once all thirteen lookups have succeeded.
   */
  private ActivityAprFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEntrance, @NonNull ImageView ivAprLaunchPort,
      @NonNull ImageView ivTotalApproval, @NonNull FrameLayout llCopy,
      @NonNull FrameLayout llHandle, @NonNull FrameLayout llLaunch,
      @NonNull FrameLayout llTotalApproval, @NonNull TextView tvAprLaunchPort,
      @NonNull TextView tvCopyCount, @NonNull TextView tvHandleCount,
      @NonNull TextView tvLaunchCount, @NonNull TextView tvTotalApproval,
      @NonNull TextView tvTotalApprovalCount) {
    this.rootView = rootView;
    this.clEntrance = clEntrance;
    this.ivAprLaunchPort = ivAprLaunchPort;
    this.ivTotalApproval = ivTotalApproval;
    this.llCopy = llCopy;
    this.llHandle = llHandle;
    this.llLaunch = llLaunch;
    this.llTotalApproval = llTotalApproval;
    this.tvAprLaunchPort = tvAprLaunchPort;
    this.tvCopyCount = tvCopyCount;
    this.tvHandleCount = tvHandleCount;
    this.tvLaunchCount = tvLaunchCount;
    this.tvTotalApproval = tvTotalApproval;
    this.tvTotalApprovalCount = tvTotalApprovalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the cast root that was passed to bind or produced by inflate, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityAprFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add the root somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but attaching is left to the next step so the returned
    // view is this layout's root.
    View root = inflater.inflate(R.layout.activity_apr_func, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprFuncBinding bind(@NonNull View rootView) {
    // Updated before each search so the error path can name whichever view was not found.
    int id;
    // Labeled block: any break jumps past the return straight to the throw. With ll_handle absent,
    // for instance, the block exits at the fifth lookup and ll_launch onward are never searched.
    missingId: {
      id = R.id.cl_entrance;
      ConstraintLayout clEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clEntrance == null) {
        break missingId;
      }

      id = R.id.iv_apr_launch_port;
      ImageView ivAprLaunchPort = ViewBindings.findChildViewById(rootView, id);
      if (ivAprLaunchPort == null) {
        break missingId;
      }

      id = R.id.iv_total_approval;
      ImageView ivTotalApproval = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalApproval == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      FrameLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_handle;
      FrameLayout llHandle = ViewBindings.findChildViewById(rootView, id);
      if (llHandle == null) {
        break missingId;
      }

      id = R.id.ll_launch;
      FrameLayout llLaunch = ViewBindings.findChildViewById(rootView, id);
      if (llLaunch == null) {
        break missingId;
      }

      id = R.id.ll_total_approval;
      FrameLayout llTotalApproval = ViewBindings.findChildViewById(rootView, id);
      if (llTotalApproval == null) {
        break missingId;
      }

      id = R.id.tv_apr_launch_port;
      TextView tvAprLaunchPort = ViewBindings.findChildViewById(rootView, id);
      if (tvAprLaunchPort == null) {
        break missingId;
      }

      id = R.id.tv_copy_count;
      TextView tvCopyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCount == null) {
        break missingId;
      }

      id = R.id.tv_handle_count;
      TextView tvHandleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleCount == null) {
        break missingId;
      }

      id = R.id.tv_launch_count;
      TextView tvLaunchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchCount == null) {
        break missingId;
      }

      id = R.id.tv_total_approval;
      TextView tvTotalApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalApproval == null) {
        break missingId;
      }

      id = R.id.tv_total_approval_count;
      // Last lookup; getting past it means all thirteen children were found.
      TextView tvTotalApprovalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalApprovalCount == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ActivityAprFuncBinding((ConstraintLayout) rootView, clEntrance, ivAprLaunchPort,
          ivTotalApproval, llCopy, llHandle, llLaunch, llTotalApproval, tvAprLaunchPort, tvCopyCount,
          tvHandleCount, tvLaunchCount, tvTotalApproval, tvTotalApprovalCount);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
