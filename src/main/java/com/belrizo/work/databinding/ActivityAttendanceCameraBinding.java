/*
 * Wraps the inflated attendance camera layout, holding a RelativeLayout root and 17 required child
 * views: text labels, image views, a ConstraintLayout, a nested RelativeLayout and the library
 * CameraView. Both inflate overloads funnel into bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up every child by id and calls the private constructor only when
 * all are found, so every public field of an instance is non-null. An instance keeps only these
 * final references and never changes the views itself.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityAttendanceCameraBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which is the ViewBinding contract for the top of the
   * layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cameraAddressTv;

  @NonNull
  public final ImageView cameraBackIv;

  @NonNull
  public final TextView cameraConfirmTv;

  @NonNull
  public final ConstraintLayout cameraContainCl;

  @NonNull
  public final ImageView cameraFlashIv;

  @NonNull
  public final TextView cameraPreviewAddressTv;

  @NonNull
  public final ImageView cameraPreviewBackIv;

  @NonNull
  public final RelativeLayout cameraPreviewContainLl;

  @NonNull
  public final ImageView cameraPreviewIv;

  @NonNull
  public final TextView cameraPreviewTimeOneTv;

  @NonNull
  public final TextView cameraPreviewTimeTwoTv;

  @NonNull
  public final TextView cameraRetakeTv;

  @NonNull
  public final ImageView cameraTakeIv;

  @NonNull
  public final TextView cameraTimeOneTv;

  @NonNull
  public final TextView cameraTimeTwoTv;

  @NonNull
  public final ImageView cameraToggleIv;

  /**
   * The only field whose type comes from the otaliastudios cameraview library rather than the
   * platform or AndroidX.
   */
  @NonNull
  public final CameraView cameraView;

  /**
   * Private so that bind is the only caller; bind passes values only after every lookup has
   * returned non-null.
   */
  private ActivityAttendanceCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cameraAddressTv, @NonNull ImageView cameraBackIv,
      @NonNull TextView cameraConfirmTv, @NonNull ConstraintLayout cameraContainCl,
      @NonNull ImageView cameraFlashIv, @NonNull TextView cameraPreviewAddressTv,
      @NonNull ImageView cameraPreviewBackIv, @NonNull RelativeLayout cameraPreviewContainLl,
      @NonNull ImageView cameraPreviewIv, @NonNull TextView cameraPreviewTimeOneTv,
      @NonNull TextView cameraPreviewTimeTwoTv, @NonNull TextView cameraRetakeTv,
      @NonNull ImageView cameraTakeIv, @NonNull TextView cameraTimeOneTv,
      @NonNull TextView cameraTimeTwoTv, @NonNull ImageView cameraToggleIv,
      @NonNull CameraView cameraView) {
    this.rootView = rootView;
    this.cameraAddressTv = cameraAddressTv;
    this.cameraBackIv = cameraBackIv;
    this.cameraConfirmTv = cameraConfirmTv;
    this.cameraContainCl = cameraContainCl;
    this.cameraFlashIv = cameraFlashIv;
    this.cameraPreviewAddressTv = cameraPreviewAddressTv;
    this.cameraPreviewBackIv = cameraPreviewBackIv;
    this.cameraPreviewContainLl = cameraPreviewContainLl;
    this.cameraPreviewIv = cameraPreviewIv;
    this.cameraPreviewTimeOneTv = cameraPreviewTimeOneTv;
    this.cameraPreviewTimeTwoTv = cameraPreviewTimeTwoTv;
    this.cameraRetakeTv = cameraRetakeTv;
    this.cameraTakeIv = cameraTakeIv;
    this.cameraTimeOneTv = cameraTimeOneTv;
    this.cameraTimeTwoTv = cameraTimeTwoTv;
    this.cameraToggleIv = cameraToggleIv;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than the plain View that ViewBinding declares, so callers can
    // use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so any layout_
    // attributes on the XML root are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the next step so the root itself is returned, not the parent.
    View root = inflater.inflate(R.layout.activity_attendance_camera, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block and is reported by id.
    int id;
    // On success the return inside the block exits the method, so code after the block runs only
    // on a break, with id still set to the lookup that failed.
    missingId: {
      id = R.id.camera_address_tv;
      // findChildViewById searches the children below rootView, not rootView itself; a root that
      // is not a ViewGroup yields null here and fails at the first id.
      TextView cameraAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraAddressTv == null) {
        break missingId;
      }

      id = R.id.camera_back_iv;
      ImageView cameraBackIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackIv == null) {
        break missingId;
      }

      id = R.id.camera_confirm_tv;
      TextView cameraConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraConfirmTv == null) {
        break missingId;
      }

      id = R.id.camera_contain_cl;
      ConstraintLayout cameraContainCl = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainCl == null) {
        break missingId;
      }

      id = R.id.camera_flash_iv;
      ImageView cameraFlashIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashIv == null) {
        break missingId;
      }

      id = R.id.camera_preview_address_tv;
      TextView cameraPreviewAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewAddressTv == null) {
        break missingId;
      }

      id = R.id.camera_preview_back_iv;
      ImageView cameraPreviewBackIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewBackIv == null) {
        break missingId;
      }

      id = R.id.camera_preview_contain_ll;
      RelativeLayout cameraPreviewContainLl = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainLl == null) {
        break missingId;
      }

      id = R.id.camera_preview_iv;
      ImageView cameraPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewIv == null) {
        break missingId;
      }

      id = R.id.camera_preview_time_one_tv;
      TextView cameraPreviewTimeOneTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewTimeOneTv == null) {
        break missingId;
      }

      id = R.id.camera_preview_time_two_tv;
      TextView cameraPreviewTimeTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewTimeTwoTv == null) {
        break missingId;
      }

      id = R.id.camera_retake_tv;
      TextView cameraRetakeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraRetakeTv == null) {
        break missingId;
      }

      id = R.id.camera_take_iv;
      ImageView cameraTakeIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTakeIv == null) {
        break missingId;
      }

      id = R.id.camera_time_one_tv;
      TextView cameraTimeOneTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeOneTv == null) {
        break missingId;
      }

      id = R.id.camera_time_two_tv;
      TextView cameraTimeTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeTwoTv == null) {
        break missingId;
      }

      id = R.id.camera_toggle_iv;
      ImageView cameraToggleIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraToggleIv == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException, but only after all 17 children were found.
      return new ActivityAttendanceCameraBinding((RelativeLayout) rootView, cameraAddressTv,
          cameraBackIv, cameraConfirmTv, cameraContainCl, cameraFlashIv, cameraPreviewAddressTv,
          cameraPreviewBackIv, cameraPreviewContainLl, cameraPreviewIv, cameraPreviewTimeOneTv,
          cameraPreviewTimeTwoTv, cameraRetakeTv, cameraTakeIv, cameraTimeOneTv, cameraTimeTwoTv,
          cameraToggleIv, cameraView);
    }
    // getResourceName gives the package:type/entry form, so if camera_address_tv and camera_view
    // are both absent, the message names only the id/camera_address_tv entry, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so the NonNull return of bind holds
    // on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
