/*
 * Binds the activity_chat_record layout: a RelativeLayout root that also serves as flContent,
 * holding a WaterMarkView, a ClassicsHeader, a SmartRefreshLayout and a RecyclerView. Callers
 * either go through inflate, which creates the tree and passes it to bind, or call bind on a tree
 * they already have. bind looks up the four children in a fixed order and throws on the first one
 * missing.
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
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChatRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root returned by getRoot, not a child looked up by id.
   */
  @NonNull
  public final RelativeLayout flContent;

  @NonNull
  public final WaterMarkView groupViewBg;

  @NonNull
  public final ClassicsHeader headerImmsg;

  @NonNull
  public final SmartRefreshLayout refreshImmsg;

  @NonNull
  public final RecyclerView rvContentList;

  private ActivityChatRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContent, @NonNull WaterMarkView groupViewBg,
      @NonNull ClassicsHeader headerImmsg, @NonNull SmartRefreshLayout refreshImmsg,
      @NonNull RecyclerView rvContentList) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.groupViewBg = groupViewBg;
    this.headerImmsg = headerImmsg;
    this.refreshImmsg = refreshImmsg;
    this.rvContentList = rvContentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root the parent's layout params without
    // adding it to the parent. The manual addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing-view check runs.
      RelativeLayout flContent = (RelativeLayout) rootView;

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

      id = R.id.refresh_immsg;
      SmartRefreshLayout refreshImmsg = ViewBindings.findChildViewById(rootView, id);
      if (refreshImmsg == null) {
        break missingId;
      }

      // This lookup runs last. When several views are absent, the exception names whichever comes
      // first in this order; for example, with header_immsg and rv_content_list both gone, it
      // names header_immsg.
      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      return new ActivityChatRecordBinding((RelativeLayout) rootView, flContent, groupViewBg,
          headerImmsg, refreshImmsg, rvContentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
