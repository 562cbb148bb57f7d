/*
 * Binds the organisation person search layout's twelve children into typed final fields under a
 * LinearLayout root. These include a nested SearchIncludeLayoutBinding for the included search
 * bar. inflate builds the tree and hands the root to bind, which resolves each child in field
 * order. The instance is created only when every child is present, so every field is non-null. Any
 * absent child ends bind with a NullPointerException naming that child's id.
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

public final class ActivitySearchOrgPersonBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots beside it; bind casts the root to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout chooseTotalCl;

  @NonNull
  public final ImageView chooseTotalIv;

  @NonNull
  public final TextView chooseTotalTv;

  @NonNull
  public final LinearLayout choosedListContainLl;

  @NonNull
  public final RecyclerView choosedListRecycler;

  @NonNull
  public final TextView choosedTitleTv;

  /**
   * Declared as a plain View, so any view class under confirm_line_v is accepted without a cast
   * failure.
   */
  @NonNull
  public final View confirmLineV;

  @NonNull
  public final TextView confirmTextTv;

  @NonNull
  public final LinearLayout contentTotalLl;

  @NonNull
  public final PageEmptyView emptyLayoutView;

  @NonNull
  public final RecyclerView personListRecycler;

  /**
   * A nested binding made in bind from the view under search_inclue_layout; the search bar's own
   * views are reached through it.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchInclueLayout;

  private ActivitySearchOrgPersonBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout chooseTotalCl, @NonNull ImageView chooseTotalIv,
      @NonNull TextView chooseTotalTv, @NonNull LinearLayout choosedListContainLl,
      @NonNull RecyclerView choosedListRecycler, @NonNull TextView choosedTitleTv,
      @NonNull View confirmLineV, @NonNull TextView confirmTextTv,
      @NonNull LinearLayout contentTotalLl, @NonNull PageEmptyView emptyLayoutView,
      @NonNull RecyclerView personListRecycler,
      @NonNull SearchIncludeLayoutBinding searchInclueLayout) {
    this.rootView = rootView;
    this.chooseTotalCl = chooseTotalCl;
    this.chooseTotalIv = chooseTotalIv;
    this.chooseTotalTv = chooseTotalTv;
    this.choosedListContainLl = choosedListContainLl;
    this.choosedListRecycler = choosedListRecycler;
    this.choosedTitleTv = choosedTitleTv;
    this.confirmLineV = confirmLineV;
    this.confirmTextTv = confirmTextTv;
    this.contentTotalLl = contentTotalLl;
    this.emptyLayoutView = emptyLayoutView;
    this.personListRecycler = personListRecycler;
    this.searchInclueLayout = searchInclueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchOrgPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOrgPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root; attachToParent true requires a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_search_org_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOrgPersonBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds exactly the id that was not
    // found.
    int id;
    // Lookups stop at the first null. For example, if choose_total_cl and choose_total_iv exist
    // but choose_total_tv does not, the nine lookups after it never run and the message names
    // choose_total_tv.
    missingId: {
      id = R.id.choose_total_cl;
      ConstraintLayout chooseTotalCl = ViewBindings.findChildViewById(rootView, id);
      if (chooseTotalCl == null) {
        break missingId;
      }

      id = R.id.choose_total_iv;
      ImageView chooseTotalIv = ViewBindings.findChildViewById(rootView, id);
      if (chooseTotalIv == null) {
        break missingId;
      }

      id = R.id.choose_total_tv;
      TextView chooseTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseTotalTv == null) {
        break missingId;
      }

      id = R.id.choosed_list_contain_ll;
      LinearLayout choosedListContainLl = ViewBindings.findChildViewById(rootView, id);
      if (choosedListContainLl == null) {
        break missingId;
      }

      id = R.id.choosed_list_recycler;
      RecyclerView choosedListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (choosedListRecycler == null) {
        break missingId;
      }

      id = R.id.choosed_title_tv;
      TextView choosedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (choosedTitleTv == null) {
        break missingId;
      }

      id = R.id.confirm_line_v;
      View confirmLineV = ViewBindings.findChildViewById(rootView, id);
      if (confirmLineV == null) {
        break missingId;
      }

      id = R.id.confirm_text_tv;
      TextView confirmTextTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextTv == null) {
        break missingId;
      }

      id = R.id.content_total_ll;
      LinearLayout contentTotalLl = ViewBindings.findChildViewById(rootView, id);
      if (contentTotalLl == null) {
        break missingId;
      }

      id = R.id.empty_layout_view;
      PageEmptyView emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }

      id = R.id.person_list_recycler;
      RecyclerView personListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (personListRecycler == null) {
        break missingId;
      }

      id = R.id.search_inclue_layout;
      // Located as a View before wrapping, so a missing include takes the same missing-id path;
      // exceptions from SearchIncludeLayoutBinding.bind propagate as thrown.
      View searchInclueLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInclueLayout == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchInclueLayout = SearchIncludeLayoutBinding.bind(searchInclueLayout);

      // Argument order must match the constructor. Three TextViews, two RecyclerViews and two
      // LinearLayouts share types, so a swap would compile but bind the wrong views. The cast
      // fails if the root is not a LinearLayout.
      return new ActivitySearchOrgPersonBinding((LinearLayout) rootView, chooseTotalCl,
          chooseTotalIv, chooseTotalTv, choosedListContainLl, choosedListRecycler, choosedTitleTv,
          confirmLineV, confirmTextTv, contentTotalLl, emptyLayoutView, personListRecycler,
          binding_searchInclueLayout);
    }
    // Only reachable through a break; the id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
