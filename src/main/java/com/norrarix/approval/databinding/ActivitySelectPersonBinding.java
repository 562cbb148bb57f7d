/*
 * Binds the person-selection layout under a ConstraintLayout root and exposes a data container, an
 * ImageView, a PageEmptyView, a LinearLayout, a WaveSideBarView and a RecyclerView. It also
 * exposes a nested binding for an included search bar. The inflate overloads produce the tree and
 * pass its root to bind. Bind checks the seven children in a fixed order and wraps the search
 * bar's view through LayoutSearchBarPersonBinding.bind. Any missing ID ends the lookups with a
 * NullPointerException naming it.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView;

public final class ActivitySelectPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDataLayout;

  @NonNull
  public final ImageView ivSelectList;

  /**
   * A view class from the common widget module; the lookup's assignment throws ClassCastException
   * if the view under this ID is of another class.
   */
  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final WaveSideBarView mainSideBar;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A nested binding, not a view; the search bar's own children are reached through its fields.
   */
  @NonNull
  public final LayoutSearchBarPersonBinding searchBar;

  /**
   * Stores references only; bind has already checked that each view exists and has built the
   * nested search-bar binding.
   */
  private ActivitySelectPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataLayout, @NonNull ImageView ivSelectList,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull LinearLayout llSelectAll,
      @NonNull WaveSideBarView mainSideBar, @NonNull RecyclerView rvList,
      @NonNull LayoutSearchBarPersonBinding searchBar) {
    this.rootView = rootView;
    this.clDataLayout = clDataLayout;
    this.ivSelectList = ivSelectList;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.llSelectAll = llSelectAll;
    this.mainSideBar = mainSideBar;
    this.rvList = rvList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false makes the inflater return this layout's root rather than
    // parent, so bind looks up children in the right tree.
    View root = inflater.inflate(R.layout.activity_select_person, parent, false);
    // With attachToParent set to true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_data_layout;
      ConstraintLayout clDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDataLayout == null) {
        break missingId;
      }

      id = R.id.iv_select_list;
      ImageView ivSelectList = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectList == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.main_side_bar;
      WaveSideBarView mainSideBar = ViewBindings.findChildViewById(rootView, id);
      if (mainSideBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Last lookup in the order, so the nested bind runs only once every other child has been
      // confirmed present.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate unchanged rather than through this method's
      // missing-ID message.
      LayoutSearchBarPersonBinding binding_searchBar = LayoutSearchBarPersonBinding.bind(searchBar);

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivitySelectPersonBinding((ConstraintLayout) rootView, clDataLayout,
          ivSelectList, layoutEmptyLayout, llSelectAll, mainSideBar, rvList, binding_searchBar);
    }
    // id still holds the ID of the lookup that broke out of the block, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
