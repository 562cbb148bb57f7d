/*
 * Gives typed access to the activity_membersearchresult layout: an empty-state view, an included
 * search layout and a RecyclerView of search results under a ConstraintLayout root. inflate
 * produces the tree and calls bind. bind checks each id in a fixed order, wraps the included
 * layout in a SearchIncludeLayoutBinding, and returns an immutable binding only when all three
 * views exist. Otherwise it throws a NullPointerException naming the first id not found.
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

public final class ActivityMembersearchresultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  /**
   * Nested binding for the included search layout, so its inner views are read through this field.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchInclueLayout;

  @NonNull
  public final RecyclerView searchUserList;

  /**
   * Private, so instances come only from bind with every reference already checked for null.
   */
  private ActivityMembersearchresultBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull SearchIncludeLayoutBinding searchInclueLayout,
      @NonNull RecyclerView searchUserList) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.searchInclueLayout = searchInclueLayout;
    this.searchUserList = searchUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembersearchresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembersearchresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the inflated root; attachment, if requested,
    // happens right after.
    View root = inflater.inflate(R.layout.activity_membersearchresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembersearchresultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // A break leaves id naming the view that was not found and skips straight to the throw.
    missingId: {
      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_inclue_layout;
      // The include's root is taken as a plain View and passed to SearchIncludeLayoutBinding.bind
      // on the next line.
      View searchInclueLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInclueLayout == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchInclueLayout = SearchIncludeLayoutBinding.bind(searchInclueLayout);

      id = R.id.searchUserList;
      RecyclerView searchUserList = ViewBindings.findChildViewById(rootView, id);
      if (searchUserList == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise the cast throws ClassCastException.
      return new ActivityMembersearchresultBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          binding_searchInclueLayout, searchUserList);
    }
    // For example, a layout lacking searchUserList produces a message ending in id/searchUserList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
