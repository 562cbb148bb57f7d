/*
 * Binds a RelativeLayout root and its one TextView child, found by id, into an object whose fields
 * are final and never null. No inflate methods are offered, so callers inflate the layout
 * themselves and pass the root to bind.
 */
package com.norrarix.addressbook.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ItemComplainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlComplainLayout;

  @NonNull
  public final TextView tvComplainText;

  private ItemComplainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlComplainLayout, @NonNull TextView tvComplainText) {
    this.rootView = rootView;
    this.rlComplainLayout = rlComplainLayout;
    this.tvComplainText = tvComplainText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplainLayoutBinding bind(@NonNull View rootView) {
    // rlComplainLayout is the root itself and is cast before any lookup, so a root that is not a
    // RelativeLayout fails with ClassCastException first.
    RelativeLayout rlComplainLayout = (RelativeLayout) rootView;

    int id = R.id.tv_complain_text;
    TextView tvComplainText = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup, no labelled block is needed and the missing id is reported at once.
    if (tvComplainText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemComplainLayoutBinding((RelativeLayout) rootView, rlComplainLayout,
        tvComplainText);
  }
}
