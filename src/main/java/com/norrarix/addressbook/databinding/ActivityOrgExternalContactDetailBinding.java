/*
 * Ties the views of the activity_org_external_contact_detail layout to typed public fields so
 * callers reach each one without doing their own id lookups. Callers either go through inflate,
 * which builds the view tree and hands its root to bind, or call bind directly on a tree that is
 * already inflated. bind looks up thirty-one child views by id and calls the private constructor
 * only after every lookup has returned a view, so each public field of an instance is non-null.
 * All fields are final, so an instance keeps the same view objects for its whole life.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

/**
 * One instance wraps one view tree; binding the same tree twice gives two instances whose fields
 * refer to the same view objects.
 */
public final class ActivityOrgExternalContactDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ScrollView return type narrows the plain View
   * of the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clCallLayout;

  @NonNull
  public final ConstraintLayout clEmailLayout;

  @NonNull
  public final ConstraintLayout clLevelLayout;

  @NonNull
  public final ConstraintLayout clMsgLayout;

  @NonNull
  public final ConstraintLayout clNameLayout;

  @NonNull
  public final ConstraintLayout clPhoneLayout;

  @NonNull
  public final ConstraintLayout clRemarkLayout;

  @NonNull
  public final ConstraintLayout clSendLayout;

  @NonNull
  public final ImageView ivCallIcon;

  /**
   * Typed as the library CircleImageView rather than ImageView, so the view found at
   * R.id.iv_header_image must be of that class or bind fails with ClassCastException when storing
   * the lookup result.
   */
  @NonNull
  public final com.norrarix.ddbeslibrary.widget.CircleImageView ivHeaderImage;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final ImageView ivMsgIcon;

  /**
   * Looked up at R.id.name; like type, it lacks the tv prefix that the other TextView fields
   * carry, so search for it by this exact name.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout tbTopLayout;

  @NonNull
  public final TextView tvCallName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNoActive;

  @NonNull
  public final TextView tvNoRegister;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSendInvite;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final TextView type;

  /**
   * Private so bind is the only way to get an instance. Parameters follow the lookup order in
   * bind, so adding a view means changing the field list, this signature, these assignments and
   * bind together.
   */
  private ActivityOrgExternalContactDetailBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clCallLayout, @NonNull ConstraintLayout clEmailLayout,
      @NonNull ConstraintLayout clLevelLayout, @NonNull ConstraintLayout clMsgLayout,
      @NonNull ConstraintLayout clNameLayout, @NonNull ConstraintLayout clPhoneLayout,
      @NonNull ConstraintLayout clRemarkLayout, @NonNull ConstraintLayout clSendLayout,
      @NonNull ImageView ivCallIcon,
      @NonNull com.norrarix.ddbeslibrary.widget.CircleImageView ivHeaderImage,
      @NonNull ImageView ivLevelIcon, @NonNull ImageView ivMsgIcon, @NonNull TextView name,
      @NonNull ConstraintLayout tbTopLayout, @NonNull TextView tvCallName, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvLevelName, @NonNull TextView tvMsgTitle,
      @NonNull TextView tvName, @NonNull TextView tvNameTitle, @NonNull TextView tvNoActive,
      @NonNull TextView tvNoRegister, @NonNull TextView tvPhone, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvRemark, @NonNull TextView tvRemarkTitle, @NonNull TextView tvSave,
      @NonNull TextView tvSendInvite, @NonNull TextView tvSendTitle, @NonNull TextView type) {
    this.rootView = rootView;
    this.clCallLayout = clCallLayout;
    this.clEmailLayout = clEmailLayout;
    this.clLevelLayout = clLevelLayout;
    this.clMsgLayout = clMsgLayout;
    this.clNameLayout = clNameLayout;
    this.clPhoneLayout = clPhoneLayout;
    this.clRemarkLayout = clRemarkLayout;
    this.clSendLayout = clSendLayout;
    this.ivCallIcon = ivCallIcon;
    this.ivHeaderImage = ivHeaderImage;
    this.ivLevelIcon = ivLevelIcon;
    this.ivMsgIcon = ivMsgIcon;
    this.name = name;
    this.tbTopLayout = tbTopLayout;
    this.tvCallName = tvCallName;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvLevelName = tvLevelName;
    this.tvMsgTitle = tvMsgTitle;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvNoActive = tvNoActive;
    this.tvNoRegister = tvNoRegister;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSave = tvSave;
    this.tvSendInvite = tvSendInvite;
    this.tvSendTitle = tvSendTitle;
    this.type = type;
  }

  /**
   * Returns the same ScrollView that bind received, which after inflate is the view the inflater
   * created.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no LayoutParams from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityOrgExternalContactDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityOrgExternalContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs; a non-null parent still supplies LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.activity_org_external_contact_detail, parent, false);
    if (attachToParent) {
      // Adding the root after inflation gives the same tree as letting the inflater attach it,
      // while root stays the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids under a ScrollView root; a root of another type passes
   * every lookup but then fails the ScrollView cast with ClassCastException.
   */
  @NonNull
  public static ActivityOrgExternalContactDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so with both tv_email and tv_phone
    // absent only tv_email is reported and the later views are never searched.
    missingId: {
      id = R.id.cl_call_layout;
      // ViewBindings.findChildViewById searches the views below rootView, and its result is cast
      // to the type of the variable it is stored in.
      ConstraintLayout clCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCallLayout == null) {
        break missingId;
      }

      id = R.id.cl_email_layout;
      ConstraintLayout clEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmailLayout == null) {
        break missingId;
      }

      id = R.id.cl_level_layout;
      ConstraintLayout clLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLevelLayout == null) {
        break missingId;
      }

      id = R.id.cl_msg_layout;
      ConstraintLayout clMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMsgLayout == null) {
        break missingId;
      }

      id = R.id.cl_name_layout;
      ConstraintLayout clNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNameLayout == null) {
        break missingId;
      }

      id = R.id.cl_phone_layout;
      ConstraintLayout clPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneLayout == null) {
        break missingId;
      }

      id = R.id.cl_remark_layout;
      ConstraintLayout clRemarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRemarkLayout == null) {
        break missingId;
      }

      id = R.id.cl_send_layout;
      ConstraintLayout clSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSendLayout == null) {
        break missingId;
      }

      id = R.id.iv_call_icon;
      ImageView ivCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_image;
      com.norrarix.ddbeslibrary.widget.CircleImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.iv_level_icon;
      ImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.iv_msg_icon;
      ImageView ivMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tb_top_layout;
      ConstraintLayout tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_call_name;
      TextView tvCallName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_active;
      TextView tvNoActive = ViewBindings.findChildViewById(rootView, id);
      if (tvNoActive == null) {
        break missingId;
      }

      id = R.id.tv_no_register;
      TextView tvNoRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRegister == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_send_invite;
      TextView tvSendInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvSendInvite == null) {
        break missingId;
      }

      id = R.id.tv_send_title;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null views, which is what backs the
      // @NonNull fields.
      return new ActivityOrgExternalContactDetailBinding((ScrollView) rootView, clCallLayout,
          clEmailLayout, clLevelLayout, clMsgLayout, clNameLayout, clPhoneLayout, clRemarkLayout,
          clSendLayout, ivCallIcon, ivHeaderImage, ivLevelIcon, ivMsgIcon, name, tbTopLayout,
          tvCallName, tvEmail, tvEmailTitle, tvLevelName, tvMsgTitle, tvName, tvNameTitle,
          tvNoActive, tvNoRegister, tvPhone, tvPhoneTitle, tvRemark, tvRemarkTitle, tvSave,
          tvSendInvite, tvSendTitle, type);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives the
    // full package:type/entry name of that view, for example one ending in id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying its resource name, rather
    // than as a null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
