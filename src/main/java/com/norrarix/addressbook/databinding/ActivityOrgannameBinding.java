/*
 * Binds the activity_organname layout, a LinearLayout root holding an ImageView at R.id.organ_del
 * and an EditText at R.id.organ_rename, to typed fields. inflate builds the tree and hands it to
 * bind. bind looks up both views, constructs the binding only when both exist, and otherwise
 * throws NullPointerException naming the first missing one.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityOrgannameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView organDel;

  @NonNull
  public final EditText organRename;

  private ActivityOrgannameBinding(@NonNull LinearLayout rootView, @NonNull ImageView organDel,
      @NonNull EditText organRename) {
    this.rootView = rootView;
    this.organDel = organDel;
    this.organRename = organRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgannameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgannameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view for bind; attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_organname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgannameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    // organ_del is checked before organ_rename, so when both are missing the message names
    // organ_del.
    missingId: {
      id = R.id.organ_del;
      ImageView organDel = ViewBindings.findChildViewById(rootView, id);
      if (organDel == null) {
        break missingId;
      }

      id = R.id.organ_rename;
      EditText organRename = ViewBindings.findChildViewById(rootView, id);
      if (organRename == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityOrgannameBinding((LinearLayout) rootView, organDel, organRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
