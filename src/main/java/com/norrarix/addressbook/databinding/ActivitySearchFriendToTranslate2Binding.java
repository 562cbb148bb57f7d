/*
 * Binds a layout holding a data container, an empty-state view, an included search bar and a
 * session RecyclerView into typed final fields. inflate creates the views and passes the root to
 * bind. bind looks up the four children in order and turns the search include into its own
 * SearchIncludeLayoutBinding. It constructs the object only when all of them are found.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivitySearchFriendToTranslate2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  /**
   * A nested binding rather than a View, created in bind from the view found under
   * search_inclue_layout.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchInclueLayout;

  @NonNull
  public final RecyclerView sessionRecycler;

  private ActivitySearchFriendToTranslate2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull SearchIncludeLayoutBinding searchInclueLayout,
      @NonNull RecyclerView sessionRecycler) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.searchInclueLayout = searchInclueLayout;
    this.sessionRecycler = sessionRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendToTranslate2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendToTranslate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout's own view; it joins parent only
    // through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_friend_to_translate2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendToTranslate2Binding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that child's resource id, skipping
    // every later lookup and the return.
    missingId: {
      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_inclue_layout;
      // Checked as a View before wrapping, so an absent include gets the missing-view message; an
      // exception from SearchIncludeLayoutBinding.bind propagates unchanged.
      View searchInclueLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInclueLayout == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchInclueLayout = SearchIncludeLayoutBinding.bind(searchInclueLayout);

      id = R.id.session_recycler;
      RecyclerView sessionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sessionRecycler == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // has another class.
      return new ActivitySearchFriendToTranslate2Binding((ConstraintLayout) rootView, dataLayout,
          layoutEmptyLayout, binding_searchInclueLayout, sessionRecycler);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
