/*
 * Binds the activity_undo_layout tree to seventeen final fields plus its ConstraintLayout root.
 * These cover three RecyclerViews, three RelativeLayouts, a SmartRefreshLayout, a PageEmptyView,
 * two plain Views and seven TextViews. inflate creates the tree and hands its root to bind. bind
 * checks every ID in turn and either returns a binding whose fields are all non-null or throws,
 * naming the first absent ID. All fields are assigned once, in the private constructor.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUndoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyExternalDesTv;

  @NonNull
  public final RecyclerView applyExternalRecycler;

  @NonNull
  public final TextView applyExternalTitleTv;

  @NonNull
  public final RelativeLayout companyListContainRl;

  @NonNull
  public final RelativeLayout externalListContainRl;

  @NonNull
  public final RelativeLayout friendListContainRl;

  /**
   * Must be the PageEmptyView class from the common widget package, or a subclass, for bind to
   * succeed.
   */
  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  /**
   * Declared as plain View, so any view class under line_friend_apply satisfies bind; the same
   * holds for lineOrgApply.
   */
  @NonNull
  public final View lineFriendApply;

  @NonNull
  public final View lineOrgApply;

  @NonNull
  public final RecyclerView rvFriendApplyList;

  @NonNull
  public final RecyclerView rvOrgApplyList;

  /**
   * Typed as the SmartRefreshLayout class imported from its library, so the layout must use that
   * class, or a subclass, for srl_layout.
   */
  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvFriendApply;

  @NonNull
  public final TextView tvFriendApplyTip;

  @NonNull
  public final TextView tvFriendMoreApply;

  @NonNull
  public final TextView tvOrgApplyTitle;

  /**
   * Several parameters share a type, e.g. seven TextViews, so the argument order in bind must
   * match this list exactly. A swap would compile and bind the wrong view to a field.
   */
  private ActivityUndoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyExternalDesTv, @NonNull RecyclerView applyExternalRecycler,
      @NonNull TextView applyExternalTitleTv, @NonNull RelativeLayout companyListContainRl,
      @NonNull RelativeLayout externalListContainRl, @NonNull RelativeLayout friendListContainRl,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull View lineFriendApply,
      @NonNull View lineOrgApply, @NonNull RecyclerView rvFriendApplyList,
      @NonNull RecyclerView rvOrgApplyList, @NonNull SmartRefreshLayout srlLayout,
      @NonNull TextView text, @NonNull TextView tvFriendApply, @NonNull TextView tvFriendApplyTip,
      @NonNull TextView tvFriendMoreApply, @NonNull TextView tvOrgApplyTitle) {
    this.rootView = rootView;
    this.applyExternalDesTv = applyExternalDesTv;
    this.applyExternalRecycler = applyExternalRecycler;
    this.applyExternalTitleTv = applyExternalTitleTv;
    this.companyListContainRl = companyListContainRl;
    this.externalListContainRl = externalListContainRl;
    this.friendListContainRl = friendListContainRl;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.lineFriendApply = lineFriendApply;
    this.lineOrgApply = lineOrgApply;
    this.rvFriendApplyList = rvFriendApplyList;
    this.rvOrgApplyList = rvOrgApplyList;
    this.srlLayout = srlLayout;
    this.text = text;
    this.tvFriendApply = tvFriendApply;
    this.tvFriendApplyTip = tvFriendApplyTip;
    this.tvFriendMoreApply = tvFriendMoreApply;
    this.tvOrgApplyTitle = tvOrgApplyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout_ attributes resolve against it, and false
    // keeps the inflater returning the root itself. Attaching is done afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_undo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndoLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.apply_external_des_tv;
      TextView applyExternalDesTv = ViewBindings.findChildViewById(rootView, id);
      if (applyExternalDesTv == null) {
        break missingId;
      }

      id = R.id.apply_external_recycler;
      RecyclerView applyExternalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (applyExternalRecycler == null) {
        break missingId;
      }

      id = R.id.apply_external_title_tv;
      TextView applyExternalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (applyExternalTitleTv == null) {
        break missingId;
      }

      id = R.id.company_list_contain_rl;
      RelativeLayout companyListContainRl = ViewBindings.findChildViewById(rootView, id);
      if (companyListContainRl == null) {
        break missingId;
      }

      id = R.id.external_list_contain_rl;
      RelativeLayout externalListContainRl = ViewBindings.findChildViewById(rootView, id);
      if (externalListContainRl == null) {
        break missingId;
      }

      id = R.id.friend_list_contain_rl;
      RelativeLayout friendListContainRl = ViewBindings.findChildViewById(rootView, id);
      if (friendListContainRl == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      // findChildViewById returns a generic type, so a view of another class under this ID throws
      // ClassCastException at this assignment. The null check only covers an absent ID.
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.line_friend_apply;
      View lineFriendApply = ViewBindings.findChildViewById(rootView, id);
      if (lineFriendApply == null) {
        break missingId;
      }

      id = R.id.line_org_apply;
      View lineOrgApply = ViewBindings.findChildViewById(rootView, id);
      if (lineOrgApply == null) {
        break missingId;
      }

      id = R.id.rv_friend_apply_list;
      RecyclerView rvFriendApplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendApplyList == null) {
        break missingId;
      }

      id = R.id.rv_org_apply_list;
      RecyclerView rvOrgApplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrgApplyList == null) {
        break missingId;
      }

      id = R.id.srl_layout;
      SmartRefreshLayout srlLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlLayout == null) {
        break missingId;
      }

      // R.id.text is the same constant the other layouts' bindings look up. Here it is searched
      // only under this root, so this layout's own text view is found.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_friend_apply;
      TextView tvFriendApply = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendApply == null) {
        break missingId;
      }

      id = R.id.tv_friend_apply_tip;
      TextView tvFriendApplyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendApplyTip == null) {
        break missingId;
      }

      id = R.id.tv_friend_more_apply;
      TextView tvFriendMoreApply = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendMoreApply == null) {
        break missingId;
      }

      id = R.id.tv_org_apply_title;
      TextView tvOrgApplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgApplyTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the bound root to be
      // a ConstraintLayout.
      return new ActivityUndoLayoutBinding((ConstraintLayout) rootView, applyExternalDesTv,
          applyExternalRecycler, applyExternalTitleTv, companyListContainRl, externalListContainRl,
          friendListContainRl, layoutEmptyLayout, lineFriendApply, lineOrgApply, rvFriendApplyList,
          rvOrgApplyList, srlLayout, text, tvFriendApply, tvFriendApplyTip, tvFriendMoreApply,
          tvOrgApplyTitle);
    }
    // With seventeen checks, the message names just the first absent ID in the order above, e.g.
    // srl_layout if it and tv_friend_apply are both missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
