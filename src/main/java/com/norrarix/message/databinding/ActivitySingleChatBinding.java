/*
 * Binds the single-chat layout, whose root is a RelativeLayout, to typed fields. Both inflate
 * overloads end in bind. bind finds each required child by ID in a fixed order, wraps included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. If
 * any lookup finds nothing, the search stops and an exception names that ID, so an instance exists
 * only when every view was found.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;
import com.norrarix.message.view.WaterMarkView;
import com.norrarix.message.view.tcpimpages.multi_select.MultiSelectMenuView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySingleChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for an included sub-layout. bind builds it from the view found under
   * complain_tip_layout, and that sub-layout's own views are reached through it.
   */
  @NonNull
  public final ItemComplainTipLayoutBinding complainTipLayout;

  @NonNull
  public final IncludeEmojiLayoutBinding emojiLayout;

  /**
   * Same object as rootView and getRoot(), because bind casts the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout flContent;

  @NonNull
  public final IncludeFuncLayoutBinding funcLayout;

  @NonNull
  public final WaterMarkView groupViewBg;

  @NonNull
  public final ClassicsHeader headerImmsg;

  @NonNull
  public final IncludeImBottomLayoutBinding imBottomLayout;

  @NonNull
  public final NewMsgBottomBubbleBinding msgBottomBubble;

  @NonNull
  public final NewMsgTopBubbleBinding msgTopBubble;

  @NonNull
  public final MultiSelectMenuView multiMsgLayout;

  @NonNull
  public final SmartRefreshLayout refreshImmsg;

  @NonNull
  public final RecyclerView rvContentList;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySingleChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemComplainTipLayoutBinding complainTipLayout,
      @NonNull IncludeEmojiLayoutBinding emojiLayout, @NonNull RelativeLayout flContent,
      @NonNull IncludeFuncLayoutBinding funcLayout, @NonNull WaterMarkView groupViewBg,
      @NonNull ClassicsHeader headerImmsg, @NonNull IncludeImBottomLayoutBinding imBottomLayout,
      @NonNull NewMsgBottomBubbleBinding msgBottomBubble,
      @NonNull NewMsgTopBubbleBinding msgTopBubble, @NonNull MultiSelectMenuView multiMsgLayout,
      @NonNull SmartRefreshLayout refreshImmsg, @NonNull RecyclerView rvContentList) {
    this.rootView = rootView;
    this.complainTipLayout = complainTipLayout;
    this.emojiLayout = emojiLayout;
    this.flContent = flContent;
    this.funcLayout = funcLayout;
    this.groupViewBg = groupViewBg;
    this.headerImmsg = headerImmsg;
    this.imBottomLayout = imBottomLayout;
    this.msgBottomBubble = msgBottomBubble;
    this.msgTopBubble = msgTopBubble;
    this.multiMsgLayout = multiMsgLayout;
    this.refreshImmsg = refreshImmsg;
    this.rvContentList = rvContentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot() in the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the explicit
    // addView below does any attaching. A true attachToParent therefore needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_single_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves this block, id
    // names the first view not found and later views are never searched. For example, if
    // emoji_layout is absent, complain_tip_layout is bound, id becomes R.id.emoji_layout, and the
    // message below names emoji_layout.
    missingId: {
      id = R.id.complain_tip_layout;
      View complainTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (complainTipLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which resolves that layout's children starting
      // from the view just found.
      ItemComplainTipLayoutBinding binding_complainTipLayout = ItemComplainTipLayoutBinding.bind(complainTipLayout);

      id = R.id.emoji_layout;
      View emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }
      IncludeEmojiLayoutBinding binding_emojiLayout = IncludeEmojiLayoutBinding.bind(emojiLayout);

      // No lookup here, since the root is the flContent view. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout flContent = (RelativeLayout) rootView;

      id = R.id.func_layout;
      View funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }
      IncludeFuncLayoutBinding binding_funcLayout = IncludeFuncLayoutBinding.bind(funcLayout);

      id = R.id.group_view_bg;
      // The generic lookup's result is cast to the declared type on assignment. A view of another
      // class under this ID therefore fails with ClassCastException instead of yielding null.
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
      IncludeImBottomLayoutBinding binding_imBottomLayout = IncludeImBottomLayoutBinding.bind(imBottomLayout);

      id = R.id.msg_bottom_bubble;
      View msgBottomBubble = ViewBindings.findChildViewById(rootView, id);
      if (msgBottomBubble == null) {
        break missingId;
      }
      NewMsgBottomBubbleBinding binding_msgBottomBubble = NewMsgBottomBubbleBinding.bind(msgBottomBubble);

      id = R.id.msg_top_bubble;
      View msgTopBubble = ViewBindings.findChildViewById(rootView, id);
      if (msgTopBubble == null) {
        break missingId;
      }
      NewMsgTopBubbleBinding binding_msgTopBubble = NewMsgTopBubbleBinding.bind(msgTopBubble);

      id = R.id.multi_msg_layout;
      MultiSelectMenuView multiMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiMsgLayout == null) {
        break missingId;
      }

      id = R.id.refresh_immsg;
      SmartRefreshLayout refreshImmsg = ViewBindings.findChildViewById(rootView, id);
      if (refreshImmsg == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      return new ActivitySingleChatBinding((RelativeLayout) rootView, binding_complainTipLayout,
          binding_emojiLayout, flContent, binding_funcLayout, groupViewBg, headerImmsg,
          binding_imBottomLayout, binding_msgBottomBubble, binding_msgTopBubble, multiMsgLayout,
          refreshImmsg, rvContentList);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
