package com.norrarix.message.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

/**
 * The search bar of search_inclue_layout: the text box, its clear icon and the cancel word. Like
 * the other include bindings it has no inflate methods and is bound to an existing view.
 */
public final class SearchInclueLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText search;

  @NonNull
  public final ConstraintLayout searchLayout;

  private SearchInclueLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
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
  public static SearchInclueLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // searchLayout is the root itself, so the root must be a ConstraintLayout.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      return new SearchInclueLayoutBinding((ConstraintLayout) rootView, cancel, delete, search,
          searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
