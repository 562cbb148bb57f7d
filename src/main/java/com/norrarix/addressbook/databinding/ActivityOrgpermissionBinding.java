/*
 * Binds the activity_orgpermission layout, whose ConstraintLayout root holds a PageEmptyView and a
 * RecyclerView, to final fields. Both inflate overloads end in bind, which looks up the two
 * children in order and throws, naming the first one not found.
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

public final class ActivityOrgpermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView orgPermissionList;

  private ActivityOrgpermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull RecyclerView orgPermissionList) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.orgPermissionList = orgPermissionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgpermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only through addView below, which needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_orgpermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgpermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_empty_layout;
      // Looked up first, so when both children are absent the exception names layout_empty_layout.
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.org_permission_list;
      RecyclerView orgPermissionList = ViewBindings.findChildViewById(rootView, id);
      if (orgPermissionList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass; a root of another class
      // throws ClassCastException.
      return new ActivityOrgpermissionBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          orgPermissionList);
    }
    // Runs only after a break, with id holding the failed lookup; the numeric id becomes its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
