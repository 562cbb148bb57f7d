/*
 * Binds a LinearLayout root and one TextView into final fields. bind casts the root first, then
 * finds the text view by id. A missing text view throws a NullPointerException that names its id.
 * newMsgBubbleTopLayout and getRoot() are the same object.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class NewMsgTopBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the root itself, so it is always identical to rootView.
   */
  @NonNull
  public final LinearLayout newMsgBubbleTopLayout;

  @NonNull
  public final TextView topNewMsgTip;

  private NewMsgTopBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout newMsgBubbleTopLayout, @NonNull TextView topNewMsgTip) {
    this.rootView = rootView;
    this.newMsgBubbleTopLayout = newMsgBubbleTopLayout;
    this.topNewMsgTip = topNewMsgTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout that contains top_new_msg_tip.
   */
  @NonNull
  public static NewMsgTopBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The cast runs before any lookup. A root of the wrong type throws ClassCastException at once,
    // and the id-based error is never reached.
    missingId: {
      LinearLayout newMsgBubbleTopLayout = (LinearLayout) rootView;

      id = R.id.top_new_msg_tip;
      TextView topNewMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (topNewMsgTip == null) {
        break missingId;
      }

      // The single cast result is passed twice, as rootView and as newMsgBubbleTopLayout, so no
      // second cast is needed.
      return new NewMsgTopBubbleBinding(newMsgBubbleTopLayout, newMsgBubbleTopLayout, topNewMsgTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
