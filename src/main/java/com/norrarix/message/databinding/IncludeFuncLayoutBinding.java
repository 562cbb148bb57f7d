/*
 * Binds a LinearLayout root and the fourteen child views found under it into final fields, so
 * callers reach each child directly instead of searching the tree again. The static bind method is
 * the only path to an instance, because the constructor is private. It looks up every child by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. If all
 * are found it passes the references to the constructor. After that every field stays non-null,
 * llMoreFunc is the root itself, and getRoot returns the view that was given to bind.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class IncludeFuncLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. It is the same object as llMoreFunc.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivVideoChat;

  @NonNull
  public final ImageView ivVoiceChat;

  /**
   * This field is not found by id: bind assigns the root here. So llMoreFunc == getRoot(), and a
   * change to its size or visibility affects the whole layout.
   */
  @NonNull
  public final LinearLayout llMoreFunc;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final RelativeLayout rlChatOther2;

  @NonNull
  public final RelativeLayout rlChatOther3;

  @NonNull
  public final RelativeLayout rlFileChoose;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlVideoChat;

  @NonNull
  public final RelativeLayout rlVoiceChat;

  private IncludeFuncLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbum,
      @NonNull ImageView ivCamera, @NonNull ImageView ivFileIcon, @NonNull ImageView ivLocation,
      @NonNull ImageView ivVideoChat, @NonNull ImageView ivVoiceChat,
      @NonNull LinearLayout llMoreFunc, @NonNull RelativeLayout rlAlbum,
      @NonNull RelativeLayout rlCamera, @NonNull RelativeLayout rlChatOther2,
      @NonNull RelativeLayout rlChatOther3, @NonNull RelativeLayout rlFileChoose,
      @NonNull RelativeLayout rlLocation, @NonNull RelativeLayout rlVideoChat,
      @NonNull RelativeLayout rlVoiceChat) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivCamera = ivCamera;
    this.ivFileIcon = ivFileIcon;
    this.ivLocation = ivLocation;
    this.ivVideoChat = ivVideoChat;
    this.ivVoiceChat = ivVoiceChat;
    this.llMoreFunc = llMoreFunc;
    this.rlAlbum = rlAlbum;
    this.rlCamera = rlCamera;
    this.rlChatOther2 = rlChatOther2;
    this.rlChatOther3 = rlChatOther3;
    this.rlFileChoose = rlFileChoose;
    this.rlLocation = rlLocation;
    this.rlVideoChat = rlVideoChat;
    this.rlVoiceChat = rlVoiceChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout that holds all fourteen ids below. Otherwise this throws,
   * either a NullPointerException for a missing id or a ClassCastException for the wrong root
   * type.
   */
  @NonNull
  public static IncludeFuncLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // id always holds the lookup in progress, so after a break it names the absent view. Example:
    // iv_album and iv_camera are found but iv_file_icon is not. The block exits with id =
    // R.id.iv_file_icon, the other eleven lookups never run, and the message names iv_file_icon.
    missingId: {
      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_video_chat;
      ImageView ivVideoChat = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoChat == null) {
        break missingId;
      }

      id = R.id.iv_voice_chat;
      ImageView ivVoiceChat = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceChat == null) {
        break missingId;
      }

      // The root is cast here rather than looked up by id. If it is not a LinearLayout this throws
      // ClassCastException instead of the missing-view error, and only once the six image views
      // have been found.
      LinearLayout llMoreFunc = (LinearLayout) rootView;

      id = R.id.rl_album;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rl_camera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rl_chat_other2;
      RelativeLayout rlChatOther2 = ViewBindings.findChildViewById(rootView, id);
      if (rlChatOther2 == null) {
        break missingId;
      }

      id = R.id.rl_chat_other3;
      RelativeLayout rlChatOther3 = ViewBindings.findChildViewById(rootView, id);
      if (rlChatOther3 == null) {
        break missingId;
      }

      id = R.id.rl_file_choose;
      RelativeLayout rlFileChoose = ViewBindings.findChildViewById(rootView, id);
      if (rlFileChoose == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rl_video_chat;
      RelativeLayout rlVideoChat = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoChat == null) {
        break missingId;
      }

      id = R.id.rl_voice_chat;
      RelativeLayout rlVoiceChat = ViewBindings.findChildViewById(rootView, id);
      if (rlVoiceChat == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups have succeeded. The root is cast again
      // for the rootView parameter, so it and llMoreFunc are one object.
      return new IncludeFuncLayoutBinding((LinearLayout) rootView, ivAlbum, ivCamera, ivFileIcon,
          ivLocation, ivVideoChat, ivVoiceChat, llMoreFunc, rlAlbum, rlCamera, rlChatOther2,
          rlChatOther3, rlFileChoose, rlLocation, rlVideoChat, rlVoiceChat);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
