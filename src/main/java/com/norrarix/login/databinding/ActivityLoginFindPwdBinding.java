/*
 * Binds the activity_login_find_pwd layout: three EditText fields, three TextView fields and the
 * included item layout found under itemnew_backlll, all beneath a LinearLayout root. inflate
 * builds the view tree and hands its root to bind, which looks up each id in turn and wraps the
 * include in ItemNewBackLayoutBinding. bind calls the private constructor only after all seven
 * lookups succeed; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityLoginFindPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText findPwdCodeInputEt;

  @NonNull
  public final TextView findPwdConfirmBtnTv;

  @NonNull
  public final EditText findPwdConfirmNewEt;

  @NonNull
  public final TextView findPwdDesTv;

  @NonNull
  public final TextView findPwdGetCodeTv;

  @NonNull
  public final EditText findPwdNewPwdEt;

  /**
   * Holds the nested binding for the include, not the raw view, so its children are reached
   * through this object's own fields.
   */
  @NonNull
  public final ItemNewBackLayoutBinding itemnewBacklll;

  /**
   * Private, so instances come only from bind, which passes arguments in the order of its lookups.
   */
  private ActivityLoginFindPwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText findPwdCodeInputEt, @NonNull TextView findPwdConfirmBtnTv,
      @NonNull EditText findPwdConfirmNewEt, @NonNull TextView findPwdDesTv,
      @NonNull TextView findPwdGetCodeTv, @NonNull EditText findPwdNewPwdEt,
      @NonNull ItemNewBackLayoutBinding itemnewBacklll) {
    this.rootView = rootView;
    this.findPwdCodeInputEt = findPwdCodeInputEt;
    this.findPwdConfirmBtnTv = findPwdConfirmBtnTv;
    this.findPwdConfirmNewEt = findPwdConfirmNewEt;
    this.findPwdDesTv = findPwdDesTv;
    this.findPwdGetCodeTv = findPwdGetCodeTv;
    this.findPwdNewPwdEt = findPwdNewPwdEt;
    this.itemnewBacklll = itemnewBacklll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs. Attachment is done by
    // hand afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_find_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginFindPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so if both the code input and the new-password field were
    // absent, only find_pwd_code_input_et would be reported, since it is checked first.
    missingId: {
      id = R.id.find_pwd_code_input_et;
      EditText findPwdCodeInputEt = ViewBindings.findChildViewById(rootView, id);
      if (findPwdCodeInputEt == null) {
        break missingId;
      }

      id = R.id.find_pwd_confirm_btn_tv;
      TextView findPwdConfirmBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (findPwdConfirmBtnTv == null) {
        break missingId;
      }

      id = R.id.find_pwd_confirm_new_et;
      EditText findPwdConfirmNewEt = ViewBindings.findChildViewById(rootView, id);
      if (findPwdConfirmNewEt == null) {
        break missingId;
      }

      id = R.id.find_pwd_des_tv;
      TextView findPwdDesTv = ViewBindings.findChildViewById(rootView, id);
      if (findPwdDesTv == null) {
        break missingId;
      }

      id = R.id.find_pwd_get_code_tv;
      TextView findPwdGetCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (findPwdGetCodeTv == null) {
        break missingId;
      }

      id = R.id.find_pwd_new_pwd_et;
      EditText findPwdNewPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (findPwdNewPwdEt == null) {
        break missingId;
      }

      id = R.id.itemnew_backlll;
      View itemnewBacklll = ViewBindings.findChildViewById(rootView, id);
      if (itemnewBacklll == null) {
        break missingId;
      }
      // The include is bound only after its own null check, so ItemNewBackLayoutBinding.bind
      // always receives a found view.
      ItemNewBackLayoutBinding binditemnewBacklll = ItemNewBackLayoutBinding.bind(itemnewBacklll);

      // The cast requires the root to be a LinearLayout, the type getRoot returns; any other root
      // type throws ClassCastException here.
      return new ActivityLoginFindPwdBinding((LinearLayout) rootView, findPwdCodeInputEt,
          findPwdConfirmBtnTv, findPwdConfirmNewEt, findPwdDesTv, findPwdGetCodeTv,
          findPwdNewPwdEt, binditemnewBacklll);
    }
    // getResourceName converts the integer id held from the failed lookup into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
