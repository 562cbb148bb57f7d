/*
 * Binds the activity_login_pwd layout, a LinearLayout root holding an included item layout and six
 * other required views, to public final fields. inflate builds the tree and passes its root to
 * bind. bind checks the include first, wraps it in ItemNewBackLayoutBinding, then finds the
 * remaining views by id in order. It calls the private constructor only once every lookup
 * succeeds, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityLoginPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the include under login_pwd_ll, not the raw view.
   */
  @NonNull
  public final ItemNewBackLayoutBinding loginPwdLl;

  @NonNull
  public final ImageView pwdClearInputIv;

  @NonNull
  public final EditText pwdInputEt;

  @NonNull
  public final TextView pwdLoginBtnTv;

  @NonNull
  public final TextView pwdResetPwd;

  @NonNull
  public final ImageView pwdShowInputIv;

  @NonNull
  public final TextView pwdToVerifyTv;

  /**
   * Private, so bind is the only source of instances, and every argument it passes has passed a
   * null check.
   */
  private ActivityLoginPwdBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNewBackLayoutBinding loginPwdLl, @NonNull ImageView pwdClearInputIv,
      @NonNull EditText pwdInputEt, @NonNull TextView pwdLoginBtnTv, @NonNull TextView pwdResetPwd,
      @NonNull ImageView pwdShowInputIv, @NonNull TextView pwdToVerifyTv) {
    this.rootView = rootView;
    this.loginPwdLl = loginPwdLl;
    this.pwdClearInputIv = pwdClearInputIv;
    this.pwdInputEt = pwdInputEt;
    this.pwdLoginBtnTv = pwdLoginBtnTv;
    this.pwdResetPwd = pwdResetPwd;
    this.pwdShowInputIv = pwdShowInputIv;
    this.pwdToVerifyTv = pwdToVerifyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. Attaching is done by hand
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The include is the first lookup here, so a missing login_pwd_ll is reported before any of
    // the other six views is checked.
    missingId: {
      id = R.id.login_pwd_ll;
      View loginPwdLl = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLl == null) {
        break missingId;
      }
      // The local name differs from the field, but this nested binding is what the constructor
      // stores as loginPwdLl.
      ItemNewBackLayoutBinding binditemNewBackLl = ItemNewBackLayoutBinding.bind(loginPwdLl);

      id = R.id.pwd_clear_input_iv;
      ImageView pwdClearInputIv = ViewBindings.findChildViewById(rootView, id);
      if (pwdClearInputIv == null) {
        break missingId;
      }

      id = R.id.pwd_input_et;
      EditText pwdInputEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdInputEt == null) {
        break missingId;
      }

      id = R.id.pwd_login_btn_tv;
      TextView pwdLoginBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdLoginBtnTv == null) {
        break missingId;
      }

      id = R.id.pwd_reset_pwd;
      TextView pwdResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (pwdResetPwd == null) {
        break missingId;
      }

      id = R.id.pwd_show_input_iv;
      ImageView pwdShowInputIv = ViewBindings.findChildViewById(rootView, id);
      if (pwdShowInputIv == null) {
        break missingId;
      }

      id = R.id.pwd_to_verify_tv;
      TextView pwdToVerifyTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdToVerifyTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException after all lookups pass.
      return new ActivityLoginPwdBinding((LinearLayout) rootView, binditemNewBackLl,
          pwdClearInputIv, pwdInputEt, pwdLoginBtnTv, pwdResetPwd, pwdShowInputIv, pwdToVerifyTv);
    }
    // For example, if pwd_reset_pwd were absent, the include and the three views before it are
    // found, id holds R.id.pwd_reset_pwd, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
