/*
 * Binds the views of the activity_dept_select layout to typed final fields, so callers do not
 * repeat id lookups. Callers get an instance only through inflate, which builds the view tree and
 * passes it to bind, or through bind on an existing root. bind resolves each required id in a
 * fixed order and wraps the two included layouts in their own binding classes. It either returns a
 * fully populated object or throws an exception naming the first id it could not find.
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

public final class ActivityDeptSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSelectDept;

  /**
   * Wraps the included layout found under org_root; its own bind has already run on that view, so
   * its fields are resolved.
   */
  @NonNull
  public final ItemSelectDeptLayoutBinding orgRoot;

  @NonNull
  public final RecyclerView rvLevelList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListSearch;

  @NonNull
  public final LayoutSearchBarDeptBinding searchBar;

  @NonNull
  public final TextView tvSelectDeptCount;

  @NonNull
  public final TextView tvSubDept;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null
   * before calling it.
   */
  private ActivityDeptSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelectDept, @NonNull ItemSelectDeptLayoutBinding orgRoot,
      @NonNull RecyclerView rvLevelList, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvListSearch, @NonNull LayoutSearchBarDeptBinding searchBar,
      @NonNull TextView tvSelectDeptCount, @NonNull TextView tvSubDept) {
    this.rootView = rootView;
    this.btnSelectDept = btnSelectDept;
    this.orgRoot = orgRoot;
    this.rvLevelList = rvLevelList;
    this.rvList = rvList;
    this.rvListSearch = rvListSearch;
    this.searchBar = searchBar;
    this.tvSelectDeptCount = tvSelectDeptCount;
    this.tvSubDept = tvSubDept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed for layout parameters but attachToParent is fixed to false, and the root is
   * added manually only when asked; in both cases getRoot returns the inflated root, not parent.
   */
  @NonNull
  public static ActivityDeptSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dept_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptSelectBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out while id still holds the id that failed, and
    // control falls to the throw below instead of reaching the constructor call.
    missingId: {
      id = R.id.btn_select_dept;
      TextView btnSelectDept = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDept == null) {
        break missingId;
      }

      id = R.id.org_root;
      View orgRoot = ViewBindings.findChildViewById(rootView, id);
      if (orgRoot == null) {
        break missingId;
      }
      // Binding the included layout here means a failure inside it surfaces from that class's
      // bind, before the remaining ids of this layout are checked.
      ItemSelectDeptLayoutBinding binding_orgRoot = ItemSelectDeptLayoutBinding.bind(orgRoot);

      id = R.id.rv_level_list;
      RecyclerView rvLevelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLevelList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list_search;
      RecyclerView rvListSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvListSearch == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      LayoutSearchBarDeptBinding binding_searchBar = LayoutSearchBarDeptBinding.bind(searchBar);

      id = R.id.tv_select_dept_count;
      TextView tvSelectDeptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDeptCount == null) {
        break missingId;
      }

      id = R.id.tv_sub_dept;
      TextView tvSubDept = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDept == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityDeptSelectBinding((ConstraintLayout) rootView, btnSelectDept,
          binding_orgRoot, rvLevelList, rvList, rvListSearch, binding_searchBar, tvSelectDeptCount,
          tvSubDept);
    }
    // Example: if every view but tv_sub_dept is present, id equals R.id.tv_sub_dept here, and the
    // message ends with its full resource name in package:id/tv_sub_dept form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
