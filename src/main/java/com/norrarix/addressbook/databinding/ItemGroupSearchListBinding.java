/*
 * Binds the item_group_search_list layout: a ConstraintLayout root with a RecyclerView child and a
 * TextView child. A root from either inflate overload, or one supplied by the caller, reaches
 * bind. bind looks up rv_list_group, then tv_group_type_name, and throws a NullPointerException
 * naming the first one absent. The binding only holds the views and sets no adapter or text on
 * them.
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

public final class ItemGroupSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvListGroup;

  @NonNull
  public final TextView tvGroupTypeName;

  private ItemGroupSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvListGroup, @NonNull TextView tvGroupTypeName) {
    this.rootView = rootView;
    this.rvListGroup = rvListGroup;
    this.tvGroupTypeName = tvGroupTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind receives the item root and not the parent.
    View root = inflater.inflate(R.layout.item_group_search_list, parent, false);
    // A true flag with a null parent calls addView on null, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSearchListBinding bind(@NonNull View rootView) {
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

      // Reached only when both lookups found a view; the cast then requires a ConstraintLayout
      // root.
      return new ItemGroupSearchListBinding((ConstraintLayout) rootView, rvListGroup,
          tvGroupTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
