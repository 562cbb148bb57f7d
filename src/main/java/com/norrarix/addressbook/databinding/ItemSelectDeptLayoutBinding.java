/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes two images, two
 * plain views and a text view as typed fields. Only bind creates it: bind resolves the five
 * children by id in a fixed order and throws on the first one missing. Callers therefore get
 * either a complete holder or an exception.
 */
package com.norrarix.addressbook.databinding;

import com.norrarix.addressbook.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemSelectDeptLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Typed as plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvNone;

  private ItemSelectDeptLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivSelect, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivSelect = ivSelect;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeptLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The order is iv_arrow, iv_select, line_bottom, line_top, tv_none; if both lines were absent,
    // the message would name line_bottom because it is checked first.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_none;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout, even if all five
      // children were found.
      return new ItemSelectDeptLayoutBinding((ConstraintLayout) rootView, ivArrow, ivSelect,
          lineBottom, lineTop, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
