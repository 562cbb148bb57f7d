/*
 * Binds a search bar whose root is a ConstraintLayout and gives typed access to its text input,
 * clear icon and cancel text. bind looks up each child by id in order. It returns the filled
 * holder, or throws NullPointerException naming the first absent id.
 */
package com.norrarix.addressbook.databinding;

import com.norrarix.addressbook.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class LayoutSearchBarDeptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivInputClear;

  @NonNull
  public final TextView tvCancel;

  private LayoutSearchBarDeptBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView ivInputClear, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivInputClear = ivInputClear;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarDeptBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Checks et_search_input, then iv_input_clear, then tv_cancel; if only the clear icon is
    // missing, the message names iv_input_clear and tv_cancel is never looked up.
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_input_clear;
      ImageView ivInputClear = ViewBindings.findChildViewById(rootView, id);
      if (ivInputClear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new LayoutSearchBarDeptBinding((ConstraintLayout) rootView, etSearchInput, ivInputClear,
          tvCancel);
    }
    // getResourceName yields a string of the form package:type/entry and throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
