/*
 * Binds the eight required children of the activity_apr_func_set layout, including a SwitchButton,
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds each child by id
 * in alphabetical field order. bind returns a binding only when all eight are present; otherwise
 * it throws naming the first missing id.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAprFuncSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SwitchButton comes from the com.kyleduo switchbutton library; bind assigns the btn_toggle
   * lookup to that class.
   */
  @NonNull
  public final SwitchButton btnToggle;

  @NonNull
  public final ConstraintLayout clToggle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final TextView setTimeName;

  @NonNull
  public final TextView setToggleName;

  @NonNull
  public final TextView tvAprTempSetTip;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and passes only views it has already null-checked.
   */
  private ActivityAprFuncSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnToggle, @NonNull ConstraintLayout clToggle,
      @NonNull ImageView ivArrow, @NonNull View lineMiddle, @NonNull TextView setTimeName,
      @NonNull TextView setToggleName, @NonNull TextView tvAprTempSetTip,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.clToggle = clToggle;
    this.ivArrow = ivArrow;
    this.lineMiddle = lineMiddle;
    this.setTimeName = setTimeName;
    this.setToggleName = setToggleName;
    this.tvAprTempSetTip = tvAprTempSetTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprFuncSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprFuncSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, so inflate returns this layout's root for bind rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_apr_func_set, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprFuncSetBinding bind(@NonNull View rootView) {
    int id;
    // Failure exit for the lookups. If set_time_name is absent, the block exits at the fifth
    // search with id = R.id.set_time_name, and set_toggle_name, tv_apr_temp_set_tip and tv_time
    // are never searched.
    missingId: {
      id = R.id.btn_toggle;
      // A null result means no view under rootView has this id; a view of another class here
      // throws ClassCastException on assignment instead.
      SwitchButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.cl_toggle;
      ConstraintLayout clToggle = ViewBindings.findChildViewById(rootView, id);
      if (clToggle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line_middle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.set_time_name;
      TextView setTimeName = ViewBindings.findChildViewById(rootView, id);
      if (setTimeName == null) {
        break missingId;
      }

      id = R.id.set_toggle_name;
      TextView setToggleName = ViewBindings.findChildViewById(rootView, id);
      if (setToggleName == null) {
        break missingId;
      }

      id = R.id.tv_apr_temp_set_tip;
      TextView tvAprTempSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAprTempSetTip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityAprFuncSetBinding((ConstraintLayout) rootView, btnToggle, clToggle,
          ivArrow, lineMiddle, setTimeName, setToggleName, tvAprTempSetTip, tvTime);
    }
    // id still holds the failed lookup; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
