/*
 * Binds a ConstraintLayout root, two image views and a TextView into final fields. bind finds the
 * three children by id in order and throws a NullPointerException naming the first id with no
 * match. bottomNewMsgBubbleLayout is the root itself, cast to ConstraintLayout, so it and
 * getRoot() return one object.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class NewMsgBottomBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomNewMsgBubbleImg;

  /**
   * bind sets this field from the root, not from a lookup. Changing its constraints or visibility
   * affects the whole layout.
   */
  @NonNull
  public final ConstraintLayout bottomNewMsgBubbleLayout;

  @NonNull
  public final TextView bottomNewMsgTextview;

  @NonNull
  public final ImageView toBottomNewMsgBubbleImg;

  private NewMsgBottomBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomNewMsgBubbleImg,
      @NonNull ConstraintLayout bottomNewMsgBubbleLayout, @NonNull TextView bottomNewMsgTextview,
      @NonNull ImageView toBottomNewMsgBubbleImg) {
    this.rootView = rootView;
    this.bottomNewMsgBubbleImg = bottomNewMsgBubbleImg;
    this.bottomNewMsgBubbleLayout = bottomNewMsgBubbleLayout;
    this.bottomNewMsgTextview = bottomNewMsgTextview;
    this.toBottomNewMsgBubbleImg = toBottomNewMsgBubbleImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout that holds the three child ids below. Otherwise the call
   * throws.
   */
  @NonNull
  public static NewMsgBottomBubbleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // Example: bottom_new_msg_bubble_img is found but bottom_new_msg_textview is not. The break
    // leaves id = R.id.bottom_new_msg_textview, the last lookup is skipped, and the message names
    // that id.
    missingId: {
      id = R.id.bottom_new_msg_bubble_img;
      ImageView bottomNewMsgBubbleImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomNewMsgBubbleImg == null) {
        break missingId;
      }

      // The root is cast after the first lookup. A root of another type throws ClassCastException
      // here instead of the missing-view error.
      ConstraintLayout bottomNewMsgBubbleLayout = (ConstraintLayout) rootView;

      id = R.id.bottom_new_msg_textview;
      TextView bottomNewMsgTextview = ViewBindings.findChildViewById(rootView, id);
      if (bottomNewMsgTextview == null) {
        break missingId;
      }

      id = R.id.to_bottom_new_msg_bubble_img;
      ImageView toBottomNewMsgBubbleImg = ViewBindings.findChildViewById(rootView, id);
      if (toBottomNewMsgBubbleImg == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object already stored as
      // bottomNewMsgBubbleLayout.
      return new NewMsgBottomBubbleBinding((ConstraintLayout) rootView, bottomNewMsgBubbleImg,
          bottomNewMsgBubbleLayout, bottomNewMsgTextview, toBottomNewMsgBubbleImg);
    }
    // The numeric id is converted to its package:type/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
