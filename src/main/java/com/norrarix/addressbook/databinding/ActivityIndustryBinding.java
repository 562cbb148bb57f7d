/*
 * Binds the two RecyclerViews of the activity_industry layout and its ConstraintLayout root to
 * final fields. inflate creates the tree and delegates to bind. bind looks up both lists in order
 * and throws a NullPointerException naming the first absent id, so a returned binding always has
 * both lists set.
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

public final class ActivityIndustryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler1Industry;

  @NonNull
  public final RecyclerView recycler2Industry;

  /**
   * Reached only from bind, after both lookups have succeeded.
   */
  private ActivityIndustryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler1Industry, @NonNull RecyclerView recycler2Industry) {
    this.rootView = rootView;
    this.recycler1Industry = recycler1Industry;
    this.recycler2Industry = recycler2Industry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, which is then attached by hand if
    // asked for and handed to bind.
    View root = inflater.inflate(R.layout.activity_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndustryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // If recycler1_industry is absent, id stays at its value and recycler2_industry is never
    // looked up; if only the second is absent, id is R.id.recycler2_industry when the break runs.
    missingId: {
      id = R.id.recycler1_industry;
      RecyclerView recycler1Industry = ViewBindings.findChildViewById(rootView, id);
      if (recycler1Industry == null) {
        break missingId;
      }

      id = R.id.recycler2_industry;
      RecyclerView recycler2Industry = ViewBindings.findChildViewById(rootView, id);
      if (recycler2Industry == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityIndustryBinding((ConstraintLayout) rootView, recycler1Industry,
          recycler2Industry);
    }
    // Builds the exception message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
