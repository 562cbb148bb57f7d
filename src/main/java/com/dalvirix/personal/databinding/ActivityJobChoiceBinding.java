/*
 * Binds the activity_job_choice layout. Two ListView children are looked up by id beneath the
 * root, and the root itself, a LinearLayout, is stored both privately and as llAll. bind throws a
 * NullPointerException naming the first missing list, and both inflate overloads go through bind.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

public final class ActivityJobChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView classifyMainlist;

  @NonNull
  public final ListView classifyMorelist;

  /**
   * The same object as the private root and the value returned by getRoot(); it is not a child
   * view.
   */
  @NonNull
  public final LinearLayout llAll;

  private ActivityJobChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ListView classifyMainlist, @NonNull ListView classifyMorelist,
      @NonNull LinearLayout llAll) {
    this.rootView = rootView;
    this.classifyMainlist = classifyMainlist;
    this.classifyMorelist = classifyMorelist;
    this.llAll = llAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own top view, so bind can use it directly as llAll.
    View root = inflater.inflate(R.layout.activity_job_choice, parent, false);
    if (attachToParent) {
      // Manual attachment; requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobChoiceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.classify_mainlist;
      ListView classifyMainlist = ViewBindings.findChildViewById(rootView, id);
      if (classifyMainlist == null) {
        break missingId;
      }

      id = R.id.classify_morelist;
      ListView classifyMorelist = ViewBindings.findChildViewById(rootView, id);
      if (classifyMorelist == null) {
        break missingId;
      }

      // Taken from rootView itself rather than searched for, so llAll can never be the missing
      // view. A non-LinearLayout root fails here with ClassCastException.
      LinearLayout llAll = (LinearLayout) rootView;

      return new ActivityJobChoiceBinding((LinearLayout) rootView, classifyMainlist,
          classifyMorelist, llAll);
    }
    // Only classify_mainlist or classify_morelist can be named here, since those are the only
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
