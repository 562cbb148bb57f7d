/*
 * Inflates the file list item layout and keeps references to its file name text and thumbnail
 * image. inflate goes through bind, which looks up both views in order. bind throws with the
 * resource name of the first view it cannot find, so a binding exists only when both are present.
 */
package com.norrarix.dalvirix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;

public final class ListItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileThumbnail;

  private ListItemFileBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull ImageView fileThumbnail) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileThumbnail = fileThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_thumbnail;
      ImageView fileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnail == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the item's LinearLayout root.
      return new ListItemFileBinding((LinearLayout) rootView, fileName, fileThumbnail);
    }
    // For example, if the name is found but the thumbnail is not, id still holds
    // R.id.file_thumbnail and the message reports that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
