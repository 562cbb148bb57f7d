/*
 * Gives callers typed, non-null references to the twelve identified child views of the
 * activity_apr_help layout, so they need no lookups by id of their own. Both inflate methods
 * inflate that layout and pass the result to bind. A caller that already holds an inflated tree
 * calls bind directly. Either way, every reference is resolved at once, and a missing view stops
 * construction with an exception. An instance holds only these final references and its root.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityAprHelpBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it with its concrete
   * ScrollView type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAprFlow;

  @NonNull
  public final ImageView ivAprFlowChange;

  @NonNull
  public final ImageView ivAprFlowChangeResult;

  @NonNull
  public final ImageView ivAprInvite;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineThree;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final TextView tvAprFlow;

  @NonNull
  public final TextView tvAprFlowChange;

  @NonNull
  public final TextView tvAprFlowChangeResult;

  @NonNull
  public final TextView tvAprInvite;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityAprHelpBinding(@NonNull ScrollView rootView, @NonNull ImageView ivAprFlow,
      @NonNull ImageView ivAprFlowChange, @NonNull ImageView ivAprFlowChangeResult,
      @NonNull ImageView ivAprInvite, @NonNull View lineOne, @NonNull View lineThree,
      @NonNull View lineTwo, @NonNull TextView tvAprFlow, @NonNull TextView tvAprFlowChange,
      @NonNull TextView tvAprFlowChangeResult, @NonNull TextView tvAprInvite,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAprFlow = ivAprFlow;
    this.ivAprFlowChange = ivAprFlowChange;
    this.ivAprFlowChangeResult = ivAprFlowChangeResult;
    this.ivAprInvite = ivAprInvite;
    this.lineOne = lineOne;
    this.lineThree = lineThree;
    this.lineTwo = lineTwo;
    this.tvAprFlow = tvAprFlow;
    this.tvAprFlowChange = tvAprFlowChange;
    this.tvAprFlowChangeResult = tvAprFlowChangeResult;
    this.tvAprInvite = tvAprInvite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a
    // container and is added nowhere until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens by hand afterwards, so
    // bind receives the layout's own root rather than the parent. A non-null parent still supplies
    // layout params. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_apr_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprHelpBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and overwritten just before each lookup, so after any
    // break it still holds the id that was just found missing.
    int id;
    // Lookups run in field order and the first null result breaks out, so only one absent view is
    // ever reported. If both iv_apr_invite and tv_title were missing, the message would name
    // iv_apr_invite, and tv_title would never be searched.
    missingId: {
      id = R.id.iv_apr_flow;
      ImageView ivAprFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivAprFlow == null) {
        break missingId;
      }

      id = R.id.iv_apr_flow_change;
      ImageView ivAprFlowChange = ViewBindings.findChildViewById(rootView, id);
      if (ivAprFlowChange == null) {
        break missingId;
      }

      id = R.id.iv_apr_flow_change_result;
      ImageView ivAprFlowChangeResult = ViewBindings.findChildViewById(rootView, id);
      if (ivAprFlowChangeResult == null) {
        break missingId;
      }

      id = R.id.iv_apr_invite;
      ImageView ivAprInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivAprInvite == null) {
        break missingId;
      }

      id = R.id.line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_three;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.tv_apr_flow;
      TextView tvAprFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvAprFlow == null) {
        break missingId;
      }

      id = R.id.tv_apr_flow_change;
      TextView tvAprFlowChange = ViewBindings.findChildViewById(rootView, id);
      if (tvAprFlowChange == null) {
        break missingId;
      }

      id = R.id.tv_apr_flow_change_result;
      TextView tvAprFlowChangeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAprFlowChangeResult == null) {
        break missingId;
      }

      id = R.id.tv_apr_invite;
      TextView tvAprInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvAprInvite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the root is a ScrollView
      // and throws ClassCastException otherwise.
      return new ActivityAprHelpBinding((ScrollView) rootView, ivAprFlow, ivAprFlowChange,
          ivAprFlowChangeResult, ivAprInvite, lineOne, lineThree, lineTwo, tvAprFlow,
          tvAprFlowChange, tvAprFlowChangeResult, tvAprInvite, tvTitle);
    }
    // Reachable only through a break, since the success path returns inside the block. The numeric
    // id is turned back into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
