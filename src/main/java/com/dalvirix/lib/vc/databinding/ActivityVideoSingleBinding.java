/*
 * Ties the activity_video_single layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up each of 23 child views by resource ID, then
 * passes them and the root, cast to FrameLayout, to the private constructor. A binding is only
 * created once every lookup succeeds, so each public field is non-null for the binding's lifetime.
 * The first absent view ends bind with a NullPointerException that names that view's ID.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Immutable holder: every field is final and set once by the constructor, so callers read views
 * from the fields instead of calling findViewById again.
 */
public final class ActivityVideoSingleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout rather than
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final LinearLayout clAudioTop;

  @NonNull
  public final ConstraintLayout clVideoTop;

  @NonNull
  public final ImageView ivAudioMode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHandFree;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivTargetAvatar;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivWaitTargetAvatar;

  /**
   * Holds a TextView even though it shares the iv prefix of the image fields; bind looks it up as
   * a TextView from iv_wait_target_name.
   */
  @NonNull
  public final TextView ivWaitTargetName;

  @NonNull
  public final ConstraintLayout llBottomBar;

  @NonNull
  public final LinearLayout llChangeToAudio;

  /**
   * The view at trtc_video_view_layout must be this class or a subclass, or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TRTCVideoLayoutManager trtcVideoViewLayout;

  @NonNull
  public final TextView tvAudioMode;

  @NonNull
  public final TextView tvChangeToAudio;

  @NonNull
  public final TextView tvHandFree;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvTargetName;

  @NonNull
  public final TextView tvTargetState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWaitTargetState;

  private ActivityVideoSingleBinding(@NonNull FrameLayout rootView, @NonNull View bottomShadow,
      @NonNull LinearLayout clAudioTop, @NonNull ConstraintLayout clVideoTop,
      @NonNull ImageView ivAudioMode, @NonNull ImageView ivClose, @NonNull ImageView ivHandFree,
      @NonNull ImageView ivMic, @NonNull ImageView ivTargetAvatar, @NonNull ImageView ivVideo,
      @NonNull ImageView ivWaitTargetAvatar, @NonNull TextView ivWaitTargetName,
      @NonNull ConstraintLayout llBottomBar, @NonNull LinearLayout llChangeToAudio,
      @NonNull TRTCVideoLayoutManager trtcVideoViewLayout, @NonNull TextView tvAudioMode,
      @NonNull TextView tvChangeToAudio, @NonNull TextView tvHandFree, @NonNull TextView tvMic,
      @NonNull TextView tvTargetName, @NonNull TextView tvTargetState, @NonNull TextView tvTime,
      @NonNull TextView tvVideo, @NonNull TextView tvWaitTargetState) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.clAudioTop = clAudioTop;
    this.clVideoTop = clVideoTop;
    this.ivAudioMode = ivAudioMode;
    this.ivClose = ivClose;
    this.ivHandFree = ivHandFree;
    this.ivMic = ivMic;
    this.ivTargetAvatar = ivTargetAvatar;
    this.ivVideo = ivVideo;
    this.ivWaitTargetAvatar = ivWaitTargetAvatar;
    this.ivWaitTargetName = ivWaitTargetName;
    this.llBottomBar = llBottomBar;
    this.llChangeToAudio = llChangeToAudio;
    this.trtcVideoViewLayout = trtcVideoViewLayout;
    this.tvAudioMode = tvAudioMode;
    this.tvChangeToAudio = tvChangeToAudio;
    this.tvHandFree = tvHandFree;
    this.tvMic = tvMic;
    this.tvTargetName = tvTargetName;
    this.tvTargetState = tvTargetState;
    this.tvTime = tvTime;
    this.tvVideo = tvVideo;
    this.tvWaitTargetState = tvWaitTargetState;
  }

  /**
   * Returns the same root view bind received, narrowed to FrameLayout; this is the view callers
   * attach or display.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflater has no parent from which to build
   * LayoutParams for the root element.
   */
  @NonNull
  public static ActivityVideoSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams for the root from it, but always passes
    // false for attaching so the inflated root is returned, not the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_video_single, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSingleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource ID.
    int id;
    // Labeled block: each break skips the return and lands on the exception code, so execution
    // only gets past the block through a failed lookup.
    missingId: {
      // Lookups run in this fixed order, which decides which ID is reported when several views are
      // absent.
      id = R.id.bottom_shadow;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup; its generic return is assigned to the declared type, which
      // throws ClassCastException if the layout holds a different view type.
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.cl_audio_top;
      LinearLayout clAudioTop = ViewBindings.findChildViewById(rootView, id);
      if (clAudioTop == null) {
        break missingId;
      }

      id = R.id.cl_video_top;
      ConstraintLayout clVideoTop = ViewBindings.findChildViewById(rootView, id);
      if (clVideoTop == null) {
        break missingId;
      }

      id = R.id.iv_audio_mode;
      ImageView ivAudioMode = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMode == null) {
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

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_target_avatar;
      ImageView ivTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetAvatar == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_wait_target_avatar;
      ImageView ivWaitTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitTargetAvatar == null) {
        break missingId;
      }

      id = R.id.iv_wait_target_name;
      TextView ivWaitTargetName = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitTargetName == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      ConstraintLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_change_to_audio;
      LinearLayout llChangeToAudio = ViewBindings.findChildViewById(rootView, id);
      if (llChangeToAudio == null) {
        break missingId;
      }

      id = R.id.trtc_video_view_layout;
      TRTCVideoLayoutManager trtcVideoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (trtcVideoViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_audio_mode;
      TextView tvAudioMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMode == null) {
        break missingId;
      }

      id = R.id.tv_change_to_audio;
      TextView tvChangeToAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeToAudio == null) {
        break missingId;
      }

      id = R.id.tv_hand_free;
      TextView tvHandFree = ViewBindings.findChildViewById(rootView, id);
      if (tvHandFree == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_target_name;
      TextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetName == null) {
        break missingId;
      }

      id = R.id.tv_target_state;
      TextView tvTargetState = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_wait_target_state;
      TextView tvWaitTargetState = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTargetState == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; a root of any other type
      // passes every lookup and then fails here with ClassCastException.
      return new ActivityVideoSingleBinding((FrameLayout) rootView, bottomShadow, clAudioTop,
          clVideoTop, ivAudioMode, ivClose, ivHandFree, ivMic, ivTargetAvatar, ivVideo,
          ivWaitTargetAvatar, ivWaitTargetName, llBottomBar, llChangeToAudio, trtcVideoViewLayout,
          tvAudioMode, tvChangeToAudio, tvHandFree, tvMic, tvTargetName, tvTargetState, tvTime,
          tvVideo, tvWaitTargetState);
    }
    // Example: if iv_close is absent, the first four lookups succeed, id is left as R.id.iv_close,
    // and the message ends with that ID's full resource name in package:id/iv_close form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
