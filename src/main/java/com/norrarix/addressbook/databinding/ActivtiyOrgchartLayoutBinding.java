/*
 * Holds typed references to the seventeen named child views of the activtiy_orgchart_layout
 * resource, whose root is a RelativeLayout. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up each child by resource id and hands them all to the private constructor. Every field is
 * final and set once. If any lookup returns null, binding stops with a NullPointerException naming
 * that id, so no instance ever holds a null view.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

/**
 * Implements ViewBinding so callers can reach the inflated tree through getRoot, as with any other
 * binding.
 */
public final class ActivtiyOrgchartLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout company;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView ivDeptSetIcon;

  @NonNull
  public final View lineEmpty;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvDeptMemberList;

  @NonNull
  public final RecyclerView rvLevelList;

  @NonNull
  public final RecyclerView rvSubDeptList;

  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final TextView tvAddDept;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDeptLevel;

  @NonNull
  public final TextView tvImportMember;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSubDept;

  @NonNull
  public final TextView tvSubDeptCount;

  @NonNull
  public final ConstraintLayout twoBtnsContainRl;

  /**
   * Private, so instances come only from bind. Arguments are stored in the same order as the
   * fields, and several share a type, so a swapped pair would still compile but point at the wrong
   * views.
   */
  private ActivtiyOrgchartLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout company, @NonNull ConstraintLayout empty,
      @NonNull ImageView ivDeptSetIcon, @NonNull View lineEmpty, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView rvDeptMemberList, @NonNull RecyclerView rvLevelList,
      @NonNull RecyclerView rvSubDeptList, @NonNull ConstraintLayout search,
      @NonNull TextView tvAddDept, @NonNull TextView tvCompanyName, @NonNull TextView tvDeptLevel,
      @NonNull TextView tvImportMember, @NonNull TextView tvSearch, @NonNull TextView tvSubDept,
      @NonNull TextView tvSubDeptCount, @NonNull ConstraintLayout twoBtnsContainRl) {
    this.rootView = rootView;
    this.company = company;
    this.empty = empty;
    this.ivDeptSetIcon = ivDeptSetIcon;
    this.lineEmpty = lineEmpty;
    this.nsvContent = nsvContent;
    this.rvDeptMemberList = rvDeptMemberList;
    this.rvLevelList = rvLevelList;
    this.rvSubDeptList = rvSubDeptList;
    this.search = search;
    this.tvAddDept = tvAddDept;
    this.tvCompanyName = tvCompanyName;
    this.tvDeptLevel = tvDeptLevel;
    this.tvImportMember = tvImportMember;
    this.tvSearch = tvSearch;
    this.tvSubDept = tvSubDept;
    this.tvSubDeptCount = tvSubDeptCount;
    this.twoBtnsContainRl = twoBtnsContainRl;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, whether it came from inflate or from
   * the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivtiyOrgchartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtiyOrgchartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params and the
    // returned view is the layout's own root rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activtiy_orgchart_layout, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order and only the first absent one is reported. For example, if
   * company and empty are found but iv_dept_set_icon is not, id still holds R.id.iv_dept_set_icon
   * at the break, the later ids are never looked up, and the message names iv_dept_set_icon.
   */
  @NonNull
  public static ActivtiyOrgchartLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.company;
      // The generic result is cast at this assignment, so a view with this id but a different
      // class fails with ClassCastException instead.
      ConstraintLayout company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_dept_set_icon;
      ImageView ivDeptSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeptSetIcon == null) {
        break missingId;
      }

      id = R.id.line_empty;
      View lineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lineEmpty == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_dept_member_list;
      RecyclerView rvDeptMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeptMemberList == null) {
        break missingId;
      }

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

      id = R.id.tv_add_dept;
      TextView tvAddDept = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDept == null) {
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

      id = R.id.tv_import_member;
      TextView tvImportMember = ViewBindings.findChildViewById(rootView, id);
      if (tvImportMember == null) {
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

      id = R.id.tv_sub_dept_count;
      TextView tvSubDeptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDeptCount == null) {
        break missingId;
      }

      id = R.id.two_btns_contain_rl;
      ConstraintLayout twoBtnsContainRl = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnsContainRl == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the root is a RelativeLayout and
      // throws ClassCastException otherwise.
      return new ActivtiyOrgchartLayoutBinding((RelativeLayout) rootView, company, empty,
          ivDeptSetIcon, lineEmpty, nsvContent, rvDeptMemberList, rvLevelList, rvSubDeptList,
          search, tvAddDept, tvCompanyName, tvDeptLevel, tvImportMember, tvSearch, tvSubDept,
          tvSubDeptCount, twoBtnsContainRl);
    }
    // Uses the root's Resources to turn the numeric id into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
