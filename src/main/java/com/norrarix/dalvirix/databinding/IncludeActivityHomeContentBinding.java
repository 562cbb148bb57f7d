/*
 * Wraps a LinearLayout root that holds toolbar, tab and pager widgets in typed public fields. bind
 * looks up fourteen child views by resource ID in a fixed order and, once all are found, passes
 * them with the root to the private constructor. If any lookup returns null, bind leaves the
 * labelled block and throws an exception naming the missing ID. ActivityHomeBinding.bind calls
 * this bind with the view it finds under activity_home_content.
 */
package com.norrarix.dalvirix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norrarix.common.widget.NoScrollPager;
import com.norrarix.dalvirix.R;

public final class IncludeActivityHomeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, like ivLeftDotNew and msgClick, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View ivDotRightNew;

  @NonNull
  public final View ivLeftDotNew;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final ImageView ivToolbarRight;

  @NonNull
  public final ImageView ivToolbarRight2;

  @NonNull
  public final ConstraintLayout layToolbarLeft;

  @NonNull
  public final View msgClick;

  @NonNull
  public final LinearLayout parentHome;

  @NonNull
  public final LinearLayout tabWork;

  @NonNull
  public final TabLayout tablayoutHome;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final NoScrollPager vpHome;

  private IncludeActivityHomeContentBinding(@NonNull LinearLayout rootView,
      @NonNull View ivDotRightNew, @NonNull View ivLeftDotNew, @NonNull ImageView ivToolbarLeft,
      @NonNull ImageView ivToolbarRight, @NonNull ImageView ivToolbarRight2,
      @NonNull ConstraintLayout layToolbarLeft, @NonNull View msgClick,
      @NonNull LinearLayout parentHome, @NonNull LinearLayout tabWork,
      @NonNull TabLayout tablayoutHome, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvToolbarRight, @NonNull NoScrollPager vpHome) {
    this.rootView = rootView;
    this.ivDotRightNew = ivDotRightNew;
    this.ivLeftDotNew = ivLeftDotNew;
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.ivToolbarRight2 = ivToolbarRight2;
    this.layToolbarLeft = layToolbarLeft;
    this.msgClick = msgClick;
    this.parentHome = parentHome;
    this.tabWork = tabWork;
    this.tablayoutHome = tablayoutHome;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvToolbarRight = tvToolbarRight;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActivityHomeContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup it still holds that view's ID for the
    // error message. Views are checked in the order written, and the first missing one stops the
    // search.
    int id;
    missingId: {
      id = R.id.iv_dot_right_new;
      // findChildViewById returns null when rootView is not a ViewGroup or no child subtree
      // contains the ID. It searches the children, not the root itself.
      View ivDotRightNew = ViewBindings.findChildViewById(rootView, id);
      if (ivDotRightNew == null) {
        break missingId;
      }

      id = R.id.iv_left_dot_new;
      View ivLeftDotNew = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDotNew == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_left;
      // The generic lookup takes its target type from the variable. A view with this ID but a
      // different class therefore causes a ClassCastException here rather than a null result.
      ImageView ivToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeft == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right;
      ImageView ivToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRight == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right2;
      ImageView ivToolbarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRight2 == null) {
        break missingId;
      }

      id = R.id.lay_toolbar_left;
      ConstraintLayout layToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (layToolbarLeft == null) {
        break missingId;
      }

      id = R.id.msg_click;
      View msgClick = ViewBindings.findChildViewById(rootView, id);
      if (msgClick == null) {
        break missingId;
      }

      id = R.id.parent_home;
      LinearLayout parentHome = ViewBindings.findChildViewById(rootView, id);
      if (parentHome == null) {
        break missingId;
      }

      id = R.id.tab_work;
      LinearLayout tabWork = ViewBindings.findChildViewById(rootView, id);
      if (tabWork == null) {
        break missingId;
      }

      id = R.id.tablayout_home;
      TabLayout tablayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right;
      TextView tvToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRight == null) {
        break missingId;
      }

      id = R.id.vp_home;
      NoScrollPager vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed. The binding is built only after
      // all fourteen lookups pass, so a returned object never has a null field.
      return new IncludeActivityHomeContentBinding((LinearLayout) rootView, ivDotRightNew,
          ivLeftDotNew, ivToolbarLeft, ivToolbarRight, ivToolbarRight2, layToolbarLeft, msgClick,
          parentHome, tabWork, tablayoutHome, toolbar, toolbarTitle, tvToolbarRight, vpHome);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message. The exception is unchecked, so it propagates out of this bind and out of any
    // enclosing binding's bind that called it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
