/*
 * Holds the views of the change-creator screen: an input field, an organization icon and several
 * text views. Instances are created through inflate or bind. bind resolves the eight children by
 * id in field order and passes them to the private constructor, so a built instance never has a
 * null field. If any child is absent, bind throws a NullPointerException naming the first absent
 * id instead of returning.
 */
package com.norrarix.addressbook.databinding;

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

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityChangeCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDisband;

  @NonNull
  public final TextView codeDisband;

  @NonNull
  public final EditText etDisband;

  /**
   * The type comes from the com.norrarix.ddbeslibrary package, and bind requires the view with id
   * iv_org_icon to be of that type.
   */
  @NonNull
  public final CircleImageView ivOrgIcon;

  @NonNull
  public final TextView tvChangeOrgName;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvChangeUserMobile;

  @NonNull
  public final TextView tvChangeUserTitle;

  /**
   * Only stores references; bind has already checked every argument against null.
   */
  private ActivityChangeCreatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonDisband, @NonNull TextView codeDisband, @NonNull EditText etDisband,
      @NonNull CircleImageView ivOrgIcon, @NonNull TextView tvChangeOrgName,
      @NonNull TextView tvChangeTips, @NonNull TextView tvChangeUserMobile,
      @NonNull TextView tvChangeUserTitle) {
    this.rootView = rootView;
    this.buttonDisband = buttonDisband;
    this.codeDisband = codeDisband;
    this.etDisband = etDisband;
    this.ivOrgIcon = ivOrgIcon;
    this.tvChangeOrgName = tvChangeOrgName;
    this.tvChangeTips = tvChangeTips;
    this.tvChangeUserMobile = tvChangeUserMobile;
    this.tvChangeUserTitle = tvChangeUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the returned root gets no container
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the layout's own LinearLayout, not the parent, because attachToRoot is
    // false. attachToParent then decides whether addView runs, and when it is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_change_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeCreatorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Trace: if button_disband, code_disband and et_disband are found but iv_org_icon is not, id
    // is R.id.iv_org_icon when the break leaves this block, and the remaining four lookups are
    // skipped.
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
      EditText etDisband = ViewBindings.findChildViewById(rootView, id);
      if (etDisband == null) {
        break missingId;
      }

      id = R.id.iv_org_icon;
      CircleImageView ivOrgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrgIcon == null) {
        break missingId;
      }

      id = R.id.tv_change_org_name;
      TextView tvChangeOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrgName == null) {
        break missingId;
      }

      id = R.id.tv_change_tips;
      TextView tvChangeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTips == null) {
        break missingId;
      }

      id = R.id.tv_change_user_mobile;
      TextView tvChangeUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUserMobile == null) {
        break missingId;
      }

      id = R.id.tv_change_user_title;
      TextView tvChangeUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUserTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityChangeCreatorLayoutBinding((LinearLayout) rootView, buttonDisband,
          codeDisband, etDisband, ivOrgIcon, tvChangeOrgName, tvChangeTips, tvChangeUserMobile,
          tvChangeUserTitle);
    }
    // Reached only through a break, never after the return above; the thrown message carries the
    // resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
