/*
 * Binds the department-selection layout: an EditText, an ImageView, two RecyclerViews, a
 * ScrollView, five TextViews, two ConstraintLayouts and a nested binding for an included
 * level-list layout, all under a ConstraintLayout root. The inflate overloads build the tree and
 * hand its root to bind. Bind resolves the thirteen children by ID in order and stops at the first
 * miss. It turns the included layout's view into a nested binding object instead of storing the
 * raw view. Callers reach the included layout's children through that nested binding's own fields.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.norrarix.ddbeslibrary.databinding.IncludeLevelListLayoutBinding;

/**
 * Each field is final and set once, so the holder describes exactly the tree passed to bind.
 */
public final class ActivitySelectDeptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSelectDept;

  @NonNull
  public final ConstraintLayout clCompanyLayout;

  @NonNull
  public final RecyclerView deptSearchList;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivInputClear;

  /**
   * Unlike the other fields this is a binding object, not a view; it wraps the view found under
   * level_layout.
   */
  @NonNull
  public final IncludeLevelListLayoutBinding levelLayout;

  @NonNull
  public final RecyclerView rvSubList;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ScrollView svList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDeptLevel;

  @NonNull
  public final TextView tvSubDept;

  /**
   * Receives the nested binding already built by bind, not the raw include view, and only stores
   * references.
   */
  private ActivitySelectDeptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelectDept, @NonNull ConstraintLayout clCompanyLayout,
      @NonNull RecyclerView deptSearchList, @NonNull EditText etSearchInput,
      @NonNull ImageView ivInputClear, @NonNull IncludeLevelListLayoutBinding levelLayout,
      @NonNull RecyclerView rvSubList, @NonNull ConstraintLayout searchBar,
      @NonNull ScrollView svList, @NonNull TextView tvCancel, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDeptLevel, @NonNull TextView tvSubDept) {
    this.rootView = rootView;
    this.btnSelectDept = btnSelectDept;
    this.clCompanyLayout = clCompanyLayout;
    this.deptSearchList = deptSearchList;
    this.etSearchInput = etSearchInput;
    this.ivInputClear = ivInputClear;
    this.levelLayout = levelLayout;
    this.rvSubList = rvSubList;
    this.searchBar = searchBar;
    this.svList = svList;
    this.tvCancel = tvCancel;
    this.tvCompanyName = tvCompanyName;
    this.tvDeptLevel = tvDeptLevel;
    this.tvSubDept = tvSubDept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root, which bind
    // expects, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_dept, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeptBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing;
      // btn_select_dept is checked first.
      id = R.id.btn_select_dept;
      TextView btnSelectDept = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDept == null) {
        break missingId;
      }

      id = R.id.cl_company_layout;
      ConstraintLayout clCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCompanyLayout == null) {
        break missingId;
      }

      id = R.id.dept_search_list;
      RecyclerView deptSearchList = ViewBindings.findChildViewById(rootView, id);
      if (deptSearchList == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_input_clear;
      ImageView ivInputClear = ViewBindings.findChildViewById(rootView, id);
      if (ivInputClear == null) {
        break missingId;
      }

      // The included layout is located as a plain View by its include ID rather than as a specific
      // subclass, because only the nested binding below needs its contents.
      id = R.id.level_layout;
      View levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }
      // Any exception raised by the nested bind propagates out of this method unchanged. The
      // nested binding is built before the later lookups, so it is discarded if, for example,
      // rv_sub_list is missing.
      IncludeLevelListLayoutBinding binding_levelLayout = IncludeLevelListLayoutBinding.bind(levelLayout);

      id = R.id.rv_sub_list;
      RecyclerView rvSubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sv_list;
      ScrollView svList = ViewBindings.findChildViewById(rootView, id);
      if (svList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_dept_level;
      TextView tvDeptLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptLevel == null) {
        break missingId;
      }

      id = R.id.tv_sub_dept;
      TextView tvSubDept = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDept == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and the nested bind succeed; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivitySelectDeptBinding((ConstraintLayout) rootView, btnSelectDept,
          clCompanyLayout, deptSearchList, etSearchInput, ivInputClear, binding_levelLayout,
          rvSubList, searchBar, svList, tvCancel, tvCompanyName, tvDeptLevel, tvSubDept);
    }
    // Reports the first missing ID by its resource name, so the message points to the layout entry
    // rather than to a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
