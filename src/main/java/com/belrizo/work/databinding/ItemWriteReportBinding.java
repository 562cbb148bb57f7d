/*
 * Wraps the views of the item_write_report layout. inflate builds the view tree and hands it to
 * bind. bind looks up the two required children by id and either returns a binding that holds them
 * or throws, naming the first one it could not find. The binding keeps the ConstraintLayout root
 * for getRoot and exposes the list and the title as final fields.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.NoTouchRecyclerView;
import com.belrizo.work.R;

public final class ItemWriteReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoTouchRecyclerView detailRv;

  @NonNull
  public final TextView title;

  private ItemWriteReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoTouchRecyclerView detailRv, @NonNull TextView title) {
    this.rootView = rootView;
    this.detailRv = detailRv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without a parent's layout params and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and any attaching is done by hand afterwards; when
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_write_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated or not, the root goes through the same id lookups, so inflate fails the
    // same way bind does when the layout lacks a required view.
    return bind(root);
  }

  @NonNull
  public static ItemWriteReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.detailRv;
      NoTouchRecyclerView detailRv = ViewBindings.findChildViewById(rootView, id);
      if (detailRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemWriteReportBinding((ConstraintLayout) rootView, detailRv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
