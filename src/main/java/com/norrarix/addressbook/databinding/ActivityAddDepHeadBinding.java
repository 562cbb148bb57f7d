/*
 * Binds the activity_add_dep_head layout to typed fields. inflate builds the view tree and passes
 * the root to bind, which looks up six required child views by id and hands them, with the
 * ConstraintLayout root, to the private constructor. Callers then read the public final fields or
 * call getRoot. If any id is absent, bind throws a NullPointerException naming it, so an instance
 * never holds a null view.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityAddDepHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout depHeadLayout;

  @NonNull
  public final EditText depHeadNameEdit;

  @NonNull
  public final RelativeLayout depHeadNameLayout;

  @NonNull
  public final ImageView depHeadNext;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tvDeptHeadName;

  /**
   * Values arrive in the order bind passes them. hintText and tvDeptHeadName share the TextView
   * type, so swapping them still compiles but binds each field to the other view.
   */
  private ActivityAddDepHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout depHeadLayout, @NonNull EditText depHeadNameEdit,
      @NonNull RelativeLayout depHeadNameLayout, @NonNull ImageView depHeadNext,
      @NonNull TextView hintText, @NonNull TextView tvDeptHeadName) {
    this.rootView = rootView;
    this.depHeadLayout = depHeadLayout;
    this.depHeadNameEdit = depHeadNameEdit;
    this.depHeadNameLayout = depHeadNameLayout;
    this.depHeadNext = depHeadNext;
    this.hintText = hintText;
    this.tvDeptHeadName = tvDeptHeadName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDepHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDepHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent and
    // still return the inflated root. With true it would return parent, and bind would search from
    // the wrong view. A caller passing attachToParent true must supply a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_add_dep_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDepHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.depHeadLayout;
      ConstraintLayout depHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (depHeadLayout == null) {
        break missingId;
      }

      id = R.id.depHeadNameEdit;
      EditText depHeadNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (depHeadNameEdit == null) {
        break missingId;
      }

      id = R.id.depHeadNameLayout;
      RelativeLayout depHeadNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (depHeadNameLayout == null) {
        break missingId;
      }

      id = R.id.depHeadNext;
      ImageView depHeadNext = ViewBindings.findChildViewById(rootView, id);
      if (depHeadNext == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_dept_head_name;
      TextView tvDeptHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptHeadName == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned non-null. The cast throws
      // ClassCastException if the passed root is not a ConstraintLayout.
      return new ActivityAddDepHeadBinding((ConstraintLayout) rootView, depHeadLayout,
          depHeadNameEdit, depHeadNameLayout, depHeadNext, hintText, tvDeptHeadName);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads like
    // the layout's id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
