/*
 * Binds the global search layout into typed final fields: a content container, an included search
 * bar, a MagicIndicator and a ViewPager2. bind resolves these four in order and wraps the search
 * bar view in SearchIncludeLayoutBinding. The private constructor receives them only when none is
 * missing, and getRoot returns the ConstraintLayout root.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.addressbook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySearchGlobalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConentLayout;

  @NonNull
  public final SearchIncludeLayoutBinding searchBar;

  /**
   * findChildViewById's result is cast by assignment, so a view of another class under
   * tb_top_layout fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MagicIndicator tbTopLayout;

  @NonNull
  public final ViewPager2 vpGroupPager;

  private ActivitySearchGlobalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConentLayout, @NonNull SearchIncludeLayoutBinding searchBar,
      @NonNull MagicIndicator tbTopLayout, @NonNull ViewPager2 vpGroupPager) {
    this.rootView = rootView;
    this.clConentLayout = clConentLayout;
    this.searchBar = searchBar;
    this.tbTopLayout = tbTopLayout;
    this.vpGroupPager = vpGroupPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; parent, if given, only supplies layout
    // params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.activity_search_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGlobalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming that child; later lookups are skipped.
    missingId: {
      id = R.id.cl_conent_layout;
      ConstraintLayout clConentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clConentLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Found as a plain View and then wrapped in its own binding; a missing include is reported
      // as search_bar.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchBar = SearchIncludeLayoutBinding.bind(searchBar);

      id = R.id.tb_top_layout;
      MagicIndicator tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.vp_group_pager;
      ViewPager2 vpGroupPager = ViewBindings.findChildViewById(rootView, id);
      if (vpGroupPager == null) {
        break missingId;
      }

      return new ActivitySearchGlobalBinding((ConstraintLayout) rootView, clConentLayout,
          binding_searchBar, tbTopLayout, vpGroupPager);
    }
    // Converts the failing id into its resource name so the NullPointerException identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
