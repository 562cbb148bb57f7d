/*
 * Binds the friend list share search layout's child views into typed final fields, including a
 * nested SearchIncludeLayoutBinding for the included search bar. inflate builds the tree and
 * passes it to bind. bind resolves the eleven children in order and wraps the search bar view in
 * its own binding. It builds the instance only when every child is present, so no field is ever
 * null. The root is private and reached through getRoot.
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

public final class ActivitySearchFriendListShareBinding implements ViewBinding {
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
   * This is not a View but the binding built from the view found under search_bar; that layout's
   * children are reached through this object.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchBar;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final ConstraintLayout twoBtnsContainRl;

  private ActivitySearchFriendListShareBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySearchFriendListShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendListShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it separately so that bind
    // still gets this layout's root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_search_friend_list_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendListShareBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labeled block is left by a break it names the child
    // that was absent.
    int id;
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
      // The include is located as a plain View first, so a missing include is reported as
      // search_bar through the message below. Anything thrown later by
      // SearchIncludeLayoutBinding.bind propagates directly instead of taking that path.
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

      // Arguments must follow constructor order. Two RecyclerViews and three ConstraintLayouts
      // share types, so swapping a same-typed pair would still compile but bind the wrong views.
      return new ActivitySearchFriendListShareBinding((ConstraintLayout) rootView, clDataLayout,
          clHaveDataLayout, ivSelectList, layoutEmptyLayout, llSelectAll, mainSideBar, rvList,
          rvPersonList, binding_searchBar, tvBottomTitle, twoBtnsContainRl);
    }
    // Only a break reaches here; getResourceName gives the readable id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
