/*
 * Binds the activity_selectvisitmethod layout to nine typed child views held in final fields
 * beside the root. Both inflate overloads lead into bind, which looks the views up one at a time
 * and builds an instance only after all nine are found. Otherwise it throws with the resource name
 * of the first absent ID, so no field of a returned binding is null.
 */
package com.norrarix.addressbook.databinding;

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

import com.norrarix.addressbook.R;

public final class ActivitySelectvisitmethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addOrg;

  @NonNull
  public final ConstraintLayout addOrgLayout;

  @NonNull
  public final ConstraintLayout clMsgLayout;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final ConstraintLayout qrCodeLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView weixin;

  @NonNull
  public final ConstraintLayout wxLayout;

  /**
   * Private: bind is the only caller, and it passes the views in the field order declared above.
   */
  private ActivitySelectvisitmethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addOrg, @NonNull ConstraintLayout addOrgLayout,
      @NonNull ConstraintLayout clMsgLayout, @NonNull ImageView ivQrCode, @NonNull ImageView msg,
      @NonNull ConstraintLayout qrCodeLayout, @NonNull TextView text, @NonNull ImageView weixin,
      @NonNull ConstraintLayout wxLayout) {
    this.rootView = rootView;
    this.addOrg = addOrg;
    this.addOrgLayout = addOrgLayout;
    this.clMsgLayout = clMsgLayout;
    this.ivQrCode = ivQrCode;
    this.msg = msg;
    this.qrCodeLayout = qrCodeLayout;
    this.text = text;
    this.weixin = weixin;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectvisitmethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectvisitmethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, which bind needs.
    // Attaching happens separately below and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_selectvisitmethod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectvisitmethodBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labelled block with id still set to the lookup that just failed,
    // skipping the constructor call.
    missingId: {
      id = R.id.addOrg;
      ImageView addOrg = ViewBindings.findChildViewById(rootView, id);
      if (addOrg == null) {
        break missingId;
      }

      id = R.id.addOrgLayout;
      ConstraintLayout addOrgLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOrgLayout == null) {
        break missingId;
      }

      // Order matters only for the error: if both cl_msg_layout and iv_qr_code are absent, the
      // message names cl_msg_layout because it is checked first.
      id = R.id.cl_msg_layout;
      ConstraintLayout clMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMsgLayout == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.msg;
      ImageView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      ConstraintLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.weixin;
      ImageView weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      id = R.id.wxLayout;
      ConstraintLayout wxLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, else this cast throws ClassCastException.
      return new ActivitySelectvisitmethodBinding((ConstraintLayout) rootView, addOrg, addOrgLayout,
          clMsgLayout, ivQrCode, msg, qrCodeLayout, text, weixin, wxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying a name like
    // package:id/wxLayout, not as a null returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
