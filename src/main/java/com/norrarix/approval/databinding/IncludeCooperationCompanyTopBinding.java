/*
 * Holds typed references to the views of a top section: two ConstraintLayouts (top_layout and
 * cl_detail_layout), three ImageViews, a CircleImageView logo and nine TextViews. Only bind
 * creates instances, from a view the caller has already inflated. bind looks up all 15 ids in
 * alphabetical order of id name, and the first null result ends the lookups with a
 * NullPointerException that names that id. Otherwise the private constructor stores every view in
 * a final, non-null field, and getRoot returns the view that was passed in.
 */
package com.norrarix.approval.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

/**
 * Immutable once built: all fields are final and set only by the private constructor, which only
 * bind calls.
 */
public final class IncludeCooperationCompanyTopBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; it is separate from topLayout and
   * clDetailLayout, which are looked up by id inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailLayout;

  @NonNull
  public final ImageView ivEmailIcon;

  @NonNull
  public final ImageView ivPersonPhoneIcon;

  @NonNull
  public final ImageView ivRemarkIcon;

  /**
   * The field type is CircleImageView, so the view with id logo in the layout must be that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * tvEmail and tvEmailEdit are two separate TextViews with their own ids; bind requires both to
   * be present.
   */
  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailEdit;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvPersonPhone;

  @NonNull
  public final TextView tvPersonType;

  @NonNull
  public final TextView tvRemarkName;

  @NonNull
  public final TextView tvType;

  /**
   * Takes views that bind has already checked for null, and only assigns them; no lookups happen
   * here.
   */
  private IncludeCooperationCompanyTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailLayout, @NonNull ImageView ivEmailIcon,
      @NonNull ImageView ivPersonPhoneIcon, @NonNull ImageView ivRemarkIcon,
      @NonNull CircleImageView logo, @NonNull TextView name, @NonNull ConstraintLayout topLayout,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailEdit, @NonNull TextView tvKind,
      @NonNull TextView tvPersonName, @NonNull TextView tvPersonPhone,
      @NonNull TextView tvPersonType, @NonNull TextView tvRemarkName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clDetailLayout = clDetailLayout;
    this.ivEmailIcon = ivEmailIcon;
    this.ivPersonPhoneIcon = ivPersonPhoneIcon;
    this.ivRemarkIcon = ivRemarkIcon;
    this.logo = logo;
    this.name = name;
    this.topLayout = topLayout;
    this.tvEmail = tvEmail;
    this.tvEmailEdit = tvEmailEdit;
    this.tvKind = tvKind;
    this.tvPersonName = tvPersonName;
    this.tvPersonPhone = tvPersonPhone;
    this.tvPersonType = tvPersonType;
    this.tvRemarkName = tvRemarkName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only entry point. The 15 lookups run from cl_detail_layout to tv_type in alphabetical id
   * order. Example: a layout missing both tv_email (8th) and tv_type (15th) reports tv_email only,
   * because the block is left at the first null.
   */
  @NonNull
  public static IncludeCooperationCompanyTopBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_detail_layout;
      ConstraintLayout clDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDetailLayout == null) {
        break missingId;
      }

      id = R.id.iv_email_icon;
      ImageView ivEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      id = R.id.iv_person_phone_icon;
      ImageView ivPersonPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonPhoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_remark_icon;
      ImageView ivRemarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemarkIcon == null) {
        break missingId;
      }

      id = R.id.logo;
      // findChildViewById is generic, so the result is cast to CircleImageView by this assignment.
      // A wrong view class surfaces here as ClassCastException, not as the missing-view message.
      CircleImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_edit;
      TextView tvEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailEdit == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_person_name;
      TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tv_person_phone;
      TextView tvPersonPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonPhone == null) {
        break missingId;
      }

      id = R.id.tv_person_type;
      TextView tvPersonType = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonType == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView tvRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Needs the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException at this cast.
      return new IncludeCooperationCompanyTopBinding((ConstraintLayout) rootView, clDetailLayout,
          ivEmailIcon, ivPersonPhoneIcon, ivRemarkIcon, logo, name, topLayout, tvEmail, tvEmailEdit,
          tvKind, tvPersonName, tvPersonPhone, tvPersonType, tvRemarkName, tvType);
    }
    // Runs only after a break, because the success path returns inside the labeled block. The
    // local String shares the label's name, which is legal because labels have a separate
    // namespace in Java. getResourceName converts the int id into its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
