/*
 * Binds the activity_per_safe layout: nine views under a LinearLayout root are found by id and
 * kept in final public fields. These are three ImageView, four RelativeLayout and two TextView
 * views. Both inflate overloads end in bind, which searches for each view in declaration order.
 * bind builds the object only when all nine are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

/**
 * Each instance is tied to one inflated view tree and never changes after bind returns it.
 */
public final class ActivityPerSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arr1Seting;

  @NonNull
  public final ImageView ivWxBindArrow;

  @NonNull
  public final ImageView ivWxOfficialAccount;

  @NonNull
  public final RelativeLayout layout1PerSafe;

  @NonNull
  public final RelativeLayout layout2PerSafe;

  @NonNull
  public final RelativeLayout layout3PerSafe;

  /**
   * Declared as RelativeLayout, and bind assigns the lookup to that type, so the layout must use a
   * RelativeLayout or a subclass for this id.
   */
  @NonNull
  public final RelativeLayout llUnRegister;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWxBindInfo;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ActivityPerSafeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arr1Seting,
      @NonNull ImageView ivWxBindArrow, @NonNull ImageView ivWxOfficialAccount,
      @NonNull RelativeLayout layout1PerSafe, @NonNull RelativeLayout layout2PerSafe,
      @NonNull RelativeLayout layout3PerSafe, @NonNull RelativeLayout llUnRegister,
      @NonNull TextView tvSave, @NonNull TextView tvWxBindInfo) {
    this.rootView = rootView;
    this.arr1Seting = arr1Seting;
    this.ivWxBindArrow = ivWxBindArrow;
    this.ivWxOfficialAccount = ivWxOfficialAccount;
    this.layout1PerSafe = layout1PerSafe;
    this.layout2PerSafe = layout2PerSafe;
    this.layout3PerSafe = layout3PerSafe;
    this.llUnRegister = llUnRegister;
    this.tvSave = tvSave;
    this.tvWxBindInfo = tvWxBindInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; attachment, if requested, happens
    // below.
    View root = inflater.inflate(R.layout.activity_per_safe, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the success path casts it to that type.
   */
  @NonNull
  public static ActivityPerSafeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arr1_seting;
      // A null result stops the search at this view, and id keeps this view's id for the error
      // message.
      ImageView arr1Seting = ViewBindings.findChildViewById(rootView, id);
      if (arr1Seting == null) {
        break missingId;
      }

      id = R.id.iv_wx_bind_arrow;
      ImageView ivWxBindArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWxBindArrow == null) {
        break missingId;
      }

      id = R.id.iv_wx_official_account;
      ImageView ivWxOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivWxOfficialAccount == null) {
        break missingId;
      }

      id = R.id.layout1_per_safe;
      RelativeLayout layout1PerSafe = ViewBindings.findChildViewById(rootView, id);
      if (layout1PerSafe == null) {
        break missingId;
      }

      id = R.id.layout2_per_safe;
      RelativeLayout layout2PerSafe = ViewBindings.findChildViewById(rootView, id);
      if (layout2PerSafe == null) {
        break missingId;
      }

      id = R.id.layout3_per_safe;
      RelativeLayout layout3PerSafe = ViewBindings.findChildViewById(rootView, id);
      if (layout3PerSafe == null) {
        break missingId;
      }

      id = R.id.ll_un_register;
      // Assigned to a RelativeLayout variable, so a view of another class under this id fails with
      // ClassCastException rather than being bound.
      RelativeLayout llUnRegister = ViewBindings.findChildViewById(rootView, id);
      if (llUnRegister == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_wx_bind_info;
      TextView tvWxBindInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWxBindInfo == null) {
        break missingId;
      }

      // Four RelativeLayout arguments and two TextView arguments sit side by side, so their order
      // must match the constructor exactly.
      return new ActivityPerSafeBinding((LinearLayout) rootView, arr1Seting, ivWxBindArrow,
          ivWxOfficialAccount, layout1PerSafe, layout2PerSafe, layout3PerSafe, llUnRegister, tvSave,
          tvWxBindInfo);
    }
    // The message uses the resource name of the id left from the failed lookup. For example, a
    // missing tv_save gives a message ending in :id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
