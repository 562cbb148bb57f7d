/*
 * Binds the eighteen required children of the activity_login layout, whose root is a
 * ConstraintLayout, to public final fields. The inflate overloads build the view tree and pass its
 * root to bind. bind finds every child by id in a fixed sequence, typing each lookup as its
 * field's class, including the LoginAnimView from the app's util package. Only when all eighteen
 * are found does it call the private constructor, so every field of an instance is non-null; the
 * first absent id aborts with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;
import com.norrarix.login.util.LoginAnimView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView del1Login;

  @NonNull
  public final ImageView del2Login;

  @NonNull
  public final EditText et1Login;

  @NonNull
  public final EditText et2Login;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2Login;

  /**
   * Typed only as View, so callers get no widget-specific methods, and the lookup accepts a view
   * of any class under line1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * The lookup for this field expects the view under login_anim_layout to be a LoginAnimView; a
   * view of another class there fails with ClassCastException inside bind.
   */
  @NonNull
  public final LoginAnimView loginAnimLayout;

  @NonNull
  public final TextView loginConfirm;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final ImageView loginIcon5;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final TextView loginTvVerify;

  @NonNull
  public final TextView loginVerify;

  @NonNull
  public final ImageView loginWx;

  @NonNull
  public final ImageView secLogin;

  /**
   * Takes the root plus one argument per field, in the same order bind finds them. Adding a view
   * means changing the fields, this parameter list, the lookup sequence and the constructor call
   * in bind together.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView del1Login,
      @NonNull ImageView del2Login, @NonNull EditText et1Login, @NonNull EditText et2Login,
      @NonNull ImageView imgTop, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2Login, @NonNull View line1, @NonNull View line2,
      @NonNull LoginAnimView loginAnimLayout, @NonNull TextView loginConfirm,
      @NonNull TextView loginForget, @NonNull ImageView loginIcon5, @NonNull TextView loginRegister,
      @NonNull TextView loginTvVerify, @NonNull TextView loginVerify, @NonNull ImageView loginWx,
      @NonNull ImageView secLogin) {
    this.rootView = rootView;
    this.del1Login = del1Login;
    this.del2Login = del2Login;
    this.et1Login = et1Login;
    this.et2Login = et2Login;
    this.imgTop = imgTop;
    this.layout1 = layout1;
    this.layout2Login = layout2Login;
    this.line1 = line1;
    this.line2 = line2;
    this.loginAnimLayout = loginAnimLayout;
    this.loginConfirm = loginConfirm;
    this.loginForget = loginForget;
    this.loginIcon5 = loginIcon5;
    this.loginRegister = loginRegister;
    this.loginTvVerify = loginTvVerify;
    this.loginVerify = loginVerify;
    this.loginWx = loginWx;
    this.secLogin = secLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return to ConstraintLayout, the type bind cast the root to when
    // building the instance.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which bind relies on.
    // Attaching happens by hand afterwards and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first null, so the reported id is the earliest
    // missing one in this sequence.
    missingId: {
      id = R.id.del1_login;
      ImageView del1Login = ViewBindings.findChildViewById(rootView, id);
      if (del1Login == null) {
        break missingId;
      }

      id = R.id.del2_login;
      ImageView del2Login = ViewBindings.findChildViewById(rootView, id);
      if (del2Login == null) {
        break missingId;
      }

      id = R.id.et1_login;
      EditText et1Login = ViewBindings.findChildViewById(rootView, id);
      if (et1Login == null) {
        break missingId;
      }

      id = R.id.et2_login;
      EditText et2Login = ViewBindings.findChildViewById(rootView, id);
      if (et2Login == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2_login;
      LinearLayout layout2Login = ViewBindings.findChildViewById(rootView, id);
      if (layout2Login == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.login_anim_layout;
      LoginAnimView loginAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginAnimLayout == null) {
        break missingId;
      }

      id = R.id.login_confirm;
      TextView loginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (loginConfirm == null) {
        break missingId;
      }

      id = R.id.login_forget;
      TextView loginForget = ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      // This id resource is named loginIcon5, in camel case unlike the ids around it, so the
      // lookup must use that exact name.
      id = R.id.loginIcon5;
      ImageView loginIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon5 == null) {
        break missingId;
      }

      id = R.id.login_register;
      TextView loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.login_tv_verify;
      TextView loginTvVerify = ViewBindings.findChildViewById(rootView, id);
      if (loginTvVerify == null) {
        break missingId;
      }

      id = R.id.login_verify;
      TextView loginVerify = ViewBindings.findChildViewById(rootView, id);
      if (loginVerify == null) {
        break missingId;
      }

      id = R.id.login_wx;
      ImageView loginWx = ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
        break missingId;
      }

      id = R.id.sec_login;
      ImageView secLogin = ViewBindings.findChildViewById(rootView, id);
      if (secLogin == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type throws
      // ClassCastException even after all eighteen lookups succeed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, del1Login, del2Login, et1Login,
          et2Login, imgTop, layout1, layout2Login, line1, line2, loginAnimLayout, loginConfirm,
          loginForget, loginIcon5, loginRegister, loginTvVerify, loginVerify, loginWx, secLogin);
    }
    // If layout2_login were absent, the six lookups before it succeed and id holds
    // R.id.layout2_login. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
