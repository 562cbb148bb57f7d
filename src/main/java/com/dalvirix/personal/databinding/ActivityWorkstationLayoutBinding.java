/*
 * Holds typed references to the views of the activity_workstation_layout resource: a
 * ConstraintLayout root containing a nested ConstraintLayout, a PageEmptyView, a RecyclerView and
 * a TextView. Inflate creates the tree, and bind resolves the four children by id, throwing if any
 * is missing. So each public field is non-null once a binding exists.
 */
package com.dalvirix.personal.databinding;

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

import com.dalvirix.personal.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivityWorkstationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout distinct from the root. getRoot returns the outer one; this field
   * holds the inner one found by cl_data_layout.
   */
  @NonNull
  public final ConstraintLayout clDataLayout;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvOrgCount;

  private ActivityWorkstationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataLayout, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull RecyclerView rvList, @NonNull TextView tvOrgCount) {
    this.rootView = rootView;
    this.clDataLayout = clDataLayout;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.rvList = rvList;
    this.tvOrgCount = tvOrgCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkstationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkstationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_workstation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkstationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups are ordered by field. A layout missing only rv_list passes the first two checks
      // and then reports rv_list.
      id = R.id.cl_data_layout;
      ConstraintLayout clDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDataLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_org_count;
      TextView tvOrgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgCount == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The RecyclerView is handed over as found, with
      // no adapter or layout manager set here, and it shows no items until a caller sets both.
      return new ActivityWorkstationLayoutBinding((ConstraintLayout) rootView, clDataLayout,
          layoutEmptyLayout, rvList, tvOrgCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name from getResourceName. For example, the
    // message ends in id/tv_org_count when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
