/*
 * Binds the views of the activity_login2 layout, a LinearLayout root with six required children,
 * to public final fields. inflate builds the layout and passes its root to bind, which finds each
 * child by id in declared order. bind calls the private constructor only once all six are found;
 * the first absent id ends the search with a NullPointerException that names it.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityLogin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loginClearInputIv;

  @NonNull
  public final EditText loginInputPhoneEt;

  @NonNull
  public final TextView loginNextBtnTv;

  @NonNull
  public final TextView loginRegisterTv;

  @NonNull
  public final RelativeLayout loginTopView;

  @NonNull
  public final RelativeLayout loginWxBtnRl;

  private ActivityLogin2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView loginClearInputIv, @NonNull EditText loginInputPhoneEt,
      @NonNull TextView loginNextBtnTv, @NonNull TextView loginRegisterTv,
      @NonNull RelativeLayout loginTopView, @NonNull RelativeLayout loginWxBtnRl) {
    this.rootView = rootView;
    this.loginClearInputIv = loginClearInputIv;
    this.loginInputPhoneEt = loginInputPhoneEt;
    this.loginNextBtnTv = loginNextBtnTv;
    this.loginRegisterTv = loginRegisterTv;
    this.loginTopView = loginTopView;
    this.loginWxBtnRl = loginWxBtnRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root's layout_ attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so that it returns the layout root itself; attaching is then done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so only the earliest missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.login_clear_input_iv;
      ImageView loginClearInputIv = ViewBindings.findChildViewById(rootView, id);
      if (loginClearInputIv == null) {
        break missingId;
      }

      id = R.id.login_input_phone_et;
      EditText loginInputPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (loginInputPhoneEt == null) {
        break missingId;
      }

      id = R.id.login_next_btn_tv;
      TextView loginNextBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (loginNextBtnTv == null) {
        break missingId;
      }

      id = R.id.login_register_tv;
      TextView loginRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterTv == null) {
        break missingId;
      }

      id = R.id.login_top_view;
      // findChildViewById returns whatever type the assignment asks for, so a view under this id
      // that is not a RelativeLayout fails here with ClassCastException rather than coming back as
      // null.
      RelativeLayout loginTopView = ViewBindings.findChildViewById(rootView, id);
      if (loginTopView == null) {
        break missingId;
      }

      id = R.id.login_wx_btn_rl;
      RelativeLayout loginWxBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (loginWxBtnRl == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to this layout's root type; the same type is what
      // getRoot hands back.
      return new ActivityLogin2Binding((LinearLayout) rootView, loginClearInputIv, loginInputPhoneEt,
          loginNextBtnTv, loginRegisterTv, loginTopView, loginWxBtnRl);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
