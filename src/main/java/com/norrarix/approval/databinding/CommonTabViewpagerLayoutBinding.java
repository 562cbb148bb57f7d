/*
 * Holds typed references to the views of the common_tab_viewpager_layout layout. These are three
 * tab TextViews, each with a count TextView and an indicator View, plus a top line View, a
 * ConstraintLayout with id tab_title and a ViewPager. Both inflate overloads inflate the layout
 * and end in bind, and a caller that already has the inflated root can call bind directly. bind
 * resolves each of the 12 ids once, in a fixed order, and the private constructor stores the
 * results in final fields, so every field is set once and is non-null for the binding's lifetime.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.norrarix.approval.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot returns the same
 * ConstraintLayout the binding was built from.
 */
public final class CommonTabViewpagerLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three indicator Views and lineTop are typed as plain View, so only View operations are
   * available on them without a cast.
   */
  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorThree;

  @NonNull
  public final View indicatorTwo;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tabOne;

  @NonNull
  public final TextView tabThree;

  /**
   * Typed as ConstraintLayout because bind assigns the lookup for tab_title to that type; a view
   * with this id of another class fails there with a ClassCastException instead of reaching the
   * missing-view path.
   */
  @NonNull
  public final ConstraintLayout tabTitle;

  @NonNull
  public final TextView tabTwo;

  @NonNull
  public final TextView tvOneCount;

  @NonNull
  public final TextView tvThreeCount;

  @NonNull
  public final TextView tvTwoCount;

  /**
   * This is the support ViewPager, not ViewPager2, so any adapter set on it must be a
   * PagerAdapter.
   */
  @NonNull
  public final ViewPager vpPageContainer;

  /**
   * Receives only views that bind has already checked for null, and stores them without any
   * lookups of its own.
   */
  private CommonTabViewpagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicatorOne, @NonNull View indicatorThree, @NonNull View indicatorTwo,
      @NonNull View lineTop, @NonNull TextView tabOne, @NonNull TextView tabThree,
      @NonNull ConstraintLayout tabTitle, @NonNull TextView tabTwo, @NonNull TextView tvOneCount,
      @NonNull TextView tvThreeCount, @NonNull TextView tvTwoCount,
      @NonNull ViewPager vpPageContainer) {
    this.rootView = rootView;
    this.indicatorOne = indicatorOne;
    this.indicatorThree = indicatorThree;
    this.indicatorTwo = indicatorTwo;
    this.lineTop = lineTop;
    this.tabOne = tabOne;
    this.tabThree = tabThree;
    this.tabTitle = tabTitle;
    this.tabTwo = tabTwo;
    this.tvOneCount = tvOneCount;
    this.tvThreeCount = tvThreeCount;
    this.tvTwoCount = tvTwoCount;
    this.vpPageContainer = vpPageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so the XML layout_width
    // and layout_height of the root take effect only once the caller adds it to a parent with
    // suitable params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is used only to build the root's LayoutParams, and
    // the returned view is the layout root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.common_tab_viewpager_layout, parent, false);
    // Precondition: attachToParent true requires a non-null parent, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacks both tab_two and vp_page_container, tab_two is checked first (8th
   * of 12, since the lookups run alphabetically by id name), so only tab_two appears in the
   * exception.
   */
  @NonNull
  public static CommonTabViewpagerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.indicator_one;
      View indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = R.id.indicator_three;
      View indicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (indicatorThree == null) {
        break missingId;
      }

      id = R.id.indicator_two;
      View indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tab_one;
      TextView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.tab_three;
      TextView tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      id = R.id.tab_title;
      ConstraintLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.tab_two;
      TextView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.tv_one_count;
      TextView tvOneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOneCount == null) {
        break missingId;
      }

      id = R.id.tv_three_count;
      TextView tvThreeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeCount == null) {
        break missingId;
      }

      id = R.id.tv_two_count;
      TextView tvTwoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoCount == null) {
        break missingId;
      }

      id = R.id.vp_page_container;
      ViewPager vpPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpPageContainer == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all 12 lookups succeed.
      return new CommonTabViewpagerLayoutBinding((ConstraintLayout) rootView, indicatorOne,
          indicatorThree, indicatorTwo, lineTop, tabOne, tabThree, tabTitle, tabTwo, tvOneCount,
          tvThreeCount, tvTwoCount, vpPageContainer);
    }
    // This runs only after a break, because the success path returns inside the block.
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // layout id rather than a number. The local String reuses the label's name, which Java allows
    // because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
