/*
 * Binds the activity_disband layout, a LinearLayout root with six required child views, to typed
 * final fields. inflate builds the tree and delegates to bind, which looks up each id in order and
 * either constructs the binding or throws naming the first missing one.
 */
package com.norrarix.addressbook.databinding;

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

import com.norrarix.addressbook.R;

public final class ActivityDisbandBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so a layout with a different
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDisband;

  @NonNull
  public final TextView codeDisband;

  @NonNull
  public final EditText etDisband;

  @NonNull
  public final ImageView logoDisband;

  @NonNull
  public final TextView nameDisband;

  @NonNull
  public final TextView phoneDisband;

  /**
   * Private, so only bind can create an instance, and only after checking all six views.
   */
  private ActivityDisbandBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonDisband,
      @NonNull TextView codeDisband, @NonNull EditText etDisband, @NonNull ImageView logoDisband,
      @NonNull TextView nameDisband, @NonNull TextView phoneDisband) {
    this.rootView = rootView;
    this.buttonDisband = buttonDisband;
    this.codeDisband = codeDisband;
    this.etDisband = etDisband;
    this.logoDisband = logoDisband;
    this.nameDisband = nameDisband;
    this.phoneDisband = phoneDisband;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisbandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation; the root is added to it separately,
   * and only when attachToParent is true.
   */
  @NonNull
  public static ActivityDisbandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disband, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisbandBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id pointing at the missing view; the order
    // of checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.button_disband;
      TextView buttonDisband = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisband == null) {
        break missingId;
      }

      id = R.id.code_disband;
      TextView codeDisband = ViewBindings.findChildViewById(rootView, id);
      if (codeDisband == null) {
        break missingId;
      }

      id = R.id.et_disband;
      // The generic lookup's result is cast to EditText on assignment, so a different widget under
      // this id fails with ClassCastException rather than breaking out.
      EditText etDisband = ViewBindings.findChildViewById(rootView, id);
      if (etDisband == null) {
        break missingId;
      }

      id = R.id.logo_disband;
      ImageView logoDisband = ViewBindings.findChildViewById(rootView, id);
      if (logoDisband == null) {
        break missingId;
      }

      id = R.id.name_disband;
      TextView nameDisband = ViewBindings.findChildViewById(rootView, id);
      if (nameDisband == null) {
        break missingId;
      }

      id = R.id.phone_disband;
      TextView phoneDisband = ViewBindings.findChildViewById(rootView, id);
      if (phoneDisband == null) {
        break missingId;
      }

      return new ActivityDisbandBinding((LinearLayout) rootView, buttonDisband, codeDisband,
          etDisband, logoDisband, nameDisband, phoneDisband);
    }
    // Example: if et_disband and logo_disband are both absent, the break happens at et_disband, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
