/*
 * Binds a search layout whose root is a ConstraintLayout, exposing its cancel text, delete icon
 * and search input, plus searchLayout for the root itself. bind finds the three children by id in
 * order and throws on the first missing one. Otherwise it builds the holder with the root passed
 * twice.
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


public final class SearchIncludeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText search;

  /**
   * Same object as rootView, offered as a public field alongside getRoot().
   */
  @NonNull
  public final ConstraintLayout searchLayout;

  private SearchIncludeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView delete, @NonNull EditText search,
      @NonNull ConstraintLayout searchLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.search = search;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchIncludeLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Only the three child lookups can fail; the root is never searched by id, so searchLayout
    // cannot be the missing view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // This cast and the one below act on the same view, so both fail together if the root is not
      // a ConstraintLayout.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      return new SearchIncludeLayoutBinding((ConstraintLayout) rootView, cancel, delete, search,
          searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
