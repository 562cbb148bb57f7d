/*
 * Binds one CircleImageView child of a ConstraintLayout root. The root comes either from a freshly
 * inflated item_friend_select_bottom_select_head layout through inflate, or from a view passed
 * straight to bind. A missing child throws a NullPointerException naming its id, so the field is
 * never null.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemFriendSelectBottomSelectHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivHeaderImage;

  private ItemFriendSelectBottomSelectHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivHeaderImage) {
    this.rootView = rootView;
    this.ivHeaderImage = ivHeaderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendSelectBottomSelectHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendSelectBottomSelectHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the item root. addView below does
    // the attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_select_bottom_select_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendSelectBottomSelectHeadBinding bind(@NonNull View rootView) {
    // With only one id to check, failure is handled inline, and the root cast below runs only
    // after the lookup succeeds.
    int id = R.id.iv_header_image;
    CircleImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
    if (ivHeaderImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemFriendSelectBottomSelectHeadBinding((ConstraintLayout) rootView, ivHeaderImage);
  }
}
