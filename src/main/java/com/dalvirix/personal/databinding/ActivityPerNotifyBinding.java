/*
 * Binds activity_per_notify: seven views under a LinearLayout root, four SwitchButton controls and
 * three RelativeLayout containers, are fetched by id and held in final fields. inflate creates the
 * tree and either leaves it detached or attaches it by hand, then hands it to bind. bind fills the
 * fields only when every lookup succeeds; otherwise it throws a NullPointerException with the name
 * of the first missing id. Each returned object holds references into exactly one inflated tree.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The switch fields use SwitchButton from the com.kyleduo.switchbutton library. A layout that
 * declared a different view class under one of these ids would fail the typed assignment during
 * lookup.
 */
public final class ActivityPerNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton switch1Notify;

  @NonNull
  public final SwitchButton switch2Notify;

  /**
   * A separate view with its own id from switch2Notify; both must exist for bind to succeed.
   */
  @NonNull
  public final RelativeLayout switch2NotifyLayout;

  @NonNull
  public final SwitchButton switch3Notify;

  @NonNull
  public final RelativeLayout switch3NotifyLayout;

  @NonNull
  public final SwitchButton switchPcNotify;

  @NonNull
  public final RelativeLayout switchPcWehterReceiveMsgNotifyLayout;

  private ActivityPerNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switch1Notify, @NonNull SwitchButton switch2Notify,
      @NonNull RelativeLayout switch2NotifyLayout, @NonNull SwitchButton switch3Notify,
      @NonNull RelativeLayout switch3NotifyLayout, @NonNull SwitchButton switchPcNotify,
      @NonNull RelativeLayout switchPcWehterReceiveMsgNotifyLayout) {
    this.rootView = rootView;
    this.switch1Notify = switch1Notify;
    this.switch2Notify = switch2Notify;
    this.switch2NotifyLayout = switch2NotifyLayout;
    this.switch3Notify = switch3Notify;
    this.switch3NotifyLayout = switch3NotifyLayout;
    this.switchPcNotify = switchPcNotify;
    this.switchPcWehterReceiveMsgNotifyLayout = switchPcWehterReceiveMsgNotifyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind casts and searches the right view.
    View root = inflater.inflate(R.layout.activity_per_notify, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it.
   */
  @NonNull
  public static ActivityPerNotifyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.switch1_notify;
      // The lookups run in field order, and the first null result skips all the lookups after it.
      SwitchButton switch1Notify = ViewBindings.findChildViewById(rootView, id);
      if (switch1Notify == null) {
        break missingId;
      }

      id = R.id.switch2_notify;
      SwitchButton switch2Notify = ViewBindings.findChildViewById(rootView, id);
      if (switch2Notify == null) {
        break missingId;
      }

      id = R.id.switch2_notifyLayout;
      RelativeLayout switch2NotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (switch2NotifyLayout == null) {
        break missingId;
      }

      id = R.id.switch3_notify;
      SwitchButton switch3Notify = ViewBindings.findChildViewById(rootView, id);
      if (switch3Notify == null) {
        break missingId;
      }

      id = R.id.switch3_notifyLayout;
      RelativeLayout switch3NotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (switch3NotifyLayout == null) {
        break missingId;
      }

      id = R.id.switch_pc_notify;
      SwitchButton switchPcNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchPcNotify == null) {
        break missingId;
      }

      id = R.id.switch_pc_wehter_receive_msg_notifyLayout;
      // The id name is used exactly as declared in the layout's resources.
      RelativeLayout switchPcWehterReceiveMsgNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchPcWehterReceiveMsgNotifyLayout == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the three RelativeLayout arguments must stay
      // in their constructor positions.
      return new ActivityPerNotifyBinding((LinearLayout) rootView, switch1Notify, switch2Notify,
          switch2NotifyLayout, switch3Notify, switch3NotifyLayout, switchPcNotify,
          switchPcWehterReceiveMsgNotifyLayout);
    }
    // getResourceName turns the id left over from the failed step into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
