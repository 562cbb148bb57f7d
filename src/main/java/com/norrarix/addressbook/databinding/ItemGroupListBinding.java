/*
 * Binds the item_group_list layout: a ConstraintLayout root holding a RoundedImageView and a
 * TextView, both found by id. Both inflate overloads end in bind. bind checks groupIcon before
 * groupName and throws a NullPointerException naming whichever is missing first. On success, the
 * private constructor stores the root and both children.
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

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView;

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView groupIcon;

  @NonNull
  public final TextView groupName;

  private ItemGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView groupIcon, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item root even when a parent is given; the
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // If both views are missing, the message names groupIcon only, because the break happens
      // before groupName is looked up.
      id = R.id.groupIcon;
      RoundedImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new ItemGroupListBinding((ConstraintLayout) rootView, groupIcon, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
