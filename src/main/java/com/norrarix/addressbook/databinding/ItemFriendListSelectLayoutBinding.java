/*
 * Wraps the item_friend_list_select_layout resource, rooted at a ConstraintLayout, with six typed
 * child views. The inflate overloads build the tree and feed its root to bind, and bind can also
 * be called on a root the caller inflated. bind looks up the six ids in a fixed order. If every
 * one is found it passes them to the private constructor; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemFriendListSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLogout;

  private ItemFriendListSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivSelect, @NonNull View line,
      @NonNull TextView tvIndex, @NonNull TextView tvName, @NonNull View viewLogout) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.line = line;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.viewLogout = viewLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is neither placed in a parent nor given layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the item's own root. Attaching, when
    // asked for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_list_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with iv_avatar and iv_select present but line absent, the block breaks with id set to
   * R.id.line, and tv_index, tv_name and view_logout are never looked up.
   */
  @NonNull
  public static ItemFriendListSelectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_logout;
      View viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      // Runs only after all lookups have passed. The cast expects a ConstraintLayout root, and any
      // other root type throws ClassCastException here.
      return new ItemFriendListSelectLayoutBinding((ConstraintLayout) rootView, ivAvatar, ivSelect,
          line, tvIndex, tvName, viewLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
