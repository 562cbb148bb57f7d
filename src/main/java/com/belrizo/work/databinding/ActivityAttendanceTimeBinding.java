/*
 * Binds the activity_attendance_time layout: a ScrollView holding constraint layouts, titles,
 * texts and image views, three count texts, three numbered titles, and a SwitchButton from the
 * kyleduo switchbutton library. It also holds an included clock layout, wrapped in its own
 * AttendClockLayoutBinding. Both inflate overloads build the tree and finish in bind, which
 * resolves each required child by id and constructs the binding only when all are found. If one is
 * missing, bind leaves its labelled block with that id and throws a NullPointerException naming
 * it, so a returned binding never has a null field.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAttendanceTimeBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot; unlike the other fields it is private and is
   * never looked up by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clockFirstLayout;

  @NonNull
  public final ImageView clockFirstNextIv;

  @NonNull
  public final TextView clockFirstText;

  @NonNull
  public final TextView clockFirstTitle;

  @NonNull
  public final ConstraintLayout clockLastLayout;

  @NonNull
  public final ImageView clockLastNextIv;

  @NonNull
  public final TextView clockLastText;

  @NonNull
  public final TextView clockLastTitle;

  /**
   * A nested binding for the included clock layout, not a view; the views inside it are reached
   * through its own fields.
   */
  @NonNull
  public final AttendClockLayoutBinding clockLayout;

  @NonNull
  public final ConstraintLayout remindTimeLayout;

  @NonNull
  public final ImageView remindTimeNextIv;

  @NonNull
  public final TextView remindTimeText;

  @NonNull
  public final TextView remindTimeTitle;

  @NonNull
  public final ConstraintLayout timeCountLayout;

  /**
   * timeCountOne, timeCountTwo and timeCountThree are separate TextViews, each looked up on its
   * own; the fields here follow alphabetical order, which places Three before Two.
   */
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
  public final ConstraintLayout upRemindLayout;

  /**
   * Typed as the library's SwitchButton, so the view with id upRemindSwitch must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton upRemindSwitch;

  @NonNull
  public final TextView upRemindTitle;

  /**
   * Private and called only from bind, so each view argument has passed its null check before the
   * fields are set.
   */
  private ActivityAttendanceTimeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clockFirstLayout, @NonNull ImageView clockFirstNextIv,
      @NonNull TextView clockFirstText, @NonNull TextView clockFirstTitle,
      @NonNull ConstraintLayout clockLastLayout, @NonNull ImageView clockLastNextIv,
      @NonNull TextView clockLastText, @NonNull TextView clockLastTitle,
      @NonNull AttendClockLayoutBinding clockLayout,
      @NonNull ConstraintLayout remindTimeLayout, @NonNull ImageView remindTimeNextIv,
      @NonNull TextView remindTimeText, @NonNull TextView remindTimeTitle,
      @NonNull ConstraintLayout timeCountLayout, @NonNull TextView timeCountOne,
      @NonNull TextView timeCountThree, @NonNull TextView timeCountTwo,
      @NonNull TextView timeTitle1, @NonNull TextView timeTitle2, @NonNull TextView timeTitle3,
      @NonNull ConstraintLayout upRemindLayout, @NonNull SwitchButton upRemindSwitch,
      @NonNull TextView upRemindTitle) {
    this.rootView = rootView;
    this.clockFirstLayout = clockFirstLayout;
    this.clockFirstNextIv = clockFirstNextIv;
    this.clockFirstText = clockFirstText;
    this.clockFirstTitle = clockFirstTitle;
    this.clockLastLayout = clockLastLayout;
    this.clockLastNextIv = clockLastNextIv;
    this.clockLastText = clockLastText;
    this.clockLastTitle = clockLastTitle;
    this.clockLayout = clockLayout;
    this.remindTimeLayout = remindTimeLayout;
    this.remindTimeNextIv = remindTimeNextIv;
    this.remindTimeText = remindTimeText;
    this.remindTimeTitle = remindTimeTitle;
    this.timeCountLayout = timeCountLayout;
    this.timeCountOne = timeCountOne;
    this.timeCountThree = timeCountThree;
    this.timeCountTwo = timeCountTwo;
    this.timeTitle1 = timeTitle1;
    this.timeTitle2 = timeTitle2;
    this.timeTitle3 = timeTitle3;
    this.upRemindLayout = upRemindLayout;
    this.upRemindSwitch = upRemindSwitch;
    this.upRemindTitle = upRemindTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied as
   * layout params for any container.
   */
  @NonNull
  public static ActivityAttendanceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // attaching; attaching is left to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attendance_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same bind runs on it, so the lookup and error
    // rules are shared by all three entry points.
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceTimeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups follow field order, so with both timeCountTwo and timeCountThree missing,
    // timeCountThree is tried first and is the one named in the error.
    missingId: {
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

      id = R.id.clockFirstText;
      TextView clockFirstText = ViewBindings.findChildViewById(rootView, id);
      if (clockFirstText == null) {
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

      id = R.id.clockLastText;
      TextView clockLastText = ViewBindings.findChildViewById(rootView, id);
      if (clockLastText == null) {
        break missingId;
      }

      id = R.id.clockLastTitle;
      TextView clockLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (clockLastTitle == null) {
        break missingId;
      }

      // clock_layout is the include's id; only its root is located here, as a plain View.
      id = R.id.clock_layout;
      View clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws surfaces before the later fields
      // are checked.
      AttendClockLayoutBinding binding_clockLayout = AttendClockLayoutBinding.bind(clockLayout);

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

      id = R.id.remindTimeText;
      TextView remindTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeText == null) {
        break missingId;
      }

      id = R.id.remindTimeTitle;
      TextView remindTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeTitle == null) {
        break missingId;
      }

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

      id = R.id.upRemindLayout;
      ConstraintLayout upRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (upRemindLayout == null) {
        break missingId;
      }

      id = R.id.upRemindSwitch;
      SwitchButton upRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (upRemindSwitch == null) {
        break missingId;
      }

      id = R.id.upRemindTitle;
      TextView upRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (upRemindTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views; the root cast to ScrollView
      // throws ClassCastException for any other root type.
      return new ActivityAttendanceTimeBinding((ScrollView) rootView, clockFirstLayout,
          clockFirstNextIv, clockFirstText, clockFirstTitle, clockLastLayout, clockLastNextIv,
          clockLastText, clockLastTitle, binding_clockLayout, remindTimeLayout, remindTimeNextIv,
          remindTimeText, remindTimeTitle, timeCountLayout, timeCountOne, timeCountThree,
          timeCountTwo, timeTitle1, timeTitle2, timeTitle3, upRemindLayout, upRemindSwitch,
          upRemindTitle);
    }
    // id names the first view that could not be found. getResourceName renders it as
    // "package:id/name", e.g. "com.belrizo.work:id/upRemindSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate callers get it without a throws clause; it
    // carries only the first missing id, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
