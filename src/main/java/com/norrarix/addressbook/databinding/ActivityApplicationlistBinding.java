/*
 * Keeps references to the empty-state view, the list and the pull-to-refresh container of the
 * application list layout. Both inflate paths end in bind, which finds the three children by id
 * and builds the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityApplicationlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView rvOrgApplyList;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  private ActivityApplicationlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull RecyclerView rvOrgApplyList,
      @NonNull SmartRefreshLayout srlLayout) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.rvOrgApplyList = rvOrgApplyList;
    this.srlLayout = srlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_applicationlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationlistBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // The order of lookups decides which id is reported. If both rv_org_apply_list and srl_layout
    // are missing, the message names rv_org_apply_list, because the break happens there first.
    missingId: {
      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_org_apply_list;
      RecyclerView rvOrgApplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrgApplyList == null) {
        break missingId;
      }

      id = R.id.srl_layout;
      SmartRefreshLayout srlLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root element is another type fails
      // here with ClassCastException.
      return new ActivityApplicationlistBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          rvOrgApplyList, srlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
