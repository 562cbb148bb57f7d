/*
 * Binds the activity_group_chat layout, a RelativeLayout root also exposed as flContent, to its
 * required children. Plain views, such as two RecyclerViews, the refresh layout and its header,
 * the WaterMarkView and several TextViews and layouts, are looked up directly. Six included
 * sub-layouts are found as plain views and wrapped by their own binding classes' bind. inflate
 * builds the tree and hands it to bind, which walks nineteen ids in a fixed order, stops at the
 * first absent one and throws with its resource name. The constructor is reached only once every
 * lookup has succeeded.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;
import com.norrarix.message.view.WaterMarkView;
import com.norrarix.message.view.tcpimpages.multi_select.MultiSelectMenuView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGroupChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flContent;

  /**
   * A nested binding built by IncludeFuncLayoutBinding.bind from the view found under func_layout.
   * The other fields typed as bindings below are made the same way from their own include views.
   */
  @NonNull
  public final IncludeFuncLayoutBinding funcLayout;

  @NonNull
  public final WaterMarkView groupViewBg;

  @NonNull
  public final ClassicsHeader headerImmsg;

  @NonNull
  public final IncludeImBottomLayoutBinding imBottomLayout;

  @NonNull
  public final TextView imVcConfirm;

  @NonNull
  public final ImageView imVcHintIv;

  @NonNull
  public final LinearLayout imVcHintLayout;

  @NonNull
  public final ConstraintLayout imVcMemberLayout;

  @NonNull
  public final RecyclerView imVcMemberRv;

  @NonNull
  public final TextView imVcMemberTv;

  @NonNull
  public final TextView imVcRefuse;

  @NonNull
  public final IncludeEmojiLayoutBinding llEmojiRoot;

  @NonNull
  public final MultiSelectMenuView multiMsgLayout;

  @NonNull
  public final NewMsgBottomBubbleBinding newMsgBottomLayout;

  @NonNull
  public final NewMsgTopBubbleBinding newMsgTopLayout;

  @NonNull
  public final SmartRefreshLayout refreshImmsg;

  @NonNull
  public final ItemComplainTipLayoutBinding rlComplainTipLayout;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final TextView tvGroupCallInfo;

  /**
   * Only bind calls this, after each of the nineteen id lookups has produced a non-null view or
   * nested binding.
   */
  private ActivityGroupChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContent, @NonNull IncludeFuncLayoutBinding funcLayout,
      @NonNull WaterMarkView groupViewBg, @NonNull ClassicsHeader headerImmsg,
      @NonNull IncludeImBottomLayoutBinding imBottomLayout, @NonNull TextView imVcConfirm,
      @NonNull ImageView imVcHintIv, @NonNull LinearLayout imVcHintLayout,
      @NonNull ConstraintLayout imVcMemberLayout, @NonNull RecyclerView imVcMemberRv,
      @NonNull TextView imVcMemberTv, @NonNull TextView imVcRefuse,
      @NonNull IncludeEmojiLayoutBinding llEmojiRoot, @NonNull MultiSelectMenuView multiMsgLayout,
      @NonNull NewMsgBottomBubbleBinding newMsgBottomLayout,
      @NonNull NewMsgTopBubbleBinding newMsgTopLayout, @NonNull SmartRefreshLayout refreshImmsg,
      @NonNull ItemComplainTipLayoutBinding rlComplainTipLayout,
      @NonNull RecyclerView rvContentList, @NonNull TextView tvGroupCallInfo) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.funcLayout = funcLayout;
    this.groupViewBg = groupViewBg;
    this.headerImmsg = headerImmsg;
    this.imBottomLayout = imBottomLayout;
    this.imVcConfirm = imVcConfirm;
    this.imVcHintIv = imVcHintIv;
    this.imVcHintLayout = imVcHintLayout;
    this.imVcMemberLayout = imVcMemberLayout;
    this.imVcMemberRv = imVcMemberRv;
    this.imVcMemberTv = imVcMemberTv;
    this.imVcRefuse = imVcRefuse;
    this.llEmojiRoot = llEmojiRoot;
    this.multiMsgLayout = multiMsgLayout;
    this.newMsgBottomLayout = newMsgBottomLayout;
    this.newMsgTopLayout = newMsgTopLayout;
    this.refreshImmsg = refreshImmsg;
    this.rlComplainTipLayout = rlComplainTipLayout;
    this.rvContentList = rvContentList;
    this.tvGroupCallInfo = tvGroupCallInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that flContent holds.
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. Inflating with false returns the layout root itself,
    // which bind needs, while the parent still supplies layout params. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view error, and flContent is the same object as rootView.
      RelativeLayout flContent = (RelativeLayout) rootView;

      id = R.id.func_layout;
      View funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found. Any exception it raises passes straight
      // out of this method, skipping missingId, and the later ids are never checked.
      IncludeFuncLayoutBinding binding_funcLayout = IncludeFuncLayoutBinding.bind(funcLayout);

      id = R.id.group_view_bg;
      WaterMarkView groupViewBg = ViewBindings.findChildViewById(rootView, id);
      if (groupViewBg == null) {
        break missingId;
      }

      id = R.id.header_immsg;
      ClassicsHeader headerImmsg = ViewBindings.findChildViewById(rootView, id);
      if (headerImmsg == null) {
        break missingId;
      }

      id = R.id.im_bottom_layout;
      View imBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (imBottomLayout == null) {
        break missingId;
      }
      // This binding is wrapped at once, so any exception from its bind escapes before imVcConfirm
      // and the later ids are looked up.
      IncludeImBottomLayoutBinding binding_imBottomLayout = IncludeImBottomLayoutBinding.bind(imBottomLayout);

      // For example, if imVcConfirm and tv_group_call_info are both absent, the break here leaves
      // id at R.id.imVcConfirm, and the message names only that view.
      id = R.id.imVcConfirm;
      TextView imVcConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imVcConfirm == null) {
        break missingId;
      }

      id = R.id.imVcHintIv;
      ImageView imVcHintIv = ViewBindings.findChildViewById(rootView, id);
      if (imVcHintIv == null) {
        break missingId;
      }

      id = R.id.imVcHintLayout;
      LinearLayout imVcHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (imVcHintLayout == null) {
        break missingId;
      }

      // imVcMemberLayout and imVcMemberRv are each resolved from the root, so bind succeeds even
      // if the list does not sit inside this layout.
      id = R.id.imVcMemberLayout;
      ConstraintLayout imVcMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (imVcMemberLayout == null) {
        break missingId;
      }

      id = R.id.imVcMemberRv;
      RecyclerView imVcMemberRv = ViewBindings.findChildViewById(rootView, id);
      if (imVcMemberRv == null) {
        break missingId;
      }

      id = R.id.imVcMemberTv;
      TextView imVcMemberTv = ViewBindings.findChildViewById(rootView, id);
      if (imVcMemberTv == null) {
        break missingId;
      }

      id = R.id.imVcRefuse;
      TextView imVcRefuse = ViewBindings.findChildViewById(rootView, id);
      if (imVcRefuse == null) {
        break missingId;
      }

      id = R.id.ll_emoji_root;
      View llEmojiRoot = ViewBindings.findChildViewById(rootView, id);
      if (llEmojiRoot == null) {
        break missingId;
      }
      IncludeEmojiLayoutBinding binding_llEmojiRoot = IncludeEmojiLayoutBinding.bind(llEmojiRoot);

      // Unlike the included layouts, this custom view is stored directly rather than wrapped in a
      // binding.
      id = R.id.multi_msg_layout;
      MultiSelectMenuView multiMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiMsgLayout == null) {
        break missingId;
      }

      id = R.id.new_msg_bottom_layout;
      View newMsgBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMsgBottomLayout == null) {
        break missingId;
      }
      NewMsgBottomBubbleBinding binding_newMsgBottomLayout = NewMsgBottomBubbleBinding.bind(newMsgBottomLayout);

      id = R.id.new_msg_top_layout;
      View newMsgTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMsgTopLayout == null) {
        break missingId;
      }
      NewMsgTopBubbleBinding binding_newMsgTopLayout = NewMsgTopBubbleBinding.bind(newMsgTopLayout);

      id = R.id.refresh_immsg;
      SmartRefreshLayout refreshImmsg = ViewBindings.findChildViewById(rootView, id);
      if (refreshImmsg == null) {
        break missingId;
      }

      id = R.id.rl_complain_tip_layout;
      View rlComplainTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlComplainTipLayout == null) {
        break missingId;
      }
      ItemComplainTipLayoutBinding binding_rlComplainTipLayout = ItemComplainTipLayoutBinding.bind(rlComplainTipLayout);

      // rv_content_list and refresh_immsg are separate lookups under the root; bind does not check
      // that one sits inside the other.
      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.tv_group_call_info;
      TextView tvGroupCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCallInfo == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The nested bindings are passed instead of the
      // raw include views, so those raw views are not kept as fields.
      return new ActivityGroupChatBinding((RelativeLayout) rootView, flContent,
          binding_funcLayout, groupViewBg, headerImmsg, binding_imBottomLayout, imVcConfirm,
          imVcHintIv, imVcHintLayout, imVcMemberLayout, imVcMemberRv, imVcMemberTv, imVcRefuse,
          binding_llEmojiRoot, multiMsgLayout, binding_newMsgBottomLayout, binding_newMsgTopLayout,
          refreshImmsg, binding_rlComplainTipLayout, rvContentList, tvGroupCallInfo);
    }
    // Only a null from one of the nineteen lookups above arrives here; an exception thrown by a
    // nested bind never passes this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
