/*
 * Binds the activity_apr_signature layout, turning its back image, two ConstraintLayout
 * containers, five TextViews and a HandwritingBoardView into final public fields of one object.
 * Callers reach bind either directly with an inflated tree or through the inflate overloads. bind
 * validates all nine lookups before any instance exists. The root is kept private and read back
 * through getRoot.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;
import com.norrarix.approval.custom.HandwritingBoardView;

public final class ActivityAprSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signBackIv;

  @NonNull
  public final ConstraintLayout signBtnsContainCl;

  @NonNull
  public final ConstraintLayout signTitleContainCl;

  @NonNull
  public final TextView signTitleTv;

  @NonNull
  public final TextView signatureCancelTv;

  @NonNull
  public final TextView signatureConfirmTv;

  @NonNull
  public final TextView signatureRetryTv;

  @NonNull
  public final TextView signatureUndoTv;

  /**
   * Typed as the HandwritingBoardView class itself, so bind succeeds only if the view carrying
   * signature_view is that class or a subclass.
   */
  @NonNull
  public final HandwritingBoardView signatureView;

  private ActivityAprSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView signBackIv, @NonNull ConstraintLayout signBtnsContainCl,
      @NonNull ConstraintLayout signTitleContainCl, @NonNull TextView signTitleTv,
      @NonNull TextView signatureCancelTv, @NonNull TextView signatureConfirmTv,
      @NonNull TextView signatureRetryTv, @NonNull TextView signatureUndoTv,
      @NonNull HandwritingBoardView signatureView) {
    this.rootView = rootView;
    this.signBackIv = signBackIv;
    this.signBtnsContainCl = signBtnsContainCl;
    this.signTitleContainCl = signTitleContainCl;
    this.signTitleTv = signTitleTv;
    this.signatureCancelTv = signatureCancelTv;
    this.signatureConfirmTv = signatureConfirmTv;
    this.signatureRetryTv = signatureRetryTv;
    this.signatureUndoTv = signatureUndoTv;
    this.signatureView = signatureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind always receives the layout's
    // root. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_apr_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprSignatureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to that view's id. For example, a missing signature_undo_tv breaks out with id equal to
    // R.id.signature_undo_tv, and signature_view is never searched.
    missingId: {
      id = R.id.sign_back_iv;
      ImageView signBackIv = ViewBindings.findChildViewById(rootView, id);
      if (signBackIv == null) {
        break missingId;
      }

      id = R.id.sign_btns_contain_cl;
      ConstraintLayout signBtnsContainCl = ViewBindings.findChildViewById(rootView, id);
      if (signBtnsContainCl == null) {
        break missingId;
      }

      id = R.id.sign_title_contain_cl;
      ConstraintLayout signTitleContainCl = ViewBindings.findChildViewById(rootView, id);
      if (signTitleContainCl == null) {
        break missingId;
      }

      id = R.id.sign_title_tv;
      TextView signTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (signTitleTv == null) {
        break missingId;
      }

      id = R.id.signature_cancel_tv;
      TextView signatureCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (signatureCancelTv == null) {
        break missingId;
      }

      id = R.id.signature_confirm_tv;
      TextView signatureConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (signatureConfirmTv == null) {
        break missingId;
      }

      id = R.id.signature_retry_tv;
      TextView signatureRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (signatureRetryTv == null) {
        break missingId;
      }

      id = R.id.signature_undo_tv;
      TextView signatureUndoTv = ViewBindings.findChildViewById(rootView, id);
      if (signatureUndoTv == null) {
        break missingId;
      }

      id = R.id.signature_view;
      // The generic lookup takes HandwritingBoardView from the assignment, so a view of another
      // class under this id throws ClassCastException here rather than yielding null.
      HandwritingBoardView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      return new ActivityAprSignatureBinding((ConstraintLayout) rootView, signBackIv,
          signBtnsContainCl, signTitleContainCl, signTitleTv, signatureCancelTv, signatureConfirmTv,
          signatureRetryTv, signatureUndoTv, signatureView);
    }
    // Only a break reaches this point; the failing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
