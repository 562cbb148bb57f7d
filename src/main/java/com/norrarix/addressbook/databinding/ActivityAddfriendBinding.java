/*
 * Binds the activity_addfriend layout to its ConstraintLayout root and six required children.
 * inflate builds the tree and calls bind, which looks each child up by id and constructs the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException that names
 * the missing id.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityAddfriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchFriend;

  @NonNull
  public final ImageView phoneAddressIv;

  @NonNull
  public final ConstraintLayout phoneAddressLayout;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final ConstraintLayout scanLayout;

  @NonNull
  public final TextView search;

  /**
   * Argument order must match the call in bind. phoneAddressIv and scanIv are both ImageViews, and
   * the three ConstraintLayouts also share a type, so misordering them compiles but binds the
   * wrong views.
   */
  private ActivityAddfriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchFriend, @NonNull ImageView phoneAddressIv,
      @NonNull ConstraintLayout phoneAddressLayout, @NonNull ImageView scanIv,
      @NonNull ConstraintLayout scanLayout, @NonNull TextView search) {
    this.rootView = rootView;
    this.clSearchFriend = clSearchFriend;
    this.phoneAddressIv = phoneAddressIv;
    this.phoneAddressLayout = phoneAddressLayout;
    this.scanIv = scanIv;
    this.scanLayout = scanLayout;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root instead of parent while still using
    // parent for layout params. The separate addView requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_addfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddfriendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // A null from any lookup jumps past the return to the throw, leaving id set to that lookup's
    // id. The root itself is never matched, only its descendants.
    missingId: {
      id = R.id.cl_search_friend;
      ConstraintLayout clSearchFriend = ViewBindings.findChildViewById(rootView, id);
      if (clSearchFriend == null) {
        break missingId;
      }

      id = R.id.phoneAddressIv;
      ImageView phoneAddressIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneAddressIv == null) {
        break missingId;
      }

      id = R.id.phoneAddressLayout;
      ConstraintLayout phoneAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneAddressLayout == null) {
        break missingId;
      }

      id = R.id.scanIv;
      ImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      ConstraintLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAddfriendBinding((ConstraintLayout) rootView, clSearchFriend,
          phoneAddressIv, phoneAddressLayout, scanIv, scanLayout, search);
    }
    // For example, if scanIv is absent, id still holds R.id.scanIv, and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
