/*
 * Binds the activity_creat layout, rooted in a ConstraintLayout, to its cancel icon, name input
 * and next label. inflate builds the tree and calls bind, which checks the three ids in order and
 * throws a NullPointerException naming the first one absent, so a returned binding has all fields
 * set.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityCreatBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView cancelInput;

  public final EditText creatEtName;

  public final TextView creatNext;

  private ActivityCreatBinding(ConstraintLayout rootView, ImageView cancelInput,
      EditText creatEtName, TextView creatNext) {
    this.rootView = rootView;
    this.cancelInput = cancelInput;
    this.creatEtName = creatEtName;
    this.creatNext = creatNext;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  public static ActivityCreatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflation, so with attachToParent true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_creat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCreatBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If cancelInput and creat_next were both absent, the message would name cancelInput, the
    // first one checked.
    missingId: {
      id = R.id.cancelInput;
      ImageView cancelInput = ViewBindings.findChildViewById(rootView, id);
      if (cancelInput == null) {
        break missingId;
      }

      id = R.id.creat_et_name;
      EditText creatEtName = ViewBindings.findChildViewById(rootView, id);
      if (creatEtName == null) {
        break missingId;
      }

      id = R.id.creat_next;
      TextView creatNext = ViewBindings.findChildViewById(rootView, id);
      if (creatNext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCreatBinding((ConstraintLayout) rootView, cancelInput, creatEtName,
          creatNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
