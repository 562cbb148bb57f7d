/*
 * Gives typed access to six views of the activity_more layout, a mix of ImageViews,
 * ConstraintLayouts and one RelativeLayout, under a ConstraintLayout root. inflate builds the tree
 * and hands it to bind. bind resolves each id in a fixed order and builds the binding through the
 * private constructor only once all six are found. If one is missing, it throws a
 * NullPointerException naming the first missing id.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cccIcon;

  @NonNull
  public final ConstraintLayout clChangeCreator;

  @NonNull
  public final ImageView iv1More;

  @NonNull
  public final ImageView permissionSetIcon;

  @NonNull
  public final RelativeLayout rlPerference;

  /**
   * Typed as ConstraintLayout, so bind requires the view under R.id.rl_permissionSet to be one.
   */
  @NonNull
  public final ConstraintLayout rlPermissionSet;

  /**
   * Private and fed only by bind, so every field is non-null and fixed for the instance's
   * lifetime.
   */
  private ActivityMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cccIcon,
      @NonNull ConstraintLayout clChangeCreator, @NonNull ImageView iv1More,
      @NonNull ImageView permissionSetIcon, @NonNull RelativeLayout rlPerference,
      @NonNull ConstraintLayout rlPermissionSet) {
    this.rootView = rootView;
    this.cccIcon = cccIcon;
    this.clChangeCreator = clChangeCreator;
    this.iv1More = iv1More;
    this.permissionSetIcon = permissionSetIcon;
    this.rlPerference = rlPerference;
    this.rlPermissionSet = rlPermissionSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root whose layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root rather than the parent, and bind needs that root;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // The first failed lookup breaks out with id naming that view; the return inside is reached
    // only when all six were found.
    missingId: {
      id = R.id.ccc_icon;
      // Searches below rootView and returns null when the id is absent; a view of a different
      // class under this id throws ClassCastException here rather than the missing-view error.
      ImageView cccIcon = ViewBindings.findChildViewById(rootView, id);
      if (cccIcon == null) {
        break missingId;
      }

      id = R.id.cl_change_creator;
      ConstraintLayout clChangeCreator = ViewBindings.findChildViewById(rootView, id);
      if (clChangeCreator == null) {
        break missingId;
      }

      id = R.id.iv1_more;
      ImageView iv1More = ViewBindings.findChildViewById(rootView, id);
      if (iv1More == null) {
        break missingId;
      }

      id = R.id.permissionSetIcon;
      ImageView permissionSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionSetIcon == null) {
        break missingId;
      }

      // For example, if the first four views resolve but rl_perference does not, id is
      // R.id.rl_perference at the break and rl_permissionSet is never looked up.
      id = R.id.rl_perference;
      RelativeLayout rlPerference = ViewBindings.findChildViewById(rootView, id);
      if (rlPerference == null) {
        break missingId;
      }

      id = R.id.rl_permissionSet;
      // Declared as ConstraintLayout, so a view of any other class under this id fails with
      // ClassCastException at this lookup.
      ConstraintLayout rlPermissionSet = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionSet == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityMoreBinding((ConstraintLayout) rootView, cccIcon, clChangeCreator, iv1More,
          permissionSetIcon, rlPerference, rlPermissionSet);
    }
    // Maps the id left by the break to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
