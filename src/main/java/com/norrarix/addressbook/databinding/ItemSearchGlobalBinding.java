/*
 * Binds the item_search_global layout: a ConstraintLayout root with one RecyclerView and two
 * TextViews. It looks up the same rv_list_group and tv_group_type_name ids as
 * ItemGroupSearchListBinding, plus tv_watch_all. Each inflate overload ends in bind. bind checks
 * the three ids in that order and throws a NullPointerException naming the first one missing, so a
 * bound instance never holds a null view.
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

public final class ItemSearchGlobalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvListGroup;

  @NonNull
  public final TextView tvGroupTypeName;

  @NonNull
  public final TextView tvWatchAll;

  private ItemSearchGlobalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvListGroup, @NonNull TextView tvGroupTypeName,
      @NonNull TextView tvWatchAll) {
    this.rootView = rootView;
    this.rvListGroup = rvListGroup;
    this.tvGroupTypeName = tvGroupTypeName;
    this.tvWatchAll = tvWatchAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root. Attaching, if requested, is
    // done on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGlobalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.rv_list_group;
      RecyclerView rvListGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvListGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_type_name;
      TextView tvGroupTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypeName == null) {
        break missingId;
      }

      // Looked up last, so a root that has the first two ids but not tv_watch_all fails here, and
      // the message names tv_watch_all.
      id = R.id.tv_watch_all;
      TextView tvWatchAll = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAll == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all three lookups succeed.
      return new ItemSearchGlobalBinding((ConstraintLayout) rootView, rvListGroup, tvGroupTypeName,
          tvWatchAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
