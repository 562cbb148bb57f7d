/*
 * Gives typed access to the ten child views of the activity_group_list layout plus its
 * ConstraintLayout root. inflate creates the view tree and delegates to bind. bind looks the views
 * up one by one and either returns a fully populated, immutable binding or throws a
 * NullPointerException naming the first id it could not find. Callers use getRoot for the content
 * view and read the public fields directly.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.addressbook.R;

public final class ActivityGroupListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps the ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clJoinLayout;

  @NonNull
  public final ConstraintLayout clTopSearch;

  @NonNull
  public final ConstraintLayout clUnJoinLayout;

  @NonNull
  public final View lineJoinPrivate;

  @NonNull
  public final View lineUnJoin;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView tvJoinPrivate;

  @NonNull
  public final TextView tvUnJoin;

  @NonNull
  public final ViewPager2 vpGroupPager;

  /**
   * Only bind calls this, after every argument has passed a null check; no other validation
   * happens here.
   */
  private ActivityGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clJoinLayout,
      @NonNull ConstraintLayout clTopSearch, @NonNull ConstraintLayout clUnJoinLayout,
      @NonNull View lineJoinPrivate, @NonNull View lineUnJoin, @NonNull TextView search,
      @NonNull TextView tvJoinPrivate, @NonNull TextView tvUnJoin,
      @NonNull ViewPager2 vpGroupPager) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.clJoinLayout = clJoinLayout;
    this.clTopSearch = clTopSearch;
    this.clUnJoinLayout = clUnJoinLayout;
    this.lineJoinPrivate = lineJoinPrivate;
    this.lineUnJoin = lineUnJoin;
    this.search = search;
    this.tvJoinPrivate = tvJoinPrivate;
    this.tvUnJoin = tvUnJoin;
    this.vpGroupPager = vpGroupPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, where the root's layout_ attributes have no
    // parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value as the inflated root rather than the
    // parent; attaching is done separately just below, when requested.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // A break from this block means the view for the current id was not found; only when every
    // lookup succeeds is the return inside the block reached, so no half-built binding escapes.
    missingId: {
      id = R.id.cl_group;
      // Each lookup searches the views beneath rootView and returns null for an absent id; a view
      // under this id that is not a ConstraintLayout fails with ClassCastException instead.
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.cl_join_layout;
      ConstraintLayout clJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (clJoinLayout == null) {
        break missingId;
      }

      id = R.id.cl_top_search;
      ConstraintLayout clTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (clTopSearch == null) {
        break missingId;
      }

      id = R.id.cl_un_join_layout;
      ConstraintLayout clUnJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUnJoinLayout == null) {
        break missingId;
      }

      id = R.id.line_join_private;
      View lineJoinPrivate = ViewBindings.findChildViewById(rootView, id);
      if (lineJoinPrivate == null) {
        break missingId;
      }

      id = R.id.line_un_join;
      View lineUnJoin = ViewBindings.findChildViewById(rootView, id);
      if (lineUnJoin == null) {
        break missingId;
      }

      // For example, if the first six views resolve but search does not, id is R.id.search at the
      // break, and tvJoinPrivate, tvUnJoin and vpGroupPager are never looked up.
      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_join_private;
      TextView tvJoinPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinPrivate == null) {
        break missingId;
      }

      id = R.id.tv_un_join;
      TextView tvUnJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvUnJoin == null) {
        break missingId;
      }

      id = R.id.vp_group_pager;
      ViewPager2 vpGroupPager = ViewBindings.findChildViewById(rootView, id);
      if (vpGroupPager == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityGroupListBinding((ConstraintLayout) rootView, clGroup, clJoinLayout,
          clTopSearch, clUnJoinLayout, lineJoinPrivate, lineUnJoin, search, tvJoinPrivate,
          tvUnJoin, vpGroupPager);
    }
    // Converts the id left by the break into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
