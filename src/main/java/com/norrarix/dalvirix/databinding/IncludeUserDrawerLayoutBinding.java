/*
 * Binds a ConstraintLayout section holding image views, text views, a LinearLayout, a plain View
 * and a RecyclerView in typed public fields. bind reuses the root as clUserLayout, then checks ten
 * children by ID in a fixed order. The binding is built only when every child is found. The first
 * missing ID ends the search and is reported in an unchecked exception, which also escapes the
 * enclosing drawer and home bindings' bind calls.
 */
package com.norrarix.dalvirix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class IncludeUserDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; it is taken from the root directly, not found by ID.
   */
  @NonNull
  public final ConstraintLayout clUserLayout;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivWorkTag;

  @NonNull
  public final View lineUserBottom;

  @NonNull
  public final LinearLayout llUserNameSex;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvUserAgePosition;

  @NonNull
  public final TextView tvUserBottomTitle;

  @NonNull
  public final TextView tvUserMainCompany;

  @NonNull
  public final TextView tvUserName;

  private IncludeUserDrawerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserLayout, @NonNull ImageView ivGender,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivWorkTag,
      @NonNull View lineUserBottom, @NonNull LinearLayout llUserNameSex,
      @NonNull RecyclerView rvList, @NonNull TextView tvUserAgePosition,
      @NonNull TextView tvUserBottomTitle, @NonNull TextView tvUserMainCompany,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clUserLayout = clUserLayout;
    this.ivGender = ivGender;
    this.ivUserAvatar = ivUserAvatar;
    this.ivWorkTag = ivWorkTag;
    this.lineUserBottom = lineUserBottom;
    this.llUserNameSex = llUserNameSex;
    this.rvList = rvList;
    this.tvUserAgePosition = tvUserAgePosition;
    this.tvUserBottomTitle = tvUserBottomTitle;
    this.tvUserMainCompany = tvUserMainCompany;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserDrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup means a root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-view exception.
      ConstraintLayout clUserLayout = (ConstraintLayout) rootView;

      id = R.id.iv_gender;
      // The lookup calls findViewById on each direct child in turn. Views nested inside other
      // children, such as within the LinearLayout, are found as well.
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // The generic return type makes a view of another class registered under this ID fail here
      // with ClassCastException.
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_work_tag;
      ImageView ivWorkTag = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkTag == null) {
        break missingId;
      }

      id = R.id.line_user_bottom;
      View lineUserBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineUserBottom == null) {
        break missingId;
      }

      id = R.id.ll_user_name_sex;
      LinearLayout llUserNameSex = ViewBindings.findChildViewById(rootView, id);
      if (llUserNameSex == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_user_age_position;
      TextView tvUserAgePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgePosition == null) {
        break missingId;
      }

      id = R.id.tv_user_bottom_title;
      TextView tvUserBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_main_company;
      TextView tvUserMainCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMainCompany == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Construction happens only after all ten lookups succeed, so every public field is non-null
      // once bind returns.
      return new IncludeUserDrawerLayoutBinding((ConstraintLayout) rootView, clUserLayout, ivGender,
          ivUserAvatar, ivWorkTag, lineUserBottom, llUserNameSex, rvList, tvUserAgePosition,
          tvUserBottomTitle, tvUserMainCompany, tvUserName);
    }
    // id still holds the resource ID whose lookup failed. For example, if iv_gender exists but
    // iv_user_avatar does not, id is R.id.iv_user_avatar and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
