/*
 * Binds the activity_mineorganization layout: an empty-state view and one RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves the two ids
 * in order and either returns a binding holding both views or throws a NullPointerException naming
 * the first id it could not find.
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

public final class ActivityMineorganizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView recyclerMineo;

  /**
   * Used only by bind, so both child references are non-null whenever an instance exists.
   */
  private ActivityMineorganizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull RecyclerView recyclerMineo) {
    this.rootView = rootView;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.recyclerMineo = recyclerMineo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineorganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineorganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root; the parent, when given, is used for
    // layout params and then for the optional addView.
    View root = inflater.inflate(R.layout.activity_mineorganization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineorganizationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // If layout_empty_layout is not found, the break happens with id still at that value and
    // recycler_mineo is not looked up.
    missingId: {
      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_mineo;
      RecyclerView recyclerMineo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMineo == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a ConstraintLayout.
      return new ActivityMineorganizationBinding((ConstraintLayout) rootView, layoutEmptyLayout,
          recyclerMineo);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
