/*
 * Binds the activity_friend_select_list_with_search layout, a ConstraintLayout root with eleven
 * required views, to typed final fields, one of which wraps an included search layout in
 * SearchIncludeLayoutBinding. inflate builds the tree and passes it to bind. bind resolves ids in
 * field order, binds the included layout as soon as its view is found, and calls the private
 * constructor only when every lookup has succeeded. A missing view instead ends bind with a
 * NullPointerException whose message carries the resource name of the first id that failed.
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
import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView;

public final class ActivityFriendSelectListWithSearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDataLayout;

  @NonNull
  public final ConstraintLayout clHaveDataLayout;

  @NonNull
  public final ImageView ivSelectList;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final WaveSideBarView mainSideBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvPersonList;

  /**
   * Typed as the included layout's binding rather than as a View, so callers reach the search
   * layout's children through it.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchBar;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final ConstraintLayout twoBtnsContainRl;

  /**
   * Private, so every instance has come through bind's null checks; the fields are final and never
   * reassigned.
   */
  private ActivityFriendSelectListWithSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataLayout, @NonNull ConstraintLayout clHaveDataLayout,
      @NonNull ImageView ivSelectList, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull LinearLayout llSelectAll, @NonNull WaveSideBarView mainSideBar,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvPersonList,
      @NonNull SearchIncludeLayoutBinding searchBar, @NonNull TextView tvBottomTitle,
      @NonNull ConstraintLayout twoBtnsContainRl) {
    this.rootView = rootView;
    this.clDataLayout = clDataLayout;
    this.clHaveDataLayout = clHaveDataLayout;
    this.ivSelectList = ivSelectList;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.llSelectAll = llSelectAll;
    this.mainSideBar = mainSideBar;
    this.rvList = rvList;
    this.rvPersonList = rvPersonList;
    this.searchBar = searchBar;
    this.tvBottomTitle = tvBottomTitle;
    this.twoBtnsContainRl = twoBtnsContainRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendSelectListWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false still lets inflation use parent's layout parameters,
   * while the returned root stays detached.
   */
  @NonNull
  public static ActivityFriendSelectListWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_select_list_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendSelectListWithSearchBinding bind(@NonNull View rootView) {
    int id;
    // Break target for all eleven lookups; assigning id before each lookup is what lets the code
    // after the block report the right name.
    missingId: {
      id = R.id.cl_data_layout;
      ConstraintLayout clDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDataLayout == null) {
        break missingId;
      }

      id = R.id.cl_have_data_layout;
      ConstraintLayout clHaveDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHaveDataLayout == null) {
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
      // The generic lookup's result is cast to the declared type on assignment, so a view of
      // another class at main_side_bar throws ClassCastException rather than breaking out.
      WaveSideBarView mainSideBar = ViewBindings.findChildViewById(rootView, id);
      if (mainSideBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_person_list;
      RecyclerView rvPersonList = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Kept as a plain View and handed to SearchIncludeLayoutBinding.bind, which resolves the
      // included layout's own required children and may throw for them first.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchBar = SearchIncludeLayoutBinding.bind(searchBar);

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.two_btns_contain_rl;
      ConstraintLayout twoBtnsContainRl = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnsContainRl == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; swapping rvList and
      // rvPersonList would still compile but bind each field to the wrong list.
      return new ActivityFriendSelectListWithSearchBinding((ConstraintLayout) rootView, clDataLayout,
          clHaveDataLayout, ivSelectList, layoutEmptyLayout, llSelectAll, mainSideBar, rvList,
          rvPersonList, binding_searchBar, tvBottomTitle, twoBtnsContainRl);
    }
    // Example: if two_btns_contain_rl is the only absent view, the ten earlier lookups pass, id is
    // R.id.two_btns_contain_rl at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
