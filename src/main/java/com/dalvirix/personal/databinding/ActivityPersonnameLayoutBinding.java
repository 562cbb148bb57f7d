/*
 * Holds typed references to the views of the activity_personname_layout resource. Both inflate
 * overloads build the view tree and pass it to bind. Bind looks up all six required children and
 * throws if any is absent. Bind also works on a tree inflated elsewhere, as long as its root is a
 * LinearLayout.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

public final class ActivityPersonnameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailCount;

  @NonNull
  public final TextView tvEmailRule;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvGroupCount;

  @NonNull
  public final TextView tvNameTip;

  private ActivityPersonnameLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull TextView tvEmailCount, @NonNull TextView tvEmailRule, @NonNull TextView tvEmailTip,
      @NonNull TextView tvGroupCount, @NonNull TextView tvNameTip) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.tvEmailCount = tvEmailCount;
    this.tvEmailRule = tvEmailRule;
    this.tvEmailTip = tvEmailTip;
    this.tvGroupCount = tvGroupCount;
    this.tvNameTip = tvNameTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonnameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonnameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the call returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attachment happens in the next step.
    View root = inflater.inflate(R.layout.activity_personname_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonnameLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If tv_email_rule were absent, the first two lookups would
      // succeed, id would stay R.id.tv_email_rule, and the error would name that view.
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_count;
      TextView tvEmailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailCount == null) {
        break missingId;
      }

      id = R.id.tv_email_rule;
      TextView tvEmailRule = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRule == null) {
        break missingId;
      }

      id = R.id.tv_email_tip;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tv_group_count;
      TextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCount == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      // The cast needs the root element to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child is found.
      return new ActivityPersonnameLayoutBinding((LinearLayout) rootView, etEmail, tvEmailCount,
          tvEmailRule, tvEmailTip, tvGroupCount, tvNameTip);
    }
    // Reached only through a break. getResourceName turns the integer id into its package:id/name
    // text, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
