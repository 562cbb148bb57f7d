/*
 * Binds the activity_friend_list_layout, a ConstraintLayout root holding eight required views
 * including an included search layout, to typed final fields. Instances come only from inflate or
 * bind, and inflate delegates to bind after building the tree. bind resolves ids in a fixed order
 * and builds the nested SearchIncludeLayoutBinding as soon as its view is found. A single missing
 * view anywhere stops construction with an exception that names it.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivityFriendListLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final TextView createProgramText;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  /**
   * Nested binding over the included layout, so its children are reached through this field rather
   * than by a direct lookup.
   */
  @NonNull
  public final SearchIncludeLayoutBinding searchInclueLayout;

  @NonNull
  public final TextView selectAllMember;

  @NonNull
  public final ImageView selectCheck;

  /**
   * Private constructor; bind guarantees each argument is non-null before calling it.
   */
  private ActivityFriendListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull TextView createProgramText,
      @NonNull LinearLayout dataLayout, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull RecyclerView mainRecycler, @NonNull SearchIncludeLayoutBinding searchInclueLayout,
      @NonNull TextView selectAllMember, @NonNull ImageView selectCheck) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.createProgramText = createProgramText;
    this.dataLayout = dataLayout;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.mainRecycler = mainRecycler;
    this.searchInclueLayout = searchInclueLayout;
    this.selectAllMember = selectAllMember;
    this.selectCheck = selectCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout is inflated without a parent's layout parameters and left
   * detached.
   */
  @NonNull
  public static ActivityFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup below breaks here; id then holds the id that was just tried.
    missingId: {
      id = R.id.cl_title_layout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.createProgramText;
      TextView createProgramText = ViewBindings.findChildViewById(rootView, id);
      if (createProgramText == null) {
        break missingId;
      }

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

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.search_inclue_layout;
      // Fetched as a plain View because it is only handed to the nested binding's bind, which
      // resolves the included layout's own children.
      View searchInclueLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInclueLayout == null) {
        break missingId;
      }
      SearchIncludeLayoutBinding binding_searchInclueLayout = SearchIncludeLayoutBinding.bind(searchInclueLayout);

      id = R.id.selectAllMember;
      TextView selectAllMember = ViewBindings.findChildViewById(rootView, id);
      if (selectAllMember == null) {
        break missingId;
      }

      id = R.id.select_check;
      ImageView selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityFriendListLayoutBinding((ConstraintLayout) rootView, clTitleLayout,
          createProgramText, dataLayout, layoutEmptyLayout, mainRecycler,
          binding_searchInclueLayout, selectAllMember, selectCheck);
    }
    // Example: with main_recycler absent, the lookups from cl_title_layout through
    // layout_empty_layout pass, the break happens at main_recycler, and the message names that
    // resource; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
