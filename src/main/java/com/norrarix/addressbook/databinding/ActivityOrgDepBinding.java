/*
 * Binds the nine required child views of the activity_org_dep layout to final fields: two
 * RecyclerViews plus several TextViews and ConstraintLayouts. inflate creates the layout and hands
 * its root to bind, or a caller passes an existing root to bind directly. bind searches for each
 * id in turn and throws on the first absent one, so a returned object has every field set.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityOrgDepBinding implements ViewBinding {
  /**
   * Root of the hierarchy. bind casts the view it receives to ConstraintLayout, so a layout with
   * another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout company;

  @NonNull
  public final TextView moveText;

  @NonNull
  public final RecyclerView rvLevelList;

  @NonNull
  public final RecyclerView rvSubDeptList;

  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDeptLevel;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSubDept;

  private ActivityOrgDepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout company, @NonNull TextView moveText,
      @NonNull RecyclerView rvLevelList, @NonNull RecyclerView rvSubDeptList,
      @NonNull ConstraintLayout search, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDeptLevel, @NonNull TextView tvSearch, @NonNull TextView tvSubDept) {
    this.rootView = rootView;
    this.company = company;
    this.moveText = moveText;
    this.rvLevelList = rvLevelList;
    this.rvSubDeptList = rvSubDeptList;
    this.search = search;
    this.tvCompanyName = tvCompanyName;
    this.tvDeptLevel = tvDeptLevel;
    this.tvSearch = tvSearch;
    this.tvSubDept = tvSubDept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and without attaching.
   */
  @NonNull
  public static ActivityOrgDepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgDepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root. When
    // attachToParent is true, parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_org_dep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with company and moveText present but rv_level_list absent, the block exits with id
   * equal to R.id.rv_level_list, and the remaining six ids are never searched.
   */
  @NonNull
  public static ActivityOrgDepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // As in every step below, id is set before the lookup so a break carries the id just
      // searched for.
      id = R.id.company;
      ConstraintLayout company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.moveText;
      TextView moveText = ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      // Only the RecyclerView references are obtained; this class sets no adapter or layout
      // manager on either list.
      id = R.id.rv_level_list;
      RecyclerView rvLevelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLevelList == null) {
        break missingId;
      }

      id = R.id.rv_sub_dept_list;
      RecyclerView rvSubDeptList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubDeptList == null) {
        break missingId;
      }

      id = R.id.search;
      ConstraintLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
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

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_sub_dept;
      TextView tvSubDept = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDept == null) {
        break missingId;
      }

      // Argument order must follow the private constructor's parameter list. Several arguments
      // share the TextView type, so a swap would still compile.
      return new ActivityOrgDepBinding((ConstraintLayout) rootView, company, moveText,
          rvLevelList, rvSubDeptList, search, tvCompanyName, tvDeptLevel, tvSearch, tvSubDept);
    }
    // Resolves the id to its full resource name for the message. Because of the throw, bind never
    // returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
