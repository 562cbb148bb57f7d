/*
 * Holds typed references to eight views of a layout rooted at a ConstraintLayout. No inflate
 * method is offered, so an instance is built only by passing an already inflated root to bind.
 * bind looks up seven children by id in a fixed order and passes them, with the root, to the
 * private constructor. The first missing id ends binding with a NullPointerException naming it.
 */
package com.norrarix.addressbook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class DepHeadItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deptHeadDel;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout deptHeadLayout;

  @NonNull
  public final TextView deptHeadName;

  @NonNull
  public final View empty;

  @NonNull
  public final ImageView ivDeptHeadEditIcon;

  /**
   * The view found under iv_dept_head_icon must be this library CircleImageView class, or the
   * assignment in bind fails with a cast error.
   */
  @NonNull
  public final CircleImageView ivDeptHeadIcon;

  @NonNull
  public final TextView tvDeptHeadEmpty;

  @NonNull
  public final TextView tvDeptHeadName;

  private DepHeadItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deptHeadDel, @NonNull ConstraintLayout deptHeadLayout,
      @NonNull TextView deptHeadName, @NonNull View empty, @NonNull ImageView ivDeptHeadEditIcon,
      @NonNull CircleImageView ivDeptHeadIcon, @NonNull TextView tvDeptHeadEmpty,
      @NonNull TextView tvDeptHeadName) {
    this.rootView = rootView;
    this.deptHeadDel = deptHeadDel;
    this.deptHeadLayout = deptHeadLayout;
    this.deptHeadName = deptHeadName;
    this.empty = empty;
    this.ivDeptHeadEditIcon = ivDeptHeadEditIcon;
    this.ivDeptHeadIcon = ivDeptHeadIcon;
    this.tvDeptHeadEmpty = tvDeptHeadEmpty;
    this.tvDeptHeadName = tvDeptHeadName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller inflates the layout and passes its root. For example, a root that has dept_head_del
   * but lacks dept_head_name fails at the second lookup, and the message names dept_head_name.
   */
  @NonNull
  public static DepHeadItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.dept_head_del;
      ImageView deptHeadDel = ViewBindings.findChildViewById(rootView, id);
      if (deptHeadDel == null) {
        break missingId;
      }

      // This cast sits between lookups and needs no id. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view exception.
      ConstraintLayout deptHeadLayout = (ConstraintLayout) rootView;

      id = R.id.dept_head_name;
      TextView deptHeadName = ViewBindings.findChildViewById(rootView, id);
      if (deptHeadName == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_dept_head_edit_icon;
      ImageView ivDeptHeadEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeptHeadEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_dept_head_icon;
      CircleImageView ivDeptHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeptHeadIcon == null) {
        break missingId;
      }

      id = R.id.tv_dept_head_empty;
      TextView tvDeptHeadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptHeadEmpty == null) {
        break missingId;
      }

      id = R.id.tv_dept_head_name;
      TextView tvDeptHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptHeadName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as deptHeadLayout.
      return new DepHeadItemLayoutBinding((ConstraintLayout) rootView, deptHeadDel, deptHeadLayout,
          deptHeadName, empty, ivDeptHeadEditIcon, ivDeptHeadIcon, tvDeptHeadEmpty, tvDeptHeadName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
