/*
 * Binds a row layout with a CircleImageView ivAvatar, two ImageViews (ivDel and ivDrag), a line
 * View and a TextView tvName under a ConstraintLayout root. There is no inflate method, so the
 * caller inflates the layout and passes the root to bind. bind checks five ids in alphabetical
 * order and, if all are found, stores them in final, non-null fields.
 */
package com.norrarix.approval.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemAprAddMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final View lineFive;

  @NonNull
  public final TextView tvName;

  /**
   * Only stores views that bind has already found, so every field is non-null.
   */
  private ItemAprAddMemberLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivDel, @NonNull ImageView ivDrag,
      @NonNull View lineFive, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDel = ivDel;
    this.ivDrag = ivDrag;
    this.lineFive = lineFive;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if iv_drag and tv_name are both absent, iv_drag (3rd of 5) is reported and tv_name is
   * never looked up.
   */
  @NonNull
  public static ItemAprAddMemberLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The generic lookup is cast to CircleImageView here, so a different view class with id
      // iv_avatar throws ClassCastException.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.line_five;
      View lineFive = ViewBindings.findChildViewById(rootView, id);
      if (lineFive == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the five child lookups do not check the root's
      // own type.
      return new ItemAprAddMemberLayoutBinding((ConstraintLayout) rootView, ivAvatar, ivDel, ivDrag,
          lineFive, tvName);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
