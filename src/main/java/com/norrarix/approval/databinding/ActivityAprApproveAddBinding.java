/*
 * Holds typed references to the thirteen required children of the activity_apr_approve_add layout,
 * so callers use fields instead of repeated id lookups. Both inflate overloads build the tree and
 * pass it to bind. bind finds each child by id, wraps the included member row in an
 * ItemAprAddMemberLayoutBinding, and hands everything to the private constructor. If any id is
 * absent, bind throws instead of returning a partly filled object.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityAprApproveAddBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which ViewBinding requires; it is typed ConstraintLayout because
   * bind casts the passed root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddAfter;

  @NonNull
  public final ImageView ivAddBefore;

  @NonNull
  public final View lineFour;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineThree;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final LinearLayout llAprAddTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAddAfter;

  @NonNull
  public final TextView tvAddBefore;

  @NonNull
  public final TextView tvAprAddHelp;

  @NonNull
  public final TextView tvAprAddTitle;

  /**
   * A nested binding rather than a view; the member row's own children are reached through its
   * fields.
   */
  @NonNull
  public final ItemAprAddMemberLayoutBinding vAddMember;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityAprApproveAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddAfter,
      @NonNull ImageView ivAddBefore, @NonNull View lineFour, @NonNull View lineOne,
      @NonNull View lineThree, @NonNull View lineTwo, @NonNull LinearLayout llAprAddTitle,
      @NonNull RecyclerView rvList, @NonNull TextView tvAddAfter, @NonNull TextView tvAddBefore,
      @NonNull TextView tvAprAddHelp, @NonNull TextView tvAprAddTitle,
      @NonNull ItemAprAddMemberLayoutBinding vAddMember) {
    this.rootView = rootView;
    this.ivAddAfter = ivAddAfter;
    this.ivAddBefore = ivAddBefore;
    this.lineFour = lineFour;
    this.lineOne = lineOne;
    this.lineThree = lineThree;
    this.lineTwo = lineTwo;
    this.llAprAddTitle = llAprAddTitle;
    this.rvList = rvList;
    this.tvAddAfter = tvAddAfter;
    this.tvAddBefore = tvAddBefore;
    this.tvAprAddHelp = tvAprAddHelp;
    this.tvAprAddTitle = tvAprAddTitle;
    this.vAddMember = vAddMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprApproveAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprApproveAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false makes inflate
    // return the layout root that bind needs rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_apr_approve_add, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprApproveAddBinding bind(@NonNull View rootView) {
    // Set before every search, so a failed lookup leaves the missing view's id here for the error
    // path.
    int id;
    // One failure exit: every break skips the return and lands at the throw. Lookups follow the
    // field names alphabetically, so with line_one and line_four both missing the message names
    // line_four.
    missingId: {
      id = R.id.iv_add_after;
      // Returns null when no view under rootView has this id; the result is assigned to ImageView,
      // so a view of another class under this id throws ClassCastException instead.
      ImageView ivAddAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAfter == null) {
        break missingId;
      }

      id = R.id.iv_add_before;
      ImageView ivAddBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBefore == null) {
        break missingId;
      }

      id = R.id.line_four;
      View lineFour = ViewBindings.findChildViewById(rootView, id);
      if (lineFour == null) {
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

      id = R.id.ll_apr_add_title;
      LinearLayout llAprAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAprAddTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_add_after;
      TextView tvAddAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAfter == null) {
        break missingId;
      }

      id = R.id.tv_add_before;
      TextView tvAddBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBefore == null) {
        break missingId;
      }

      id = R.id.tv_apr_add_help;
      TextView tvAprAddHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvAprAddHelp == null) {
        break missingId;
      }

      id = R.id.tv_apr_add_title;
      TextView tvAprAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAprAddTitle == null) {
        break missingId;
      }

      id = R.id.v_add_member;
      // Null-checked as a plain View before the nested bind, so an absent include reports
      // v_add_member itself.
      View vAddMember = ViewBindings.findChildViewById(rootView, id);
      if (vAddMember == null) {
        break missingId;
      }
      ItemAprAddMemberLayoutBinding binding_vAddMember = ItemAprAddMemberLayoutBinding.bind(vAddMember);

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // even when every child was found.
      return new ActivityAprApproveAddBinding((ConstraintLayout) rootView, ivAddAfter, ivAddBefore,
          lineFour, lineOne, lineThree, lineTwo, llAprAddTitle, rvList, tvAddAfter, tvAddBefore,
          tvAprAddHelp, tvAprAddTitle, binding_vAddMember);
    }
    // getResourceName renders the failed id in package:type/entry form; the String may share the
    // label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
