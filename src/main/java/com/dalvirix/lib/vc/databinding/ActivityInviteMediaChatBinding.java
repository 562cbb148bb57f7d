/*
 * Gives typed access to the views of the activity_invite_media_chat layout. Both inflate overloads
 * expand the layout and route its root into bind. bind fetches seventeen required child views by
 * id in a fixed order and throws on the first id with no match, naming it. When all seventeen are
 * found, it builds the binding through the private constructor. Every instance therefore comes
 * from bind, so all public fields are non-null and final once it exists.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView;

public final class ActivityInviteMediaChatBinding implements ViewBinding {
  /**
   * What getRoot returns. bind casts the incoming view to ConstraintLayout, so a differently typed
   * layout root fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, like refuseIv. The view under this id must be a ConstraintLayout or
   * subclass, or the lookup's assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout answerIv;

  @NonNull
  public final ConstraintLayout answerLayout;

  @NonNull
  public final ImageView changeAudioIv;

  @NonNull
  public final ConstraintLayout changeAudioLayout;

  @NonNull
  public final TextView conversationTypeText;

  @NonNull
  public final ImageView fold;

  @NonNull
  public final RoundedImageView inviteUserIcon;

  @NonNull
  public final TextView inviteUserName;

  @NonNull
  public final TextView joinNumText;

  @NonNull
  public final RecyclerView joinRv;

  /**
   * Found by id among rootView's children, so it is a separate view from the root returned by
   * getRoot, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout pageRoot;

  @NonNull
  public final ConstraintLayout refuseIv;

  @NonNull
  public final ConstraintLayout refuseLayout;

  @NonNull
  public final ScrollView scContainer;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirmVoice;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Private, with bind as its only caller. Each argument has already been null-checked and is
   * copied unchanged into its field.
   */
  private ActivityInviteMediaChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerIv, @NonNull ConstraintLayout answerLayout,
      @NonNull ImageView changeAudioIv, @NonNull ConstraintLayout changeAudioLayout,
      @NonNull TextView conversationTypeText, @NonNull ImageView fold,
      @NonNull RoundedImageView inviteUserIcon, @NonNull TextView inviteUserName,
      @NonNull TextView joinNumText, @NonNull RecyclerView joinRv,
      @NonNull ConstraintLayout pageRoot, @NonNull ConstraintLayout refuseIv,
      @NonNull ConstraintLayout refuseLayout, @NonNull ScrollView scContainer,
      @NonNull TextView tvConfirm, @NonNull TextView tvConfirmVoice, @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.answerIv = answerIv;
    this.answerLayout = answerLayout;
    this.changeAudioIv = changeAudioIv;
    this.changeAudioLayout = changeAudioLayout;
    this.conversationTypeText = conversationTypeText;
    this.fold = fold;
    this.inviteUserIcon = inviteUserIcon;
    this.inviteUserName = inviteUserName;
    this.joinNumText = joinNumText;
    this.joinRv = joinRv;
    this.pageRoot = pageRoot;
    this.refuseIv = refuseIv;
    this.refuseLayout = refuseLayout;
    this.scContainer = scContainer;
    this.tvConfirm = tvConfirm;
    this.tvConfirmVoice = tvConfirmVoice;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, which for inflate is the layout root whether or not it was
    // added to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityInviteMediaChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no LayoutParams until someone adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteMediaChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but attachToRoot stays false so the inflater
    // returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_invite_media_chat, parent, false);
    // Manual attach. Passing true here with a null parent fails at addView, so parent is required
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteMediaChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block. Any failed lookup breaks out with id still set to the missing view's id, and
    // success returns from inside the block, so only failures reach the code after it.
    missingId: {
      // The lookup order fixes which id is reported. If both fold and tvRefuse are absent, the
      // block exits at fold, the sixth lookup, and the message names only fold.
      id = R.id.answerIv;
      ConstraintLayout answerIv = ViewBindings.findChildViewById(rootView, id);
      if (answerIv == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      ConstraintLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.changeAudioIv;
      ImageView changeAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (changeAudioIv == null) {
        break missingId;
      }

      id = R.id.changeAudioLayout;
      ConstraintLayout changeAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeAudioLayout == null) {
        break missingId;
      }

      id = R.id.conversationTypeText;
      TextView conversationTypeText = ViewBindings.findChildViewById(rootView, id);
      if (conversationTypeText == null) {
        break missingId;
      }

      id = R.id.fold;
      ImageView fold = ViewBindings.findChildViewById(rootView, id);
      if (fold == null) {
        break missingId;
      }

      id = R.id.inviteUserIcon;
      RoundedImageView inviteUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserIcon == null) {
        break missingId;
      }

      id = R.id.inviteUserName;
      TextView inviteUserName = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserName == null) {
        break missingId;
      }

      id = R.id.joinNumText;
      TextView joinNumText = ViewBindings.findChildViewById(rootView, id);
      if (joinNumText == null) {
        break missingId;
      }

      id = R.id.joinRv;
      RecyclerView joinRv = ViewBindings.findChildViewById(rootView, id);
      if (joinRv == null) {
        break missingId;
      }

      id = R.id.pageRoot;
      ConstraintLayout pageRoot = ViewBindings.findChildViewById(rootView, id);
      if (pageRoot == null) {
        break missingId;
      }

      id = R.id.refuseIv;
      ConstraintLayout refuseIv = ViewBindings.findChildViewById(rootView, id);
      if (refuseIv == null) {
        break missingId;
      }

      id = R.id.refuseLayout;
      ConstraintLayout refuseLayout = ViewBindings.findChildViewById(rootView, id);
      if (refuseLayout == null) {
        break missingId;
      }

      // The id keeps the layout's underscore spelling (sc_container) while the field is camel
      // case, as with the three tv_ ids below.
      id = R.id.sc_container;
      ScrollView scContainer = ViewBindings.findChildViewById(rootView, id);
      if (scContainer == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm_voice;
      TextView tvConfirmVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmVoice == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // Reached only after all seventeen views were found, so every argument is non-null.
      return new ActivityInviteMediaChatBinding((ConstraintLayout) rootView, answerIv, answerLayout,
          changeAudioIv, changeAudioLayout, conversationTypeText, fold, inviteUserIcon,
          inviteUserName, joinNumText, joinRv, pageRoot, refuseIv, refuseLayout, scContainer,
          tvConfirm, tvConfirmVoice, tvRefuse);
    }
    // Converts the int id into its package:type/entry resource name for the message. For an id
    // these resources do not define, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException naming the missing view, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
