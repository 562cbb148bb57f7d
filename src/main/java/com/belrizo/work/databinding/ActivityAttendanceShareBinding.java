/*
 * Exposes the views of the activity_attendance_share layout as typed fields, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id and wraps the included result-content layout in its own
 * binding. It then passes everything to the private constructor. Since that constructor is reached
 * only after every lookup succeeds, a returned binding holds no null view; a missing view ends
 * bind with an exception naming it.
 */
package com.belrizo.work.databinding;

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

import com.belrizo.work.R;

public final class ActivityAttendanceShareBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same ScrollView object as clRootLayout, because bind uses
   * the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final ConstraintLayout childRootLayout;

  @NonNull
  public final ScrollView clRootLayout;

  @NonNull
  public final ConstraintLayout companyNameLayout;

  /**
   * Holds the binding built by LayoutAttendanceResultContentBinding.bind for the included layout,
   * not a view; reach the views inside it through that binding's fields.
   */
  @NonNull
  public final LayoutAttendanceResultContentBinding contentLayoutNew;

  @NonNull
  public final ConstraintLayout dealLayout;

  @NonNull
  public final ConstraintLayout dealRootLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoIconIv;

  @NonNull
  public final ConstraintLayout savePicPhotoLayout;

  @NonNull
  public final ImageView savePicture;

  @NonNull
  public final ImageView shareFriend;

  @NonNull
  public final ImageView shareWx;

  @NonNull
  public final ImageView shareWxCircle;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * Private, so bind is the only path that creates an instance, and each looked-up view has passed
   * its null check before it runs.
   */
  private ActivityAttendanceShareBinding(@NonNull ScrollView rootView,
      @NonNull ImageView cancelIv, @NonNull ConstraintLayout childRootLayout,
      @NonNull ScrollView clRootLayout, @NonNull ConstraintLayout companyNameLayout,
      @NonNull LayoutAttendanceResultContentBinding contentLayoutNew,
      @NonNull ConstraintLayout dealLayout, @NonNull ConstraintLayout dealRootLayout,
      @NonNull ImageView logo, @NonNull ImageView logoIconIv,
      @NonNull ConstraintLayout savePicPhotoLayout, @NonNull ImageView savePicture,
      @NonNull ImageView shareFriend, @NonNull ImageView shareWx, @NonNull ImageView shareWxCircle,
      @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.childRootLayout = childRootLayout;
    this.clRootLayout = clRootLayout;
    this.companyNameLayout = companyNameLayout;
    this.contentLayoutNew = contentLayoutNew;
    this.dealLayout = dealLayout;
    this.dealRootLayout = dealRootLayout;
    this.logo = logo;
    this.logoIconIv = logoIconIv;
    this.savePicPhotoLayout = savePicPhotoLayout;
    this.savePicture = savePicture;
    this.shareFriend = shareFriend;
    this.shareWx = shareWx;
    this.shareWxCircle = shareWxCircle;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * for any container.
   */
  @NonNull
  public static ActivityAttendanceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and attaching is
    // done by addView below, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_attendance_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order; with cancelIv through dealRootLayout present but logo absent, id
    // still holds R.id.logo when the block is left, so the message names logo.
    missingId: {
      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.childRootLayout;
      ConstraintLayout childRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (childRootLayout == null) {
        break missingId;
      }

      // clRootLayout is the root view itself, so it is cast rather than looked up; a root that is
      // not a ScrollView throws ClassCastException here.
      ScrollView clRootLayout = (ScrollView) rootView;

      id = R.id.companyNameLayout;
      ConstraintLayout companyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      id = R.id.contentLayoutNew;
      View contentLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutNew == null) {
        break missingId;
      }
      // Only the include's root is checked in this block; the views inside it are left to
      // LayoutAttendanceResultContentBinding.bind, which runs before the remaining lookups.
      LayoutAttendanceResultContentBinding binding_contentLayoutNew = LayoutAttendanceResultContentBinding.bind(contentLayoutNew);

      id = R.id.dealLayout;
      ConstraintLayout dealLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealLayout == null) {
        break missingId;
      }

      id = R.id.dealRootLayout;
      ConstraintLayout dealRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealRootLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoIconIv;
      ImageView logoIconIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIconIv == null) {
        break missingId;
      }

      id = R.id.savePicPhotoLayout;
      ConstraintLayout savePicPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (savePicPhotoLayout == null) {
        break missingId;
      }

      // Snake-case ids such as save_picture map to camelCase fields such as savePicture.
      id = R.id.save_picture;
      ImageView savePicture = ViewBindings.findChildViewById(rootView, id);
      if (savePicture == null) {
        break missingId;
      }

      id = R.id.share_friend;
      ImageView shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_wx;
      ImageView shareWx = ViewBindings.findChildViewById(rootView, id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.share_wx_circle;
      ImageView shareWxCircle = ViewBindings.findChildViewById(rootView, id);
      if (shareWxCircle == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and clRootLayout end up
      // as the same ScrollView.
      return new ActivityAttendanceShareBinding((ScrollView) rootView, cancelIv, childRootLayout,
          clRootLayout, companyNameLayout, binding_contentLayoutNew, dealLayout, dealRootLayout,
          logo, logoIconIv, savePicPhotoLayout, savePicture, shareFriend, shareWx, shareWxCircle,
          tvCompanyName);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
