/*
 * Binds the external contact search layout's child views into typed final fields. Callers either
 * use inflate, which builds the view tree and passes its root to bind, or call bind on a tree they
 * already inflated. bind looks up all seven children and hands them, with the root, to the private
 * constructor, so every field is set and non-null. The root stays private and is reached through
 * getRoot.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivitySearchExternalContactBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout so getRoot can return that concrete type; bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTopSearch;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final ImageView ivTopCancel;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar tbTopLayout;

  @NonNull
  public final TextView tvTopCancel;

  private ActivitySearchExternalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTopSearch, @NonNull ImageView ivTopBack, @NonNull ImageView ivTopCancel,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull RecyclerView rvList,
      @NonNull Toolbar tbTopLayout, @NonNull TextView tvTopCancel) {
    this.rootView = rootView;
    this.etTopSearch = etTopSearch;
    this.ivTopBack = ivTopBack;
    this.ivTopCancel = ivTopCancel;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.rvList = rvList;
    this.tbTopLayout = tbTopLayout;
    this.tvTopCancel = tvTopCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets parent supply layout
    // params while bind still receives the layout's own root rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search_external_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchExternalContactBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that after a break it still holds the id that was not found.
    int id;
    // Lookups run in field order and the first null exits the block. For example, if et_top_search
    // is found but iv_top_back is not, the remaining five ids are never searched and the error
    // names iv_top_back.
    missingId: {
      id = R.id.et_top_search;
      EditText etTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (etTopSearch == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.iv_top_cancel;
      ImageView ivTopCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCancel == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tb_top_layout;
      Toolbar tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_top_cancel;
      TextView tvTopCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // seven children were found.
      return new ActivitySearchExternalContactBinding((ConstraintLayout) rootView, etTopSearch,
          ivTopBack, ivTopCancel, layoutEmptyLayout, rvList, tbTopLayout, tvTopCancel);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
