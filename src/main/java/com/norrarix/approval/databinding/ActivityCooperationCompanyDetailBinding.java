/*
 * Binds activity_cooperation_company_detail, whose CoordinatorLayout root contains an app bar, a
 * toolbar, back and more icons, a title TextView, a NestedScrollView and two included sections.
 * The included sections are not kept as raw views. bind finds each include's root and passes it to
 * IncludeCooperationBottomBinding.bind or IncludeCooperationCompanyTopBinding.bind, then stores
 * the nested binding objects instead. Both inflate overloads end in bind, so a returned instance
 * has all of its own eight references resolved.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.approval.R;

public final class ActivityCooperationCompanyDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablTopBar;

  /**
   * Holds a nested binding object built from the include's root view rather than the view itself,
   * so the include's children are reached through this field.
   */
  @NonNull
  public final IncludeCooperationBottomBinding includeCooperationBottom;

  @NonNull
  public final IncludeCooperationCompanyTopBinding includeCooperationTop;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivMoreIcon;

  @NonNull
  public final NestedScrollView nsvBottomLayout;

  @NonNull
  public final Toolbar tbTopBar;

  @NonNull
  public final TextView tvCooperTitle;

  private ActivityCooperationCompanyDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablTopBar, @NonNull IncludeCooperationBottomBinding includeCooperationBottom,
      @NonNull IncludeCooperationCompanyTopBinding includeCooperationTop,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivMoreIcon,
      @NonNull NestedScrollView nsvBottomLayout, @NonNull Toolbar tbTopBar,
      @NonNull TextView tvCooperTitle) {
    this.rootView = rootView;
    this.ablTopBar = ablTopBar;
    this.includeCooperationBottom = includeCooperationBottom;
    this.includeCooperationTop = includeCooperationTop;
    this.ivBackIcon = ivBackIcon;
    this.ivMoreIcon = ivMoreIcon;
    this.nsvBottomLayout = nsvBottomLayout;
    this.tbTopBar = tbTopBar;
    this.tvCooperTitle = tvCooperTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperationCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperationCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the layout root as the value that
    // gets bound. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cooperation_company_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperationCompanyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abl_top_bar;
      AppBarLayout ablTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ablTopBar == null) {
        break missingId;
      }

      // The include's root is found by id like any other view, and the nested bind is called only
      // once that root is found. Any exception the nested bind throws propagates from here, before
      // the lookups for iv_back_icon and the later views run.
      id = R.id.include_cooperation_bottom;
      View includeCooperationBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeCooperationBottom == null) {
        break missingId;
      }
      IncludeCooperationBottomBinding binding_includeCooperationBottom = IncludeCooperationBottomBinding.bind(includeCooperationBottom);

      id = R.id.include_cooperation_top;
      View includeCooperationTop = ViewBindings.findChildViewById(rootView, id);
      if (includeCooperationTop == null) {
        break missingId;
      }
      IncludeCooperationCompanyTopBinding binding_includeCooperationTop = IncludeCooperationCompanyTopBinding.bind(includeCooperationTop);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_icon;
      ImageView ivMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreIcon == null) {
        break missingId;
      }

      id = R.id.nsv_bottom_layout;
      NestedScrollView nsvBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsvBottomLayout == null) {
        break missingId;
      }

      id = R.id.tb_top_bar;
      Toolbar tbTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tbTopBar == null) {
        break missingId;
      }

      id = R.id.tv_cooper_title;
      TextView tvCooperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperTitle == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the include views, to the constructor. The root
      // must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivityCooperationCompanyDetailBinding((CoordinatorLayout) rootView, ablTopBar,
          binding_includeCooperationBottom, binding_includeCooperationTop, ivBackIcon, ivMoreIcon,
          nsvBottomLayout, tbTopBar, tvCooperTitle);
    }
    // Reached only by a break in this method, so the name is always one of the eight ids checked
    // here. A failure thrown inside a nested bind never arrives at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
