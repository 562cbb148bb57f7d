/*
 * Binds the activity_permission_notice_detail_layout resource, rooted at a LinearLayout, to nine
 * final child fields. Both inflate overloads inflate that layout and pass the root to bind. bind
 * resolves the nine ids in a fixed order and constructs the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package com.norrarix.addressbook.databinding;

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

import com.norrarix.addressbook.R;

public final class ActivityPermissionNoticeDetailLayoutBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; bind casts it to LinearLayout, so the layout's
   * top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final ImageView ivNoPer;

  @NonNull
  public final ImageView ivPerIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAlSet;

  @NonNull
  public final TextView tvManageName;

  @NonNull
  public final TextView tvManageTitle;

  @NonNull
  public final TextView tvNoPer;

  @NonNull
  public final TextView tvPerTitle;

  /**
   * Private, so instances exist only after bind has found all nine views. It stores references and
   * touches no view state.
   */
  private ActivityPermissionNoticeDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull ImageView ivNoPer,
      @NonNull ImageView ivPerIcon, @NonNull RecyclerView rvList, @NonNull TextView tvAlSet,
      @NonNull TextView tvManageName, @NonNull TextView tvManageTitle, @NonNull TextView tvNoPer,
      @NonNull TextView tvPerTitle) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.ivNoPer = ivNoPer;
    this.ivPerIcon = ivPerIcon;
    this.rvList = rvList;
    this.tvAlSet = tvAlSet;
    this.tvManageName = tvManageName;
    this.tvManageTitle = tvManageTitle;
    this.tvNoPer = tvNoPer;
    this.tvPerTitle = tvPerTitle;
  }

  /**
   * Narrows the interface's View return type to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static ActivityPermissionNoticeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionNoticeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. The root is attached solely
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission_notice_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error: ids are tried from cl_title_layout to tv_per_title, and the
   * first absent one ends the block. Example: if rv_list and tv_no_per are both missing, three
   * lookups pass, the fourth breaks, and the message names rv_list.
   */
  @NonNull
  public static ActivityPermissionNoticeDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_title_layout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.iv_no_per;
      ImageView ivNoPer = ViewBindings.findChildViewById(rootView, id);
      if (ivNoPer == null) {
        break missingId;
      }

      id = R.id.iv_per_icon;
      ImageView ivPerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPerIcon == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // Assigned as RecyclerView, so a view of another class under rv_list throws
      // ClassCastException here rather than the missing-view message.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_al_set;
      TextView tvAlSet = ViewBindings.findChildViewById(rootView, id);
      if (tvAlSet == null) {
        break missingId;
      }

      id = R.id.tv_manage_name;
      TextView tvManageName = ViewBindings.findChildViewById(rootView, id);
      if (tvManageName == null) {
        break missingId;
      }

      id = R.id.tv_manage_title;
      TextView tvManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManageTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_per;
      TextView tvNoPer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPer == null) {
        break missingId;
      }

      id = R.id.tv_per_title;
      TextView tvPerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPerTitle == null) {
        break missingId;
      }

      // Only reached with all nine locals non-null; the LinearLayout cast is the sole check on the
      // class of rootView itself.
      return new ActivityPermissionNoticeDetailLayoutBinding((LinearLayout) rootView, clTitleLayout,
          ivNoPer, ivPerIcon, rvList, tvAlSet, tvManageName, tvManageTitle, tvNoPer, tvPerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
