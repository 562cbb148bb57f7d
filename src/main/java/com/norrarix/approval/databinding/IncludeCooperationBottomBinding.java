/*
 * Holds typed references to the views of a bottom section. These are two ConstraintLayout groups,
 * the TextViews copy, launch and tv_approval_handle, dot and line Views, two ImageViews and a
 * ViewPager2. Only bind creates instances, so the caller must already have the inflated view, such
 * as an included layout's root, and pass it in. bind looks up all 13 ids in alphabetical order and
 * stops at the first one that is missing; otherwise it builds the binding with every field set
 * once and never null.
 */
package com.norrarix.approval.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.approval.R;

public final class IncludeCooperationBottomBinding implements ViewBinding {
  /**
   * The same object passed to bind, narrowed to ConstraintLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clApprovalTypeLayout;

  @NonNull
  public final ConstraintLayout clUndoLayout;

  /**
   * R here is the app module's own R class, so R.id.copy and R.id.launch are that module's ids,
   * not android.R.id entries.
   */
  @NonNull
  public final TextView copy;

  @NonNull
  public final View dotCopy;

  @NonNull
  public final View dotLaunch;

  @NonNull
  public final ImageView ivApprovalType;

  @NonNull
  public final ImageView ivUndoIcon;

  @NonNull
  public final TextView launch;

  @NonNull
  public final View line;

  @NonNull
  public final View lineCopy;

  @NonNull
  public final View lineLaunch;

  @NonNull
  public final TextView tvApprovalHandle;

  /**
   * ViewPager2, unlike the ViewPager used elsewhere in this package, takes a RecyclerView.Adapter.
   */
  @NonNull
  public final ViewPager2 vpViewpager;

  /**
   * Only stores views that bind has already found non-null, in the same order as its parameters.
   */
  private IncludeCooperationBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clApprovalTypeLayout, @NonNull ConstraintLayout clUndoLayout,
      @NonNull TextView copy, @NonNull View dotCopy, @NonNull View dotLaunch,
      @NonNull ImageView ivApprovalType, @NonNull ImageView ivUndoIcon, @NonNull TextView launch,
      @NonNull View line, @NonNull View lineCopy, @NonNull View lineLaunch,
      @NonNull TextView tvApprovalHandle, @NonNull ViewPager2 vpViewpager) {
    this.rootView = rootView;
    this.clApprovalTypeLayout = clApprovalTypeLayout;
    this.clUndoLayout = clUndoLayout;
    this.copy = copy;
    this.dotCopy = dotCopy;
    this.dotLaunch = dotLaunch;
    this.ivApprovalType = ivApprovalType;
    this.ivUndoIcon = ivUndoIcon;
    this.launch = launch;
    this.line = line;
    this.lineCopy = lineCopy;
    this.lineLaunch = lineLaunch;
    this.tvApprovalHandle = tvApprovalHandle;
    this.vpViewpager = vpViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate method, so bind is the only entry point. rootView must be the root
   * of a layout that contains all 13 ids.
   */
  @NonNull
  public static IncludeCooperationBottomBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported. With both cl_undo_layout and
      // vp_viewpager absent, cl_undo_layout (2nd) is named and vp_viewpager is never looked up.
      id = R.id.cl_approval_type_layout;
      ConstraintLayout clApprovalTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clApprovalTypeLayout == null) {
        break missingId;
      }

      id = R.id.cl_undo_layout;
      ConstraintLayout clUndoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUndoLayout == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.dot_copy;
      View dotCopy = ViewBindings.findChildViewById(rootView, id);
      if (dotCopy == null) {
        break missingId;
      }

      id = R.id.dot_launch;
      View dotLaunch = ViewBindings.findChildViewById(rootView, id);
      if (dotLaunch == null) {
        break missingId;
      }

      id = R.id.iv_approval_type;
      ImageView ivApprovalType = ViewBindings.findChildViewById(rootView, id);
      if (ivApprovalType == null) {
        break missingId;
      }

      id = R.id.iv_undo_icon;
      ImageView ivUndoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUndoIcon == null) {
        break missingId;
      }

      id = R.id.launch;
      TextView launch = ViewBindings.findChildViewById(rootView, id);
      if (launch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_copy;
      View lineCopy = ViewBindings.findChildViewById(rootView, id);
      if (lineCopy == null) {
        break missingId;
      }

      id = R.id.line_launch;
      View lineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (lineLaunch == null) {
        break missingId;
      }

      id = R.id.tv_approval_handle;
      TextView tvApprovalHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalHandle == null) {
        break missingId;
      }

      id = R.id.vp_viewpager;
      // findChildViewById is generic, so this assignment casts to ViewPager2. A view with this id
      // of another class throws ClassCastException rather than taking the missing-view path.
      ViewPager2 vpViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpViewpager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new IncludeCooperationBottomBinding((ConstraintLayout) rootView, clApprovalTypeLayout,
          clUndoLayout, copy, dotCopy, dotLaunch, ivApprovalType, ivUndoIcon, launch, line,
          lineCopy, lineLaunch, tvApprovalHandle, vpViewpager);
    }
    // Reached only by a break, since a successful bind returns inside the block. The id holds the
    // last value assigned before the break, and getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
