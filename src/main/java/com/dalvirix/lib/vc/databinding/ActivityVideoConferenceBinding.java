/*
 * Binds the video-conference screen, built from R.layout.activity_video_conference, to 17 child
 * views under a ConstraintLayout root. Among them is a TRTCVideoLayoutManager from the library's
 * sdk.videolayout package, alongside platform image and text views. The flow matches the sibling
 * bindings: inflate creates the tree, bind checks every required id in order, and the private
 * constructor stores the views. getRoot then returns the ConstraintLayout, so callers get that
 * type without a cast.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;
import com.dalvirix.lib.vc.sdk.videolayout.TRTCVideoLayoutManager;

/**
 * 会议
 */
public final class ActivityVideoConferenceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the plan and quick-join bindings.
   * bind's cast depends on the layout's top element matching this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView entryNewVc;

  @NonNull
  public final ImageView ivCameraToggle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHandFree;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final ConstraintLayout llBottomBar;

  /**
   * llMembers is a LinearLayout, while llBottomBar, with the same ll prefix, is a
   * ConstraintLayout. bind checks views against these field types, not against the prefixes.
   */
  @NonNull
  public final LinearLayout llMembers;

  @NonNull
  public final ConstraintLayout newInviteHintLayout;

  @NonNull
  public final TextView newInviteHintText;

  /**
   * The view under R.id.trtc_video_view_layout must be a TRTCVideoLayoutManager or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TRTCVideoLayoutManager trtcVideoViewLayout;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Eight parameters are ImageView and five are TextView. Two same-typed arguments swapped in the
   * call from bind would still compile and wire, for example, the mic icon to the video field. The
   * argument order in bind must therefore follow this list exactly.
   */
  private ActivityVideoConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView entryNewVc, @NonNull ImageView ivCameraToggle,
      @NonNull ImageView ivClose, @NonNull ImageView ivHandFree, @NonNull ImageView ivMember,
      @NonNull ImageView ivMic, @NonNull ImageView ivVideo, @NonNull ImageView ivZoom,
      @NonNull ConstraintLayout llBottomBar, @NonNull LinearLayout llMembers,
      @NonNull ConstraintLayout newInviteHintLayout, @NonNull TextView newInviteHintText,
      @NonNull TRTCVideoLayoutManager trtcVideoViewLayout, @NonNull TextView tvMember,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.entryNewVc = entryNewVc;
    this.ivCameraToggle = ivCameraToggle;
    this.ivClose = ivClose;
    this.ivHandFree = ivHandFree;
    this.ivMember = ivMember;
    this.ivMic = ivMic;
    this.ivVideo = ivVideo;
    this.ivZoom = ivZoom;
    this.llBottomBar = llBottomBar;
    this.llMembers = llMembers;
    this.newInviteHintLayout = newInviteHintLayout;
    this.newInviteHintText = newInviteHintText;
    this.trtcVideoViewLayout = trtcVideoViewLayout;
    this.tvMember = tvMember;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the ConstraintLayout itself and not the
    // parent. The parent, if given, still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.activity_video_conference, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoConferenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // cancel is looked up first and tv_title last. A layout missing every one of these views
    // therefore reports cancel. One missing only tv_title gets through 16 successful lookups
    // before id is left at R.id.tv_title for the message.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.entryNewVc;
      TextView entryNewVc = ViewBindings.findChildViewById(rootView, id);
      if (entryNewVc == null) {
        break missingId;
      }

      id = R.id.iv_camera_toggle;
      ImageView ivCameraToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraToggle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hand_free;
      ImageView ivHandFree = ViewBindings.findChildViewById(rootView, id);
      if (ivHandFree == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      ConstraintLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_members;
      LinearLayout llMembers = ViewBindings.findChildViewById(rootView, id);
      if (llMembers == null) {
        break missingId;
      }

      id = R.id.newInviteHintLayout;
      ConstraintLayout newInviteHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (newInviteHintLayout == null) {
        break missingId;
      }

      id = R.id.newInviteHintText;
      TextView newInviteHintText = ViewBindings.findChildViewById(rootView, id);
      if (newInviteHintText == null) {
        break missingId;
      }

      id = R.id.trtc_video_view_layout;
      // A view class from the library goes through the same generic lookup as platform widgets. A
      // null result breaks out like any other, and a view of the wrong class throws
      // ClassCastException at this line.
      TRTCVideoLayoutManager trtcVideoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (trtcVideoViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all 17 checks pass. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityVideoConferenceBinding((ConstraintLayout) rootView, cancel, entryNewVc,
          ivCameraToggle, ivClose, ivHandFree, ivMember, ivMic, ivVideo, ivZoom, llBottomBar,
          llMembers, newInviteHintLayout, newInviteHintText, trtcVideoViewLayout, tvMember, tvTime,
          tvTitle);
    }
    // The resource name, not the raw int, goes into the message, so the failing XML id can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
