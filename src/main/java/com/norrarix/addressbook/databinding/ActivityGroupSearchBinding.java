/*
 * Exposes the three views of the activity_group_search layout: an empty-state view, an included
 * search bar and a results RecyclerView. inflate builds the tree and passes it to bind, which
 * resolves each id in order and stops at the first one missing. The included bar is resolved to a
 * View and then wrapped in its own SearchIncludeLayoutBinding, so its parts are reached through
 * the searchBar field.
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

public final class ActivityGroupSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final SearchIncludeLayoutBinding searchBar;

  @NonNull
  public final RecyclerView searchGroupRv;

  /**
   * Private and used only by bind, once every child has been found.
   */
  private ActivityGroupSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull SearchIncludeLayoutBinding searchBar,
      @NonNull RecyclerView searchGroupRv) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.searchBar = searchBar;
    this.searchGroupRv = searchGroupRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the inflater returns the new root itself; the optional addView then
    // attaches it.
    View root = inflater.inflate(R.layout.activity_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Any break leaves id set to the view that was not found, and control drops to the throw after
    // the block.
    missingId: {
      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Fetched as a plain View because it is the root of an included layout, then wrapped in the
      // nested binding before the next lookup.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchBar = SearchIncludeLayoutBinding.bind(searchBar);

      id = R.id.searchGroupRv;
      RecyclerView searchGroupRv = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityGroupSearchBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          binding_searchBar, searchGroupRv);
    }
    // Reports the missing view by resource name, for example one ending in id/searchGroupRv when
    // only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
