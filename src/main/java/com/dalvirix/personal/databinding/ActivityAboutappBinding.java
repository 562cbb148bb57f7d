/*
 * Turns the activity_aboutapp layout into one object that holds its LinearLayout root and nine
 * typed child views. A caller can inflate the layout through either inflate overload or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each child by id in a
 * fixed order and only then calls the private constructor. If any lookup fails, no instance is
 * made and a NullPointerException names the first missing id, so every public field of a returned
 * object is non-null.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

/**
 * Instances never change after creation: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityAboutappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final TextView tvPricacyEntrance;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionContent;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionUpdate;

  /**
   * Receives views that bind has already checked; it does no lookups or null checks of its own.
   */
  private ActivityAboutappBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContentLayout, @NonNull ImageView logo,
      @NonNull RelativeLayout rlTopLayout, @NonNull TextView tvPricacyEntrance,
      @NonNull TextView tvServiceName, @NonNull TextView tvVersionCode,
      @NonNull TextView tvVersionContent, @NonNull TextView tvVersionName,
      @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.clContentLayout = clContentLayout;
    this.logo = logo;
    this.rlTopLayout = rlTopLayout;
    this.tvPricacyEntrance = tvPricacyEntrance;
    this.tvServiceName = tvServiceName;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionName = tvVersionName;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutappBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. With true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then search and
    // cast the wrong view. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_aboutapp, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation, so passing attachToParent as true requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the success path casts it. A view of another type
   * passes all nine lookups and then fails with ClassCastException.
   */
  @NonNull
  public static ActivityAboutappBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_content_layout;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null instead of throwing when the id is absent.
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_pricacy_entrance;
      TextView tvPricacyEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvPricacyEntrance == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_content;
      TextView tvVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. Several parameters share the TextView
      // type, so the argument order must match the constructor's parameter order; a swap would
      // still compile.
      return new ActivityAboutappBinding((LinearLayout) rootView, clContentLayout, logo,
          rlTopLayout, tvPricacyEntrance, tvServiceName, tvVersionCode, tvVersionContent,
          tvVersionName, tvVersionUpdate);
    }
    // id still holds the value set just before the failing break. For example, a layout without
    // the logo view produces a message whose resource name, in package:type/entry form, ends in
    // :id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
