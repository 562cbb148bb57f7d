/*
 * Binds a RelativeLayout root, one ImageView and one TextView into final fields. bind finds the
 * two children by id and throws a NullPointerException naming whichever is missing first.
 * rlComplainTipLayout is the root itself, so it and getRoot() are the same object.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ItemComplainTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseComplainBtn;

  /**
   * This field is assigned from the root, not found by id.
   */
  @NonNull
  public final RelativeLayout rlComplainTipLayout;

  @NonNull
  public final TextView tvComplainTipText;

  private ItemComplainTipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloseComplainBtn, @NonNull RelativeLayout rlComplainTipLayout,
      @NonNull TextView tvComplainTipText) {
    this.rootView = rootView;
    this.ivCloseComplainBtn = ivCloseComplainBtn;
    this.rlComplainTipLayout = rlComplainTipLayout;
    this.tvComplainTipText = tvComplainTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplainTipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // If iv_close_complain_btn is missing, the break leaves id = R.id.iv_close_complain_btn. The
    // root cast and the tv_complain_tip_text lookup never run.
    missingId: {
      id = R.id.iv_close_complain_btn;
      ImageView ivCloseComplainBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseComplainBtn == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, once the image view has been found.
      RelativeLayout rlComplainTipLayout = (RelativeLayout) rootView;

      id = R.id.tv_complain_tip_text;
      TextView tvComplainTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvComplainTipText == null) {
        break missingId;
      }

      return new ItemComplainTipLayoutBinding((RelativeLayout) rootView, ivCloseComplainBtn,
          rlComplainTipLayout, tvComplainTipText);
    }
    // This is reached only by a break. The id is turned into its package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
