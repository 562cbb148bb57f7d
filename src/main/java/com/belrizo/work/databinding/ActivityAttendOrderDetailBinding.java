/*
 * Gives the activity_attend_order_detail layout typed access to its views. inflate() builds the
 * view tree from the layout resource and hands its root to bind(). bind() looks up every required
 * child by id and, only once all are found, passes them to the private constructor, which stores
 * them in final fields. If any lookup fails, bind() throws instead of returning a partial binding.
 * The view with id clock_layout is wrapped in its own AttendClockLayoutBinding rather than kept as
 * a plain view.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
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

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Every public field is final and set once in the constructor. Because the constructor is private
 * and only reached from bind() after all lookups succeed, each field of a returned instance refers
 * to a view that existed under the root at bind time.
 */
public final class ActivityAttendOrderDetailBinding implements ViewBinding {
  /**
   * The same object bind() received, cast to ConstraintLayout. bind() therefore needs a root of
   * that type, or the cast fails with ClassCastException rather than the missing-view error.
   * Exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found in bind() under id cl_rest_begin; like the other cl_ fields, it must be a
   * ConstraintLayout in the layout for the typed lookup to succeed.
   */
  @NonNull
  public final ConstraintLayout clRestBegin;

  @NonNull
  public final ConstraintLayout clRestEnd;

  @NonNull
  public final ConstraintLayout clTimeActiveConfig;

  @NonNull
  public final ConstraintLayout clTimeActiveDown;

  @NonNull
  public final ConstraintLayout clTimeActiveUp;

  @NonNull
  public final ConstraintLayout clTimeRestConfig;

  @NonNull
  public final ConstraintLayout clockFirstLayout;

  /**
   * Found under id clockFirstNextIv; ids written in camelCase keep the same spelling as the field,
   * while snake_case ids map to camelCase fields.
   */
  @NonNull
  public final ImageView clockFirstNextIv;

  @NonNull
  public final TextView clockFirstTitle;

  @NonNull
  public final ConstraintLayout clockLastLayout;

  @NonNull
  public final ImageView clockLastNextIv;

  @NonNull
  public final TextView clockLastTitle;

  /**
   * Unlike the other fields, this holds a nested binding built from the view with id clock_layout.
   * Views inside that included part are reached through this object, not through fields of this
   * class.
   */
  @NonNull
  public final AttendClockLayoutBinding clockLayout;

  /**
   * The only EditText in the binding, found under id et_order_name; reading or setting its text
   * goes through this reference.
   */
  @NonNull
  public final EditText etOrderName;

  @NonNull
  public final ImageView ivRestBegin;

  @NonNull
  public final ImageView ivRestEnd;

  @NonNull
  public final ImageView ivTimeActiveDown;

  @NonNull
  public final ImageView ivTimeActiveUp;

  @NonNull
  public final LinearLayout llOrderName;

  @NonNull
  public final ConstraintLayout remindTimeLayout;

  @NonNull
  public final ImageView remindTimeNextIv;

  @NonNull
  public final TextView remindTimeTitle;

  /**
   * Toggle widgets from the com.kyleduo.switchbutton library, found under ids sb_clock_remind,
   * sb_time_active and sb_time_rest.
   */
  @NonNull
  public final SwitchButton sbClockRemind;

  @NonNull
  public final SwitchButton sbTimeActive;

  @NonNull
  public final SwitchButton sbTimeRest;

  @NonNull
  public final TextView timeActiveSetting;

  /**
   * Found under id timeCountLayout; the three timeCount fields and three timeTitle fields that
   * follow are separate required lookups, each able to fail on its own.
   */
  @NonNull
  public final ConstraintLayout timeCountLayout;

  @NonNull
  public final TextView timeCountOne;

  @NonNull
  public final TextView timeCountThree;

  @NonNull
  public final TextView timeCountTwo;

  @NonNull
  public final TextView timeTitle1;

  @NonNull
  public final TextView timeTitle2;

  @NonNull
  public final TextView timeTitle3;

  @NonNull
  public final TextView tvActiveDown;

  @NonNull
  public final TextView tvActiveUp;

  @NonNull
  public final TextView tvClockAfter;

  @NonNull
  public final TextView tvClockBefore;

