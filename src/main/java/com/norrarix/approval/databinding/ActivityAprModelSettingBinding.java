/*
 * Resolves the two ConstraintLayout panels, two ImageViews and two TextViews of
 * activity_apr_model_setting into final typed fields. Each inflate overload ends in bind, which
 * either finds all six views or throws, so a returned instance never holds a null reference.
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

public final class ActivityAprModelSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clModelManage;

  @NonNull
  public final ConstraintLayout clModelSet;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ActivityAprModelSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clModelManage, @NonNull ConstraintLayout clModelSet,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.clModelManage = clModelManage;
    this.clModelSet = clModelSet;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprModelSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprModelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root afterwards keeps the bound view as the
    // layout root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_apr_model_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprModelSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the exception below names the first view
    // missing in this order. The panels clModelManage and clModelSet are searched for like any
    // other child and are not treated as the root.
    missingId: {
      id = R.id.cl_model_manage;
      ConstraintLayout clModelManage = ViewBindings.findChildViewById(rootView, id);
      if (clModelManage == null) {
        break missingId;
      }

      id = R.id.cl_model_set;
      ConstraintLayout clModelSet = ViewBindings.findChildViewById(rootView, id);
      if (clModelSet == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityAprModelSettingBinding((ConstraintLayout) rootView, clModelManage,
          clModelSet, ivArrow1, ivArrow2, tvTitle1, tvTitle2);
    }
    // Reached only via a break; the failing id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
