/*
 * Binds the activity_apr_detail layout: a ConstraintLayout root with fourteen required children,
 * one of them an included bar wrapped in its own LayoutAprDetailTopBinding. Both inflate overloads
 * and direct callers converge on bind, which resolves ids in a fixed sequence and passes the
 * results to the private constructor. Fields are final and public, so after construction views are
 * read directly with no further lookups. A missing id ends construction with an exception naming
 * it, so no partly bound object is returned.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAprDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView approvalNum;

  /**
   * Typed CardView; bind assigns the lookup result to that class, so another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final CardView bottomApprovalToDoHint;

  @NonNull
  public final ConstraintLayout detailBottomBar;

  /**
   * A nested binding rather than a view; the top bar's own children are reached through its
   * fields.
   */
  @NonNull
  public final LayoutAprDetailTopBinding detailTopBar;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAddApr;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llRefuse;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final RecyclerView rvList;

  /**
   * From the com.scwang smart refresh library; the layout must use this class under srl_layout for
   * bind's assignment to succeed.
   */
  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView topEndTime;

  /**
   * Private, so every instance comes from bind with all fifteen arguments already confirmed
   * non-null.
   */
  private ActivityAprDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView approvalNum, @NonNull CardView bottomApprovalToDoHint,
      @NonNull ConstraintLayout detailBottomBar, @NonNull LayoutAprDetailTopBinding detailTopBar,
      @NonNull View line, @NonNull LinearLayout llAddApr, @NonNull LinearLayout llAgree,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llRefuse, @NonNull LinearLayout llRemind,
      @NonNull LinearLayout llRetry, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srlLayout, @NonNull TextView topEndTime) {
    this.rootView = rootView;
    this.approvalNum = approvalNum;
    this.bottomApprovalToDoHint = bottomApprovalToDoHint;
    this.detailBottomBar = detailBottomBar;
    this.detailTopBar = detailTopBar;
    this.line = line;
    this.llAddApr = llAddApr;
    this.llAgree = llAgree;
    this.llComment = llComment;
    this.llRefuse = llRefuse;
    this.llRemind = llRemind;
    this.llRetry = llRetry;
    this.rvList = rvList;
    this.srlLayout = srlLayout;
    this.topEndTime = topEndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; false keeps the return value as the inflated root so
    // bind receives it.
    View root = inflater.inflate(R.layout.activity_apr_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprDetailBinding bind(@NonNull View rootView) {
    int id;
    // Failure exit: a null lookup breaks out past the return with id left at the id just tried.
    // Ids are tried in alphabetical field order, so with both approvalNum and topEndTime absent
    // the message names approvalNum.
    missingId: {
      id = R.id.approvalNum;
      TextView approvalNum = ViewBindings.findChildViewById(rootView, id);
      if (approvalNum == null) {
        break missingId;
      }

      id = R.id.bottomApprovalToDoHint;
      CardView bottomApprovalToDoHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomApprovalToDoHint == null) {
        break missingId;
      }

      id = R.id.detail_bottom_bar;
      ConstraintLayout detailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomBar == null) {
        break missingId;
      }

      id = R.id.detail_top_bar;
      // Null-checked as a plain View first, so an absent include reports detail_top_bar itself.
      View detailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (detailTopBar == null) {
        break missingId;
      }
      // Runs before line and the later ids are checked; if one of those is missing, this nested
      // binding is discarded along with the rest.
      LayoutAprDetailTopBinding binding_detailTopBar = LayoutAprDetailTopBinding.bind(detailTopBar);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_add_apr;
      LinearLayout llAddApr = ViewBindings.findChildViewById(rootView, id);
      if (llAddApr == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_refuse;
      LinearLayout llRefuse = ViewBindings.findChildViewById(rootView, id);
      if (llRefuse == null) {
        break missingId;
      }

      id = R.id.ll_remind;
      LinearLayout llRemind = ViewBindings.findChildViewById(rootView, id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_layout;
      SmartRefreshLayout srlLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlLayout == null) {
        break missingId;
      }

      id = R.id.topEndTime;
      TextView topEndTime = ViewBindings.findChildViewById(rootView, id);
      if (topEndTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root class; getRoot's
      // return type depends on it.
      return new ActivityAprDetailBinding((ConstraintLayout) rootView, approvalNum,
          bottomApprovalToDoHint, detailBottomBar, binding_detailTopBar, line, llAddApr, llAgree,
          llComment, llRefuse, llRemind, llRetry, rvList, srlLayout, topEndTime);
    }
    // Renders the failed id as a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
