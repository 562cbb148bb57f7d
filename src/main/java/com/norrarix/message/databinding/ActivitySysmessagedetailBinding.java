/*
 * Binds a layout whose root is a LinearLayout to typed fields for its ten required child views:
 * constraint containers, text views, circular images and a plain View. inflate builds the view
 * tree and passes it to bind. bind finds each child by ID in field order and builds the binding
 * only if all are present; otherwise it throws, naming the first missing ID.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.norrarix.message.R;

public final class ActivitySysmessagedetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDealLayout;

  @NonNull
  public final ConstraintLayout clTopInfo;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deal;

  @NonNull
  public final TextView descContent;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final CircleImageView ivUserHead;

  /**
   * Typed as a plain View, so any view class under the line ID is accepted without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, because bind is the sole caller and has already checked that every view is non-null.
   */
  private ActivitySysmessagedetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDealLayout, @NonNull ConstraintLayout clTopInfo,
      @NonNull TextView content, @NonNull TextView deal, @NonNull TextView descContent,
      @NonNull CircleImageView icon, @NonNull CircleImageView ivUserHead, @NonNull View line,
      @NonNull TextView time, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clDealLayout = clDealLayout;
    this.clTopInfo = clTopInfo;
    this.content = content;
    this.deal = deal;
    this.descContent = descContent;
    this.icon = icon;
    this.ivUserHead = ivUserHead;
    this.line = line;
    this.time = time;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysmessagedetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysmessagedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent then only
    // supplies layout params, and addView does the attaching, so attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sysmessagedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySysmessagedetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that failed. For
    // example, if content is absent, id is R.id.content, and later views such as deal and time are
    // never searched.
    missingId: {
      id = R.id.cl_deal_layout;
      ConstraintLayout clDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDealLayout == null) {
        break missingId;
      }

      id = R.id.cl_top_info;
      ConstraintLayout clTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (clTopInfo == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deal;
      TextView deal = ViewBindings.findChildViewById(rootView, id);
      if (deal == null) {
        break missingId;
      }

      id = R.id.desc_content;
      TextView descContent = ViewBindings.findChildViewById(rootView, id);
      if (descContent == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivitySysmessagedetailBinding((LinearLayout) rootView, clDealLayout, clTopInfo,
          content, deal, descContent, icon, ivUserHead, line, time, tvUserName);
    }
    // Resolves the failed ID to its resource name for the message. Only the first missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
