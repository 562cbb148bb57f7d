/*
 * Binds the batch message processing screen: its list, the select-all controls, the agree and
 * ignore actions, a hint, an empty-state view and two containers. bind looks up ten children by id
 * in a fixed order and hands them to the private constructor. The inflate overloads first inflate
 * the layout and then delegate to bind. A missing child stops the lookup and raises a
 * NullPointerException with that child's resource name. The root is a FrameLayout, so getRoot
 * returns that type.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

public final class ActivityBatchProcessMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agree;

  /**
   * Held as a plain View, so any widget type with the id allSelectIv satisfies bind; callers that
   * need a specific type must cast it themselves.
   */
  @NonNull
  public final View allSelectIv;

  @NonNull
  public final LinearLayout allSelectLayout;

  @NonNull
  public final TextView allSelectTv;

  @NonNull
  public final RecyclerView batchProcessRv;

  @NonNull
  public final RelativeLayout haveUndoMsgRl;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final TextView topHint;

  /**
   * Typed as LinearLayout, so the view with id two_btns_contain_rl must be one; otherwise the
   * assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout twoBtnsContainRl;

  /**
   * Reached only from bind after every lookup succeeded, so all ten fields are non-null.
   */
  private ActivityBatchProcessMsgBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
      @NonNull View allSelectIv, @NonNull LinearLayout allSelectLayout,
      @NonNull TextView allSelectTv, @NonNull RecyclerView batchProcessRv,
      @NonNull RelativeLayout haveUndoMsgRl, @NonNull TextView ignore,
      @NonNull PageEmptyView layoutEmptyLayout, @NonNull TextView topHint,
      @NonNull LinearLayout twoBtnsContainRl) {
    this.rootView = rootView;
    this.agree = agree;
    this.allSelectIv = allSelectIv;
    this.allSelectLayout = allSelectLayout;
    this.allSelectTv = allSelectTv;
    this.batchProcessRv = batchProcessRv;
    this.haveUndoMsgRl = haveUndoMsgRl;
    this.ignore = ignore;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.topHint = topHint;
    this.twoBtnsContainRl = twoBtnsContainRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchProcessMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchProcessMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false. Attachment is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_batch_process_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchProcessMsgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Each lookup sets id before searching, so on a miss the error path below knows which view
    // failed. If only topHint is missing, the eight earlier lookups succeed and id holds
    // R.id.topHint at the break.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.allSelectIv;
      View allSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (allSelectIv == null) {
        break missingId;
      }

      id = R.id.allSelectLayout;
      LinearLayout allSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLayout == null) {
        break missingId;
      }

      id = R.id.allSelectTv;
      TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (allSelectTv == null) {
        break missingId;
      }

      id = R.id.batchProcessRv;
      RecyclerView batchProcessRv = ViewBindings.findChildViewById(rootView, id);
      if (batchProcessRv == null) {
        break missingId;
      }

      id = R.id.haveUndoMsgRl;
      RelativeLayout haveUndoMsgRl = ViewBindings.findChildViewById(rootView, id);
      if (haveUndoMsgRl == null) {
        break missingId;
      }

      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.topHint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      id = R.id.two_btns_contain_rl;
      LinearLayout twoBtnsContainRl = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnsContainRl == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a FrameLayout.
      return new ActivityBatchProcessMsgBinding((FrameLayout) rootView, agree, allSelectIv,
          allSelectLayout, allSelectTv, batchProcessRv, haveUndoMsgRl, ignore, layoutEmptyLayout,
          topHint, twoBtnsContainRl);
    }
    // Only reached through a break; the message ends with the full resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
