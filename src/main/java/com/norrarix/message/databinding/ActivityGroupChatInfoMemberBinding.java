/*
 * Wraps the activity_group_chat_info_member layout, rooted in a ConstraintLayout, holding its
 * PageEmptyView, its member RecyclerView and a nested binding for the included search bar. inflate
 * passes the new view to bind, which looks up the three children in order and throws naming the
 * first absent id; otherwise it builds the instance.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.message.R;

public final class ActivityGroupChatInfoMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final com.norrarix.common.widget.PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView rvGroupMemberList;

  /**
   * Holds a binding object, not a view: bind wraps the view found under R.id.search_bar with
   * SearchInclueLayoutBinding.bind.
   */
  @NonNull
  public final SearchInclueLayoutBinding searchBar;

  private ActivityGroupChatInfoMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.norrarix.common.widget.PageEmptyView layoutEmptyLayout,
      @NonNull RecyclerView rvGroupMemberList, @NonNull SearchInclueLayoutBinding searchBar) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.rvGroupMemberList = rvGroupMemberList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatInfoMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatInfoMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the new view, not the parent, is returned and passed to
    // bind; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_group_chat_info_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatInfoMemberBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_empty_layout;
      com.norrarix.common.widget.PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_member_list;
      RecyclerView rvGroupMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMemberList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The nested bind runs only after search_bar itself has been found. Any exception it throws
      // is not caught here and leaves this method without reaching the throw below.
      SearchInclueLayoutBinding binding_searchBar = SearchInclueLayoutBinding.bind(searchBar);

      // The ConstraintLayout cast comes last, so a top view of a different type fails with
      // ClassCastException only after all lookups have succeeded.
      return new ActivityGroupChatInfoMemberBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          rvGroupMemberList, binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
