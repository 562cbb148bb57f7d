/*
 * Binds the activity_changepassword_layout layout: its LinearLayout root and seven child views,
 * three of them EditText fields, are found by id and kept in final public fields. Both inflate
 * overloads lead into bind, which checks the views one by one in declaration order. It builds the
 * object only if all of them are present; otherwise it throws a NullPointerException naming the
 * first absent id. Callers reach the whole tree through getRoot.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

/**
 * Each instance belongs to one inflated tree. Its fields are fixed references to views inside that
 * tree.
 */
public final class ActivityChangepasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final EditText perEt3;

  @NonNull
  public final EditText perEt4;

  @NonNull
  public final EditText perEt5;

  @NonNull
  public final ImageView perImgShowword;

  @NonNull
  public final LinearLayout perLayoutShowPassword;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityChangepasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finish, @NonNull LinearLayout layout1, @NonNull EditText perEt3,
      @NonNull EditText perEt4, @NonNull EditText perEt5, @NonNull ImageView perImgShowword,
      @NonNull LinearLayout perLayoutShowPassword) {
    this.rootView = rootView;
    this.finish = finish;
    this.layout1 = layout1;
    this.perEt3 = perEt3;
    this.perEt4 = perEt4;
    this.perEt5 = perEt5;
    this.perImgShowword = perImgShowword;
    this.perLayoutShowPassword = perLayoutShowPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangepasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangepasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; a parent, when given, only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_changepassword_layout, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On success the method casts rootView to LinearLayout, so any other root type ends in
   * ClassCastException.
   */
  @NonNull
  public static ActivityChangepasswordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.per_et_3;
      // perEt3, perEt4 and perEt5 share the EditText type, so a mixed-up id here or in the
      // constructor call would compile and bind the wrong field.
      EditText perEt3 = ViewBindings.findChildViewById(rootView, id);
      if (perEt3 == null) {
        break missingId;
      }

      id = R.id.per_et_4;
      EditText perEt4 = ViewBindings.findChildViewById(rootView, id);
      if (perEt4 == null) {
        break missingId;
      }

      id = R.id.per_et_5;
      EditText perEt5 = ViewBindings.findChildViewById(rootView, id);
      if (perEt5 == null) {
        break missingId;
      }

      id = R.id.per_img_showword;
      ImageView perImgShowword = ViewBindings.findChildViewById(rootView, id);
      if (perImgShowword == null) {
        break missingId;
      }

      id = R.id.per_layout_showPassword;
      LinearLayout perLayoutShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (perLayoutShowPassword == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; the arguments follow the
      // constructor's parameter order.
      return new ActivityChangepasswordLayoutBinding((LinearLayout) rootView, finish, layout1,
          perEt3, perEt4, perEt5, perImgShowword, perLayoutShowPassword);
    }
    // If per_et_4 were the first absent view, id would still hold R.id.per_et_4 and the message
    // would end in :id/per_et_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
