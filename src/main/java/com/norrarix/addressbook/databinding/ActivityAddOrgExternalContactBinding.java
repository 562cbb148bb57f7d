/*
 * Binds the activity_add_org_external_contact layout, whose root is a ScrollView, to 28 typed
 * child views. The views are text fields, titles, row layouts, icons and a SwitchButton. inflate
 * creates the tree and delegates to bind, which fetches every child by id in a fixed sequence and
 * builds the instance through the private constructor only if all are present. Otherwise bind
 * throws a NullPointerException naming the first id it could not find. The fields are final and
 * set once, so a binding stays tied to the tree it was built from.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAddOrgExternalContactBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ScrollView; bind casts the root it is given to
   * this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final ConstraintLayout clEmailLayout;

  @NonNull
  public final ConstraintLayout clLevelLayout;

  @NonNull
  public final ConstraintLayout clNameLayout;

  @NonNull
  public final ConstraintLayout clPhoneLayout;

  @NonNull
  public final ConstraintLayout clRemarkLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ConstraintLayout kindLayout;

  @NonNull
  public final TextView kindLeftText;

  @NonNull
  public final ImageView kindRightIv;

  @NonNull
  public final TextView kindRightTv;

  @NonNull
  public final TextView levelLeftText;

  /**
   * levelRightIcon and levelRightIv are separate ImageViews with separate ids; each needs its own
   * lookup and may not stand in for the other.
   */
  @NonNull
  public final ImageView levelRightIcon;

  @NonNull
  public final ImageView levelRightIv;

  @NonNull
  public final TextView levelRightTv;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView nameRightIv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText remarkEdit;

  /**
   * This field's type is com.kyleduo.switchbutton.SwitchButton rather than a platform view, so the
   * layout must declare that class under sendMsgSwitch for the typed lookup in bind to succeed.
   */
  @NonNull
  public final SwitchButton sendMsgSwitch;

  @NonNull
  public final ConstraintLayout sendSmsLayout;

  @NonNull
  public final TextView sendSmsLeftText;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvRemarkTitle;

  /**
   * The 29 parameters must line up with the argument list in bind. Many share a type, such as the
   * eleven TextViews and six ConstraintLayouts, so a misordered argument still compiles but
   * silently binds a field to the wrong view.
   */
  private ActivityAddOrgExternalContactBinding(@NonNull ScrollView rootView,
      @NonNull TextView centerTitle, @NonNull ConstraintLayout clEmailLayout,
      @NonNull ConstraintLayout clLevelLayout, @NonNull ConstraintLayout clNameLayout,
      @NonNull ConstraintLayout clPhoneLayout, @NonNull ConstraintLayout clRemarkLayout,
      @NonNull TextView delete, @NonNull EditText emailEdit, @NonNull ConstraintLayout kindLayout,
      @NonNull TextView kindLeftText, @NonNull ImageView kindRightIv, @NonNull TextView kindRightTv,
      @NonNull TextView levelLeftText, @NonNull ImageView levelRightIcon,
      @NonNull ImageView levelRightIv, @NonNull TextView levelRightTv, @NonNull EditText nameEdit,
      @NonNull ImageView nameRightIv, @NonNull EditText phoneEdit, @NonNull EditText remarkEdit,
      @NonNull SwitchButton sendMsgSwitch, @NonNull ConstraintLayout sendSmsLayout,
      @NonNull TextView sendSmsLeftText, @NonNull TextView topTitle, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvNameTitle, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvRemarkTitle) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.clEmailLayout = clEmailLayout;
    this.clLevelLayout = clLevelLayout;
    this.clNameLayout = clNameLayout;
    this.clPhoneLayout = clPhoneLayout;
    this.clRemarkLayout = clRemarkLayout;
    this.delete = delete;
    this.emailEdit = emailEdit;
    this.kindLayout = kindLayout;
    this.kindLeftText = kindLeftText;
    this.kindRightIv = kindRightIv;
    this.kindRightTv = kindRightTv;
    this.levelLeftText = levelLeftText;
    this.levelRightIcon = levelRightIcon;
    this.levelRightIv = levelRightIv;
    this.levelRightTv = levelRightTv;
    this.nameEdit = nameEdit;
    this.nameRightIv = nameRightIv;
    this.phoneEdit = phoneEdit;
    this.remarkEdit = remarkEdit;
    this.sendMsgSwitch = sendMsgSwitch;
    this.sendSmsLayout = sendSmsLayout;
    this.sendSmsLeftText = sendSmsLeftText;
    this.topTitle = topTitle;
    this.tvEmailTitle = tvEmailTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvRemarkTitle = tvRemarkTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrgExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrgExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new ScrollView itself rather than
    // parent, which is the view bind must search. Attaching is done separately below, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_org_external_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrgExternalContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each lookup searches the children of rootView, not rootView itself. A root that is not a
    // ViewGroup makes the first lookup return null, so centerTitle's id is reported.
    missingId: {
      id = R.id.centerTitle;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with the right id but another class throws ClassCastException here instead of
      // reaching the missing-view path.
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.kindLayout;
      ConstraintLayout kindLayout = ViewBindings.findChildViewById(rootView, id);
      if (kindLayout == null) {
        break missingId;
      }

      id = R.id.kindLeftText;
      TextView kindLeftText = ViewBindings.findChildViewById(rootView, id);
      if (kindLeftText == null) {
        break missingId;
      }

      id = R.id.kindRightIv;
      ImageView kindRightIv = ViewBindings.findChildViewById(rootView, id);
      if (kindRightIv == null) {
        break missingId;
      }

      id = R.id.kindRightTv;
      TextView kindRightTv = ViewBindings.findChildViewById(rootView, id);
      if (kindRightTv == null) {
        break missingId;
      }

      id = R.id.levelLeftText;
      TextView levelLeftText = ViewBindings.findChildViewById(rootView, id);
      if (levelLeftText == null) {
        break missingId;
      }

      id = R.id.levelRightIcon;
      ImageView levelRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelRightIcon == null) {
        break missingId;
      }

      id = R.id.levelRightIv;
      ImageView levelRightIv = ViewBindings.findChildViewById(rootView, id);
      if (levelRightIv == null) {
        break missingId;
      }

      id = R.id.levelRightTv;
      TextView levelRightTv = ViewBindings.findChildViewById(rootView, id);
      if (levelRightTv == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameRightIv;
      ImageView nameRightIv = ViewBindings.findChildViewById(rootView, id);
      if (nameRightIv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.remarkEdit;
      EditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.sendMsgSwitch;
      // The lookup fails if a view with this id exists but is not a SwitchButton. That failure is
      // a ClassCastException, not the NullPointerException below.
      SwitchButton sendMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgSwitch == null) {
        break missingId;
      }

      id = R.id.sendSmsLayout;
      ConstraintLayout sendSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsLayout == null) {
        break missingId;
      }

      id = R.id.sendSmsLeftText;
      TextView sendSmsLeftText = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsLeftText == null) {
        break missingId;
      }

      id = R.id.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      // Only reached once all 28 lookups have succeeded, so no field of the new binding is null.
      return new ActivityAddOrgExternalContactBinding((ScrollView) rootView, centerTitle,
          clEmailLayout, clLevelLayout, clNameLayout, clPhoneLayout, clRemarkLayout, delete,
          emailEdit, kindLayout, kindLeftText, kindRightIv, kindRightTv, levelLeftText,
          levelRightIcon, levelRightIv, levelRightTv, nameEdit, nameRightIv, phoneEdit, remarkEdit,
          sendMsgSwitch, sendSmsLayout, sendSmsLeftText, topTitle, tvEmailTitle, tvNameTitle,
          tvPhoneTitle, tvRemarkTitle);
    }
    // When several views are missing, only the first in lookup order is named. For example, if
    // both delete and topTitle are absent, the message names delete, because its lookup runs
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
