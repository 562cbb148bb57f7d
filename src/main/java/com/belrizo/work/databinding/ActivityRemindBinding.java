/*
 * Wraps the inflated reminder layout so callers get typed references to its views without repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * required child by ID and passes them all to the private constructor, which stores them in final
 * fields. The root must be a LinearLayout containing all ten listed IDs, or bind throws instead of
 * returning a partial binding.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A view binding class for the layout resource {@code activity_remind.xml}.
 */
public final class ActivityRemindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRemind;

  @NonNull
  public final RelativeLayout layout1Remind;

  @NonNull
  public final RelativeLayout layout2Remind;

  @NonNull
  public final RelativeLayout layout3Remind;

  @NonNull
  public final RelativeLayout layout4Remind;

  @NonNull
  public final LinearLayout remindTime;

  @NonNull
  public final SwitchButton sw1Remind;

  @NonNull
  public final SwitchButton sw2Remind;

  @NonNull
  public final SwitchButton sw3Remind;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked
   * non-null.
   */
  private ActivityRemindBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRemind, @NonNull RelativeLayout layout1Remind,
      @NonNull RelativeLayout layout2Remind, @NonNull RelativeLayout layout3Remind,
      @NonNull RelativeLayout layout4Remind, @NonNull LinearLayout remindTime,
      @NonNull SwitchButton sw1Remind, @NonNull SwitchButton sw2Remind,
      @NonNull SwitchButton sw3Remind, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.containerRemind = containerRemind;
    this.layout1Remind = layout1Remind;
    this.layout2Remind = layout2Remind;
    this.layout3Remind = layout3Remind;
    this.layout4Remind = layout4Remind;
    this.remindTime = remindTime;
    this.sw1Remind = sw1Remind;
    this.sw2Remind = sw2Remind;
    this.sw3Remind = sw3Remind;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned View is the layout's own root
    // rather than the parent. Passing the parent still lets the root's layout params be built for
    // it.
    View root = inflater.inflate(R.layout.activity_remind, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the first view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labeled block and skips the constructor; reaching its
    // end means all ten views were found.
    missingId: {
      id = R.id.container_remind;
      // A null result means no view under rootView carries this ID.
      LinearLayout containerRemind = ViewBindings.findChildViewById(rootView, id);
      if (containerRemind == null) {
        break missingId;
      }

      id = R.id.layout1_remind;
      RelativeLayout layout1Remind = ViewBindings.findChildViewById(rootView, id);
      if (layout1Remind == null) {
        break missingId;
      }

      id = R.id.layout2_remind;
      RelativeLayout layout2Remind = ViewBindings.findChildViewById(rootView, id);
      if (layout2Remind == null) {
        break missingId;
      }

      id = R.id.layout3_remind;
      RelativeLayout layout3Remind = ViewBindings.findChildViewById(rootView, id);
      if (layout3Remind == null) {
        break missingId;
      }

      id = R.id.layout4_remind;
      RelativeLayout layout4Remind = ViewBindings.findChildViewById(rootView, id);
      if (layout4Remind == null) {
        break missingId;
      }

      id = R.id.remind_time;
      LinearLayout remindTime = ViewBindings.findChildViewById(rootView, id);
      if (remindTime == null) {
        break missingId;
      }

      id = R.id.sw1_remind;
      SwitchButton sw1Remind = ViewBindings.findChildViewById(rootView, id);
      if (sw1Remind == null) {
        break missingId;
      }

      id = R.id.sw2_remind;
      SwitchButton sw2Remind = ViewBindings.findChildViewById(rootView, id);
      if (sw2Remind == null) {
        break missingId;
      }

      id = R.id.sw3_remind;
      SwitchButton sw3Remind = ViewBindings.findChildViewById(rootView, id);
      if (sw3Remind == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRemindBinding((LinearLayout) rootView, containerRemind, layout1Remind,
          layout2Remind, layout3Remind, layout4Remind, remindTime, sw1Remind, sw2Remind, sw3Remind,
          tvTime);
    }
    // Example: if layout3_remind is absent, the first three lookups succeed and id stays
    // R.id.layout3_remind. The message then ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