  @NonNull
  public final TextView tvOrderRemove;

  @NonNull
  public final TextView tvRemindTime;

  @NonNull
  public final TextView tvRestBegin;

  @NonNull
  public final TextView tvRestClockBegin;

  @NonNull
  public final TextView tvRestClockEnd;

  @NonNull
  public final TextView tvRestEnd;

  @NonNull
  public final TextView tvRestTitle;

  @NonNull
  public final TextView tvTimeActiveDownInfo;

  @NonNull
  public final TextView tvTimeActiveDownTitle;

  @NonNull
  public final TextView tvTimeActiveUpInfo;

  @NonNull
  public final TextView tvTimeActiveUpTitle;

  /**
   * Last field in declaration order and also the last view checked in bind(), so it is named in
   * the error only when every earlier lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout upRemindLayout;

  @NonNull
  public final TextView upRemindTitle;

  /**
   * Parameters follow field declaration order and the argument order in bind(). Adding or removing
   * a view means changing the field, this parameter list, the assignments and the call in bind()
   * together, keeping the positions aligned. Neighbouring parameters of the same type could be
   * swapped without a compile error.
   */
  private ActivityAttendOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRestBegin, @NonNull ConstraintLayout clRestEnd,
      @NonNull ConstraintLayout clTimeActiveConfig, @NonNull ConstraintLayout clTimeActiveDown,
      @NonNull ConstraintLayout clTimeActiveUp, @NonNull ConstraintLayout clTimeRestConfig,
      @NonNull ConstraintLayout clockFirstLayout, @NonNull ImageView clockFirstNextIv,
      @NonNull TextView clockFirstTitle, @NonNull ConstraintLayout clockLastLayout,
      @NonNull ImageView clockLastNextIv, @NonNull TextView clockLastTitle,
      @NonNull AttendClockLayoutBinding clockLayout, @NonNull EditText etOrderName,
      @NonNull ImageView ivRestBegin, @NonNull ImageView ivRestEnd,
      @NonNull ImageView ivTimeActiveDown, @NonNull ImageView ivTimeActiveUp,
      @NonNull LinearLayout llOrderName, @NonNull ConstraintLayout remindTimeLayout,
      @NonNull ImageView remindTimeNextIv, @NonNull TextView remindTimeTitle,
      @NonNull SwitchButton sbClockRemind, @NonNull SwitchButton sbTimeActive,
      @NonNull SwitchButton sbTimeRest, @NonNull TextView timeActiveSetting,
      @NonNull ConstraintLayout timeCountLayout, @NonNull TextView timeCountOne,
      @NonNull TextView timeCountThree, @NonNull TextView timeCountTwo,
      @NonNull TextView timeTitle1, @NonNull TextView timeTitle2, @NonNull TextView timeTitle3,
      @NonNull TextView tvActiveDown, @NonNull TextView tvActiveUp, @NonNull TextView tvClockAfter,
      @NonNull TextView tvClockBefore, @NonNull TextView tvOrderRemove,
      @NonNull TextView tvRemindTime, @NonNull TextView tvRestBegin,
      @NonNull TextView tvRestClockBegin, @NonNull TextView tvRestClockEnd,
      @NonNull TextView tvRestEnd, @NonNull TextView tvRestTitle,
      @NonNull TextView tvTimeActiveDownInfo, @NonNull TextView tvTimeActiveDownTitle,
      @NonNull TextView tvTimeActiveUpInfo, @NonNull TextView tvTimeActiveUpTitle,
      @NonNull ConstraintLayout upRemindLayout, @NonNull TextView upRemindTitle) {
    // Pure assignments with no checks; non-null values are guaranteed by bind(), which is the only
    // caller.
    this.rootView = rootView;
    this.clRestBegin = clRestBegin;
    this.clRestEnd = clRestEnd;
    this.clTimeActiveConfig = clTimeActiveConfig;
    this.clTimeActiveDown = clTimeActiveDown;
    this.clTimeActiveUp = clTimeActiveUp;
    this.clTimeRestConfig = clTimeRestConfig;
    this.clockFirstLayout = clockFirstLayout;
    this.clockFirstNextIv = clockFirstNextIv;
    this.clockFirstTitle = clockFirstTitle;
    this.clockLastLayout = clockLastLayout;
    this.clockLastNextIv = clockLastNextIv;
    this.clockLastTitle = clockLastTitle;
    // Stores the nested binding object, not the raw included view found under clock_layout.
    this.clockLayout = clockLayout;
    this.etOrderName = etOrderName;
    this.ivRestBegin = ivRestBegin;
    this.ivRestEnd = ivRestEnd;
    this.ivTimeActiveDown = ivTimeActiveDown;
    this.ivTimeActiveUp = ivTimeActiveUp;
    this.llOrderName = llOrderName;
    this.remindTimeLayout = remindTimeLayout;
    this.remindTimeNextIv = remindTimeNextIv;
    this.remindTimeTitle = remindTimeTitle;
    this.sbClockRemind = sbClockRemind;
    this.sbTimeActive = sbTimeActive;
    this.sbTimeRest = sbTimeRest;
    this.timeActiveSetting = timeActiveSetting;
    this.timeCountLayout = timeCountLayout;
    this.timeCountOne = timeCountOne;
    this.timeCountThree = timeCountThree;
    this.timeCountTwo = timeCountTwo;
    this.timeTitle1 = timeTitle1;
    this.timeTitle2 = timeTitle2;
    this.timeTitle3 = timeTitle3;
    this.tvActiveDown = tvActiveDown;
    this.tvActiveUp = tvActiveUp;
    this.tvClockAfter = tvClockAfter;
    this.tvClockBefore = tvClockBefore;
    this.tvOrderRemove = tvOrderRemove;
    this.tvRemindTime = tvRemindTime;
    this.tvRestBegin = tvRestBegin;
    this.tvRestClockBegin = tvRestClockBegin;
    this.tvRestClockEnd = tvRestClockEnd;
    this.tvRestEnd = tvRestEnd;
    this.tvRestTitle = tvRestTitle;
    this.tvTimeActiveDownInfo = tvTimeActiveDownInfo;
    this.tvTimeActiveDownTitle = tvTimeActiveDownTitle;
    this.tvTimeActiveUpInfo = tvTimeActiveUpInfo;
    this.tvTimeActiveUpTitle = tvTimeActiveUpTitle;
    this.upRemindLayout = upRemindLayout;
    this.upRemindTitle = upRemindTitle;
  }

  /**
   * Returns the outermost view of the inflated layout, the one to place on screen or add to a
   * parent; it is typed as ConstraintLayout to match the cast done in bind().
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot build
   * LayoutParams for the root, so layout_ attributes on the root element are not applied until the
   * view is later added somewhere.
   */
  @NonNull
  public static ActivityAttendOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the root's layout_ attributes be resolved against it even when
   * attachToParent is false. A true attachToParent needs a non-null parent, since parent.addView
   * is then called directly.
   */
  @NonNull
  public static ActivityAttendOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then attaches by hand. With true, LayoutInflater
    // would return the parent instead of the layout root, and bind() would search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_attend_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the view tree is fully in place before the lookups
    // run.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one produced by inflate(). Lookups run
   * in a fixed order, and the first failure stops the rest.
   */
  @NonNull
  public static ActivityAttendOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error below.
    int id;
    // A break from this labeled block skips the return and falls through to the throw at the end.
    // At that moment id still holds the id that was just checked. Example: if both cl_rest_end and
    // tv_rest_title are absent, the check on cl_rest_end runs first, so the error names
    // cl_rest_end.
    missingId: {
      id = R.id.cl_rest_begin;
      // findChildViewById is generic, so its result is converted to the declared local type. A
      // view that exists but has another class raises ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout clRestBegin = ViewBindings.findChildViewById(rootView, id);
      if (clRestBegin == null) {
        break missingId;
      }

      id = R.id.cl_rest_end;
      ConstraintLayout clRestEnd = ViewBindings.findChildViewById(rootView, id);
      if (clRestEnd == null) {
        break missingId;
      }

      id = R.id.cl_time_active_config;
      ConstraintLayout clTimeActiveConfig = ViewBindings.findChildViewById(rootView, id);
      if (clTimeActiveConfig == null) {
        break missingId;
      }

      id = R.id.cl_time_active_down;
      ConstraintLayout clTimeActiveDown = ViewBindings.findChildViewById(rootView, id);
      if (clTimeActiveDown == null) {
        break missingId;
      }

      id = R.id.cl_time_active_up;
      ConstraintLayout clTimeActiveUp = ViewBindings.findChildViewById(rootView, id);
      if (clTimeActiveUp == null) {
        break missingId;
      }

      id = R.id.cl_time_rest_config;
      ConstraintLayout clTimeRestConfig = ViewBindings.findChildViewById(rootView, id);
      if (clTimeRestConfig == null) {
        break missingId;
      }

      id = R.id.clockFirstLayout;
      ConstraintLayout clockFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockFirstLayout == null) {
        break missingId;
      }

      id = R.id.clockFirstNextIv;
      ImageView clockFirstNextIv = ViewBindings.findChildViewById(rootView, id);
      if (clockFirstNextIv == null) {
        break missingId;
      }

      id = R.id.clockFirstTitle;
      TextView clockFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (clockFirstTitle == null) {
        break missingId;
      }

      id = R.id.clockLastLayout;
      ConstraintLayout clockLastLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLastLayout == null) {
        break missingId;
      }

      id = R.id.clockLastNextIv;
      ImageView clockLastNextIv = ViewBindings.findChildViewById(rootView, id);
      if (clockLastNextIv == null) {
        break missingId;
      }

      id = R.id.clockLastTitle;
      TextView clockLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (clockLastTitle == null) {
        break missingId;
      }

      id = R.id.clock_layout;
      // Fetched as a plain View because it only needs to exist here; its contents are checked by
      // the nested binding's own bind call.
      View clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so any exception from the nested bind propagates
      // straight out of this method. Lookups after et_order_name are then never attempted.
      AttendClockLayoutBinding binding_clockLayout = AttendClockLayoutBinding.bind(clockLayout);

      // This check, like every later one, repeats the same pattern: store the id first, look up,
      // break on null. Keeping that order is what makes the error name the right view.
      id = R.id.et_order_name;
      EditText etOrderName = ViewBindings.findChildViewById(rootView, id);
      if (etOrderName == null) {
        break missingId;
      }

      id = R.id.iv_rest_begin;
      ImageView ivRestBegin = ViewBindings.findChildViewById(rootView, id);
      if (ivRestBegin == null) {
        break missingId;
      }

      id = R.id.iv_rest_end;
      ImageView ivRestEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivRestEnd == null) {
        break missingId;
      }

      id = R.id.iv_time_active_down;
      ImageView ivTimeActiveDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeActiveDown == null) {
        break missingId;
      }

      id = R.id.iv_time_active_up;
      ImageView ivTimeActiveUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeActiveUp == null) {
        break missingId;
      }

      id = R.id.ll_order_name;
      LinearLayout llOrderName = ViewBindings.findChildViewById(rootView, id);
      if (llOrderName == null) {
        break missingId;
      }

      id = R.id.remindTimeLayout;
      ConstraintLayout remindTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeLayout == null) {
        break missingId;
      }

      id = R.id.remindTimeNextIv;
      ImageView remindTimeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeNextIv == null) {
        break missingId;
      }

      id = R.id.remindTimeTitle;
      TextView remindTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeTitle == null) {
        break missingId;
      }

      // A view found under this id must be an instance of the library SwitchButton class for the
      // typed assignment to hold.
      id = R.id.sb_clock_remind;
      SwitchButton sbClockRemind = ViewBindings.findChildViewById(rootView, id);
      if (sbClockRemind == null) {
        break missingId;
      }

      id = R.id.sb_time_active;
      SwitchButton sbTimeActive = ViewBindings.findChildViewById(rootView, id);
      if (sbTimeActive == null) {
        break missingId;
      }

      id = R.id.sb_time_rest;
      SwitchButton sbTimeRest = ViewBindings.findChildViewById(rootView, id);
      if (sbTimeRest == null) {
        break missingId;
      }

      id = R.id.time_active_setting;
      TextView timeActiveSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeActiveSetting == null) {
        break missingId;
      }

      // timeCountLayout and its child text views are looked up separately from the root, not
      // through the layout, so nesting in the XML does not change the lookup.
      id = R.id.timeCountLayout;
      ConstraintLayout timeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeCountLayout == null) {
        break missingId;
      }

      id = R.id.timeCountOne;
      TextView timeCountOne = ViewBindings.findChildViewById(rootView, id);
      if (timeCountOne == null) {
        break missingId;
      }

      id = R.id.timeCountThree;
      TextView timeCountThree = ViewBindings.findChildViewById(rootView, id);
      if (timeCountThree == null) {
        break missingId;
      }

      id = R.id.timeCountTwo;
      TextView timeCountTwo = ViewBindings.findChildViewById(rootView, id);
      if (timeCountTwo == null) {
        break missingId;
      }

      id = R.id.timeTitle1;
      TextView timeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle1 == null) {
        break missingId;
      }

      id = R.id.timeTitle2;
      TextView timeTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle2 == null) {
        break missingId;
      }

      id = R.id.timeTitle3;
      TextView timeTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_active_down;
      TextView tvActiveDown = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDown == null) {
        break missingId;
      }

      id = R.id.tv_active_up;
      TextView tvActiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveUp == null) {
        break missingId;
      }

      id = R.id.tv_clock_after;
      TextView tvClockAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvClockAfter == null) {
        break missingId;
      }

      id = R.id.tv_clock_before;
      TextView tvClockBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvClockBefore == null) {
        break missingId;
      }

      id = R.id.tv_order_remove;
      TextView tvOrderRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRemove == null) {
        break missingId;
      }

      id = R.id.tv_remind_time;
      TextView tvRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTime == null) {
        break missingId;
      }

      id = R.id.tv_rest_begin;
      TextView tvRestBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvRestBegin == null) {
        break missingId;
      }

      id = R.id.tv_rest_clock_begin;
      TextView tvRestClockBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvRestClockBegin == null) {
        break missingId;
      }

      id = R.id.tv_rest_clock_end;
      TextView tvRestClockEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRestClockEnd == null) {
        break missingId;
      }

      id = R.id.tv_rest_end;
      TextView tvRestEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRestEnd == null) {
        break missingId;
      }

      id = R.id.tv_rest_title;
      TextView tvRestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_active_down_info;
      TextView tvTimeActiveDownInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeActiveDownInfo == null) {
        break missingId;
      }

      id = R.id.tv_time_active_down_title;
      TextView tvTimeActiveDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeActiveDownTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_active_up_info;
      TextView tvTimeActiveUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeActiveUpInfo == null) {
        break missingId;
      }

      id = R.id.tv_time_active_up_title;
      TextView tvTimeActiveUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeActiveUpTitle == null) {
        break missingId;
      }

      id = R.id.upRemindLayout;
      ConstraintLayout upRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (upRemindLayout == null) {
        break missingId;
      }

      id = R.id.upRemindTitle;
      TextView upRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (upRemindTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView is the point
      // where a root of any other class fails.
      return new ActivityAttendOrderDetailBinding((ConstraintLayout) rootView, clRestBegin,
          clRestEnd, clTimeActiveConfig, clTimeActiveDown, clTimeActiveUp, clTimeRestConfig,
          clockFirstLayout, clockFirstNextIv, clockFirstTitle, clockLastLayout, clockLastNextIv,
          clockLastTitle, binding_clockLayout, etOrderName, ivRestBegin, ivRestEnd,
          ivTimeActiveDown, ivTimeActiveUp, llOrderName, remindTimeLayout, remindTimeNextIv,
          remindTimeTitle, sbClockRemind, sbTimeActive, sbTimeRest, timeActiveSetting,
          timeCountLayout, timeCountOne, timeCountThree, timeCountTwo, timeTitle1, timeTitle2,
          timeTitle3, tvActiveDown, tvActiveUp, tvClockAfter, tvClockBefore, tvOrderRemove,
          tvRemindTime, tvRestBegin, tvRestClockBegin, tvRestClockEnd, tvRestEnd, tvRestTitle,
          tvTimeActiveDownInfo, tvTimeActiveDownTitle, tvTimeActiveUpInfo, tvTimeActiveUpTitle,
          upRemindLayout, upRemindTitle);
    }
    // Reached only through a break, so id is the failing one. getResourceName turns the numeric id
    // into the package:type/entry form so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers receive either a
    // complete binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
