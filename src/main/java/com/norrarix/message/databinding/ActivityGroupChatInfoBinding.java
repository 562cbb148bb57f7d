/*
 * Wraps the activity_group_chat_info layout, whose top view is a ScrollView, in an object holding
 * a typed reference to the root and to each of its 35 named child views. Callers either inflate
 * the layout through one of the two inflate methods, which hand the new view to bind, or pass an
 * already inflated view straight to bind. bind looks up every child by id in a fixed order and
 * stops at the first one that is absent, throwing an exception that names that id. Only when all
 * lookups succeed does it call the private constructor, so a built instance never holds a null
 * view.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityGroupChatInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to ScrollView
   * rather than the plain View of the ViewBinding interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView clearMsgRecord;

  @NonNull
  public final ConstraintLayout complainGroupLayout;

  @NonNull
  public final TextView deleteAndBack;

  @NonNull
  public final TextView dissolveGroup;

  @NonNull
  public final ImageView groupAvatarIcon;

  @NonNull
  public final View groupAvatarIconLine;

  @NonNull
  public final ImageView groupClearArrow;

  @NonNull
  public final ConstraintLayout groupClearRecordLayout;

  @NonNull
  public final ImageView groupCodeIv;

  @NonNull
  public final TextView groupCodeTv;

  @NonNull
  public final ConstraintLayout groupInfoManageEnterLayout;

  @NonNull
  public final ConstraintLayout groupInfoManageLayout;

  @NonNull
  public final ImageView groupMangeArrow;

  @NonNull
  public final TextView groupMangeLabel;

  @NonNull
  public final TextView groupMemberLabel;

  @NonNull
  public final TextView groupMemberViewAll;

  @NonNull
  public final ImageView groupNameArrow;

  @NonNull
  public final ConstraintLayout groupNameAvatarLayout;

  @NonNull
  public final ImageView groupNameNext;

  @NonNull
  public final TextView groupNameValueTv;

  @NonNull
  public final ConstraintLayout groupQrCodeLayout;

  @NonNull
  public final ConstraintLayout groupQuitLayout;

  @NonNull
  public final ConstraintLayout groupSimpleLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final ConstraintLayout msgNoDisturbingLayout;

  /**
   * noticeSwitch and topSwitch are the only two fields of the SwitchButton widget type, so a
   * layout change that swaps that widget class must change both field types and their lookups in
   * bind.
   */
  @NonNull
  public final SwitchButton noticeSwitch;

  /**
   * The same resource id, rv_group_member_list, is also looked up by
   * ActivityGroupChatInfoMemberBinding, but each binding holds the RecyclerView from its own
   * inflated layout.
   */
  @NonNull
  public final RecyclerView rvGroupMemberList;

  @NonNull
  public final SwitchButton topSwitch;

  @NonNull
  public final ConstraintLayout topingLayout;

  @NonNull
  public final ConstraintLayout translateGroupCreatePersonLayout;

  /**
   * Private and reached only from bind after every lookup has succeeded. It stores each argument
   * in parameter order, so the argument order at the call in bind must match this signature
   * exactly: many neighbouring parameters share a type, and a swapped pair would still compile and
   * wire the wrong view to a field.
   */
  private ActivityGroupChatInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView clearMsgRecord, @NonNull ConstraintLayout complainGroupLayout,
      @NonNull TextView deleteAndBack, @NonNull TextView dissolveGroup,
      @NonNull ImageView groupAvatarIcon, @NonNull View groupAvatarIconLine,
      @NonNull ImageView groupClearArrow, @NonNull ConstraintLayout groupClearRecordLayout,
      @NonNull ImageView groupCodeIv, @NonNull TextView groupCodeTv,
      @NonNull ConstraintLayout groupInfoManageEnterLayout,
      @NonNull ConstraintLayout groupInfoManageLayout, @NonNull ImageView groupMangeArrow,
      @NonNull TextView groupMangeLabel, @NonNull TextView groupMemberLabel,
      @NonNull TextView groupMemberViewAll, @NonNull ImageView groupNameArrow,
      @NonNull ConstraintLayout groupNameAvatarLayout, @NonNull ImageView groupNameNext,
      @NonNull TextView groupNameValueTv, @NonNull ConstraintLayout groupQrCodeLayout,
      @NonNull ConstraintLayout groupQuitLayout, @NonNull ConstraintLayout groupSimpleLayout,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull ConstraintLayout msgNoDisturbingLayout,
      @NonNull SwitchButton noticeSwitch, @NonNull RecyclerView rvGroupMemberList,
      @NonNull SwitchButton topSwitch, @NonNull ConstraintLayout topingLayout,
      @NonNull ConstraintLayout translateGroupCreatePersonLayout) {
    this.rootView = rootView;
    this.clearMsgRecord = clearMsgRecord;
    this.complainGroupLayout = complainGroupLayout;
    this.deleteAndBack = deleteAndBack;
    this.dissolveGroup = dissolveGroup;
    this.groupAvatarIcon = groupAvatarIcon;
    this.groupAvatarIconLine = groupAvatarIconLine;
    this.groupClearArrow = groupClearArrow;
    this.groupClearRecordLayout = groupClearRecordLayout;
    this.groupCodeIv = groupCodeIv;
    this.groupCodeTv = groupCodeTv;
    this.groupInfoManageEnterLayout = groupInfoManageEnterLayout;
    this.groupInfoManageLayout = groupInfoManageLayout;
    this.groupMangeArrow = groupMangeArrow;
    this.groupMangeLabel = groupMangeLabel;
    this.groupMemberLabel = groupMemberLabel;
    this.groupMemberViewAll = groupMemberViewAll;
    this.groupNameArrow = groupNameArrow;
    this.groupNameAvatarLayout = groupNameAvatarLayout;
    this.groupNameNext = groupNameNext;
    this.groupNameValueTv = groupNameValueTv;
    this.groupQrCodeLayout = groupQrCodeLayout;
    this.groupQuitLayout = groupQuitLayout;
    this.groupSimpleLayout = groupSimpleLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.msgNoDisturbingLayout = msgNoDisturbingLayout;
    this.noticeSwitch = noticeSwitch;
    this.rvGroupMemberList = rvGroupMemberList;
    this.topSwitch = topSwitch;
    this.topingLayout = topingLayout;
    this.translateGroupCreatePersonLayout = translateGroupCreatePersonLayout;
  }

  /**
   * Returns the view that was passed to bind, already cast to ScrollView there.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root, so the layout_
    // attributes on the layout's top element are not applied by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the new view, and bind needs the layout's own top view. A given parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_group_chat_info, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // parent.addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both checks the views and builds the instance, so inflate propagates the same
    // exceptions bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A labelled block takes the place of a loop: each failed check uses break to leave it,
    // skipping the return and falling through to the throw below, while a full pass returns from
    // inside it. The label shares its name with the String declared after the block; labels and
    // variables live in separate namespaces in Java, so they don't clash.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names only
      // the first in the sequence; for example, with both clearMsgRecord and line3 absent, id
      // still equals R.id.clearMsgRecord when the block is left.
      id = R.id.clearMsgRecord;
      // findChildViewById is generic, so its result is cast to the declared variable type; a view
      // with this id but of another class throws ClassCastException here instead of reaching the
      // null check.
      TextView clearMsgRecord = ViewBindings.findChildViewById(rootView, id);
      if (clearMsgRecord == null) {
        break missingId;
      }

      id = R.id.complainGroupLayout;
      ConstraintLayout complainGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (complainGroupLayout == null) {
        break missingId;
      }

      id = R.id.deleteAndBack;
      TextView deleteAndBack = ViewBindings.findChildViewById(rootView, id);
      if (deleteAndBack == null) {
        break missingId;
      }

      // The id constant and the field differ in spelling here (dissolve_group versus
      // dissolveGroup). The id must match the layout, while the field name only has to match this
      // class and its callers.
      id = R.id.dissolve_group;
      TextView dissolveGroup = ViewBindings.findChildViewById(rootView, id);
      if (dissolveGroup == null) {
        break missingId;
      }

      id = R.id.group_avatar_icon;
      ImageView groupAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarIcon == null) {
        break missingId;
      }

      id = R.id.group_avatar_icon_line;
      View groupAvatarIconLine = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarIconLine == null) {
        break missingId;
      }

      id = R.id.group_clear_arrow;
      ImageView groupClearArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupClearArrow == null) {
        break missingId;
      }

      id = R.id.group_clear_record_layout;
      ConstraintLayout groupClearRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupClearRecordLayout == null) {
        break missingId;
      }

      id = R.id.groupCodeIv;
      ImageView groupCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeIv == null) {
        break missingId;
      }

      id = R.id.groupCodeTv;
      TextView groupCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeTv == null) {
        break missingId;
      }

      id = R.id.group_info_manage_enter_layout;
      ConstraintLayout groupInfoManageEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoManageEnterLayout == null) {
        break missingId;
      }

      id = R.id.group_info_manage_layout;
      ConstraintLayout groupInfoManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoManageLayout == null) {
        break missingId;
      }

      id = R.id.groupMangeArrow;
      ImageView groupMangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupMangeArrow == null) {
        break missingId;
      }

      id = R.id.groupMangeLabel;
      TextView groupMangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupMangeLabel == null) {
        break missingId;
      }

      id = R.id.group_member_label;
      TextView groupMemberLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberLabel == null) {
        break missingId;
      }

      id = R.id.group_member_view_all;
      TextView groupMemberViewAll = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberViewAll == null) {
        break missingId;
      }

      id = R.id.groupNameArrow;
      ImageView groupNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupNameArrow == null) {
        break missingId;
      }

      id = R.id.group_name_avatar_layout;
      ConstraintLayout groupNameAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameAvatarLayout == null) {
        break missingId;
      }

      id = R.id.groupNameNext;
      ImageView groupNameNext = ViewBindings.findChildViewById(rootView, id);
      if (groupNameNext == null) {
        break missingId;
      }

      id = R.id.groupNameValueTv;
      TextView groupNameValueTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameValueTv == null) {
        break missingId;
      }

      id = R.id.groupQrCodeLayout;
      ConstraintLayout groupQrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCodeLayout == null) {
        break missingId;
      }

      id = R.id.group_quit_layout;
      ConstraintLayout groupQuitLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupQuitLayout == null) {
        break missingId;
      }

      id = R.id.group_simple_layout;
      ConstraintLayout groupSimpleLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupSimpleLayout == null) {
        break missingId;
      }

      // The six separators line1 to line6 are plain View lookups, so any widget class with these
      // ids satisfies them; only their presence is checked.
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.msgNoDisturbingLayout;
      ConstraintLayout msgNoDisturbingLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgNoDisturbingLayout == null) {
        break missingId;
      }

      id = R.id.noticeSwitch;
      SwitchButton noticeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noticeSwitch == null) {
        break missingId;
      }

      id = R.id.rv_group_member_list;
      RecyclerView rvGroupMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMemberList == null) {
        break missingId;
      }

      id = R.id.topSwitch;
      SwitchButton topSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topSwitch == null) {
        break missingId;
      }

      id = R.id.topingLayout;
      ConstraintLayout topingLayout = ViewBindings.findChildViewById(rootView, id);
      if (topingLayout == null) {
        break missingId;
      }

      id = R.id.translateGroupCreatePersonLayout;
      ConstraintLayout translateGroupCreatePersonLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateGroupCreatePersonLayout == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null. The cast to ScrollView comes last, so
      // a layout whose top view has another class passes every lookup and then fails here with
      // ClassCastException.
      return new ActivityGroupChatInfoBinding((ScrollView) rootView, clearMsgRecord,
          complainGroupLayout, deleteAndBack, dissolveGroup, groupAvatarIcon, groupAvatarIconLine,
          groupClearArrow, groupClearRecordLayout, groupCodeIv, groupCodeTv,
          groupInfoManageEnterLayout, groupInfoManageLayout, groupMangeArrow, groupMangeLabel,
          groupMemberLabel, groupMemberViewAll, groupNameArrow, groupNameAvatarLayout,
          groupNameNext, groupNameValueTv, groupQrCodeLayout, groupQuitLayout, groupSimpleLayout,
          line1, line2, line3, line4, line5, line6, msgNoDisturbingLayout, noticeSwitch,
          rvGroupMemberList, topSwitch, topingLayout, translateGroupCreatePersonLayout);
    }
    // id holds the constant of the first failed lookup, and getResourceName turns it into the
    // package:type/entry form for the message; for example, the name ends in id/group_quit_layout
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message is the fixed prefix followed by
    // that resource name. Nothing here catches it, so it reaches callers of inflate as well as
    // callers of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
