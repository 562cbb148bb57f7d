/*
 * Wraps the activity_group_manage layout, rooted in a ConstraintLayout, giving typed access to
 * three SwitchButton toggles, two ConstraintLayout sections, four TextView labels and one View
 * named line. Instances come only from bind, which the inflate methods call on the freshly
 * inflated view. bind checks ten ids in a fixed order and throws on the first absent one, so a
 * returned binding holds no nulls.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityGroupManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three switches are looked up first in bind, so if one of them and a label are both absent,
   * the exception reports the switch's id.
   */
  @NonNull
  public final SwitchButton groupCanAddMemberSwitch;

  @NonNull
  public final SwitchButton groupCanAtMemberSwitch;

  @NonNull
  public final SwitchButton groupCanOpenVoiceSwitch;

  @NonNull
  public final ConstraintLayout groupManageLayout1;

  @NonNull
  public final ConstraintLayout groupManageLayout2;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * A plain View, so any widget class declared with this id in the layout is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Private, and the call in bind must pass arguments in this order. The three switches, two
   * layouts and four labels each share a type, so a swapped pair would still compile and wire the
   * wrong view to a field.
   */
  private ActivityGroupManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton groupCanAddMemberSwitch, @NonNull SwitchButton groupCanAtMemberSwitch,
      @NonNull SwitchButton groupCanOpenVoiceSwitch, @NonNull ConstraintLayout groupManageLayout1,
      @NonNull ConstraintLayout groupManageLayout2, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull View line) {
    this.rootView = rootView;
    this.groupCanAddMemberSwitch = groupCanAddMemberSwitch;
    this.groupCanAtMemberSwitch = groupCanAtMemberSwitch;
    this.groupCanOpenVoiceSwitch = groupCanOpenVoiceSwitch;
    this.groupManageLayout1 = groupManageLayout1;
    this.groupManageLayout2 = groupManageLayout2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root, so the layout_
    // attributes on the top element are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the method gets back the layout's own root, then
    // attached by hand when asked. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id set to the failed lookup and skips the return. For
    // example, if label3 is absent, the first seven checks pass, id equals R.id.label3, and the
    // message names that id.
    missingId: {
      id = R.id.group_can_add_member_switch;
      SwitchButton groupCanAddMemberSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupCanAddMemberSwitch == null) {
        break missingId;
      }

      id = R.id.group_can_at_member_switch;
      SwitchButton groupCanAtMemberSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupCanAtMemberSwitch == null) {
        break missingId;
      }

      id = R.id.group_can_open_voice_switch;
      SwitchButton groupCanOpenVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupCanOpenVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.group_manage_layout1;
      ConstraintLayout groupManageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (groupManageLayout1 == null) {
        break missingId;
      }

      id = R.id.group_manage_layout2;
      ConstraintLayout groupManageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (groupManageLayout2 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ActivityGroupManageBinding((ConstraintLayout) rootView, groupCanAddMemberSwitch,
          groupCanAtMemberSwitch, groupCanOpenVoiceSwitch, groupManageLayout1, groupManageLayout2,
          label1, label2, label3, label4, line);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
