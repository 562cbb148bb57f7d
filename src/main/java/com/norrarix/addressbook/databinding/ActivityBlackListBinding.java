/*
 * Wraps the blacklist layout: a RecyclerView for entries and an empty-state view, under a
 * RelativeLayout root. bind finds both children or throws a NullPointerException naming the one it
 * could not find. inflate inflates the layout and calls bind.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivityBlackListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView blackRecycler;

  @NonNull
  public final PageEmptyView layoutBlackEmpty;

  private ActivityBlackListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView blackRecycler, @NonNull PageEmptyView layoutBlackEmpty) {
    this.rootView = rootView;
    this.blackRecycler = blackRecycler;
    this.layoutBlackEmpty = layoutBlackEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so its own root is returned and handed to bind. Adding it
    // to parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // black_recycler is checked first, so if both children are missing the error names
    // black_recycler.
    missingId: {
      id = R.id.black_recycler;
      RecyclerView blackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blackRecycler == null) {
        break missingId;
      }

      id = R.id.layout_black_empty;
      PageEmptyView layoutBlackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlackEmpty == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityBlackListBinding((RelativeLayout) rootView, blackRecycler,
          layoutBlackEmpty);
    }
    // getResourceName maps the int id back to its readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
