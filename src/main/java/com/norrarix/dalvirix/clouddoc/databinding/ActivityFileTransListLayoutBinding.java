/*
 * Binds the file transfer list layout, whose root is a LinearLayout, to typed references for its
 * upload and download text and indicator views, the file RecyclerView, an empty-state block and a
 * bottom delete and select-all bar. Control flows from either inflate overload into bind, or
 * straight into bind for a view inflated elsewhere. bind checks fourteen children in a fixed order
 * and builds the binding only when all exist; otherwise it throws naming the first absent ID.
 */
package com.norrarix.dalvirix.clouddoc.databinding;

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

import com.norrarix.dalvirix.clouddoc.R;

/**
 * The private constructor means an instance is obtained only through bind, directly or via
 * inflate, and its fields are never reassigned afterwards.
 */
public final class ActivityFileTransListLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicatorDownload;

  @NonNull
  public final View indicatorUpload;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBottomManage;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final ConstraintLayout llEmptyLayout;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView tvDeleteFile;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEmptyInfo;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvUpload;

  private ActivityFileTransListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View indicatorDownload, @NonNull View indicatorUpload,
      @NonNull ImageView ivEmptyIcon, @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout llBottomManage, @NonNull LinearLayout llDelete,
      @NonNull ConstraintLayout llEmptyLayout, @NonNull RecyclerView rvFileList,
      @NonNull View toolbarLine, @NonNull TextView tvDeleteFile, @NonNull TextView tvDownload,
      @NonNull TextView tvEmptyInfo, @NonNull TextView tvSelectAll, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.indicatorDownload = indicatorDownload;
    this.indicatorUpload = indicatorUpload;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivSelectAll = ivSelectAll;
    this.llBottomManage = llBottomManage;
    this.llDelete = llDelete;
    this.llEmptyLayout = llEmptyLayout;
    this.rvFileList = rvFileList;
    this.toolbarLine = toolbarLine;
    this.tvDeleteFile = tvDeleteFile;
    this.tvDownload = tvDownload;
    this.tvEmptyInfo = tvEmptyInfo;
    this.tvSelectAll = tvSelectAll;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileTransListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached,
    // so the caller must place it in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileTransListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the returned
    // view is the layout's own root; attaching happens below, which means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_trans_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already have
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFileTransListLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labelled block to the throw below; the block can only
    // finish normally by returning the binding.
    missingId: {
      id = R.id.indicator_download;
      // findChildViewById searches the root's descendants, so these views may sit at any depth
      // beneath the root, not only as direct children.
      View indicatorDownload = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDownload == null) {
        break missingId;
      }

      id = R.id.indicator_upload;
      View indicatorUpload = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUpload == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_bottom_manage;
      LinearLayout llBottomManage = ViewBindings.findChildViewById(rootView, id);
      if (llBottomManage == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_empty_layout;
      ConstraintLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_file_list;
      RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.tv_delete_file;
      TextView tvDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFile == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_empty_info;
      TextView tvEmptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyInfo == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout with another root type
      // throws ClassCastException here after every lookup has succeeded.
      return new ActivityFileTransListLayoutBinding((LinearLayout) rootView, indicatorDownload,
          indicatorUpload, ivEmptyIcon, ivSelectAll, llBottomManage, llDelete, llEmptyLayout,
          rvFileList, toolbarLine, tvDeleteFile, tvDownload, tvEmptyInfo, tvSelectAll, tvUpload);
    }
    // id holds the value set just before the failing lookup; for example, if rv_file_list is
    // absent, the first seven checks pass and the message names the rv_file_list resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception rather than a null field, so the @NonNull
    // annotations on the fields hold for every instance that is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
