/*
 * Binds a layout holding a TabLayout and a ViewPager2 under a ConstraintLayout root. Inflation
 * passes the new tree to bind. bind finds both views by ID in order and either constructs the
 * binding or throws naming the first missing ID. The class only stores the two views and contains
 * no code linking the tabs to the pager's pages.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belrizo.work.R;

/**
 * A view binding class for the layout resource {@code activity_report_list.xml}.
 */
public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bottomTabLayout;

  @NonNull
  public final ViewPager2 contentViewPager;

  private ActivityReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout bottomTabLayout, @NonNull ViewPager2 contentViewPager) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.contentViewPager = contentViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so layout params fit it; attaching is done separately so the returned
    // View is always this layout's root.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked first, so when both views are absent the exception names
      // bottomTabLayout.
      id = R.id.bottomTabLayout;
      TabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityReportListBinding((ConstraintLayout) rootView, bottomTabLayout,
          contentViewPager);
    }
    // Converts the numeric ID left by the failed lookup back into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
