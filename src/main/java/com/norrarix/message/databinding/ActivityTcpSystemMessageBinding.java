/*
 * Binds a layout whose root is a RelativeLayout to typed fields. Its children include a
 * SmartRefreshLayout, a RecyclerView, and several text, image and constraint views. inflate
 * creates the tree and hands it to bind. bind looks up each child by ID, stops at the first one
 * not found, and throws with that ID's resource name. Only when all nine lookups succeed is the
 * private constructor called with the cast root and the found views.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTcpSystemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout kingdeeIntoBtnCs;

  @NonNull
  public final TextView kingdeeUnreadTv;

  /**
   * Declared as a plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView noNoticeText;

  @NonNull
  public final RecyclerView noticeMessageList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView selectCancle;

  @NonNull
  public final ConstraintLayout selectItemLayout;

  @NonNull
  public final TextView selectTitle;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private ActivityTcpSystemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout kingdeeIntoBtnCs, @NonNull TextView kingdeeUnreadTv,
      @NonNull View line, @NonNull TextView noNoticeText, @NonNull RecyclerView noticeMessageList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView selectCancle,
      @NonNull ConstraintLayout selectItemLayout, @NonNull TextView selectTitle) {
    this.rootView = rootView;
    this.kingdeeIntoBtnCs = kingdeeIntoBtnCs;
    this.kingdeeUnreadTv = kingdeeUnreadTv;
    this.line = line;
    this.noNoticeText = noNoticeText;
    this.noticeMessageList = noticeMessageList;
    this.refreshLayout = refreshLayout;
    this.selectCancle = selectCancle;
    this.selectItemLayout = selectItemLayout;
    this.selectTitle = selectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTcpSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTcpSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view explicitly. A true
    // attachToParent with a null parent therefore ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_tcp_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTcpSystemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search lets the code after this block know which lookup failed,
    // without a separate variable per view.
    missingId: {
      id = R.id.kingdee_into_btn_cs;
      ConstraintLayout kingdeeIntoBtnCs = ViewBindings.findChildViewById(rootView, id);
      if (kingdeeIntoBtnCs == null) {
        break missingId;
      }

      id = R.id.kingdee_unread_tv;
      TextView kingdeeUnreadTv = ViewBindings.findChildViewById(rootView, id);
      if (kingdeeUnreadTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.noNoticeText;
      TextView noNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (noNoticeText == null) {
        break missingId;
      }

      id = R.id.noticeMessageList;
      RecyclerView noticeMessageList = ViewBindings.findChildViewById(rootView, id);
      if (noticeMessageList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Lookups follow field order. If both selectCancle and selectTitle are missing, only
      // selectCancle is reported, because the search stops at the first failure.
      id = R.id.selectCancle;
      ImageView selectCancle = ViewBindings.findChildViewById(rootView, id);
      if (selectCancle == null) {
        break missingId;
      }

      id = R.id.selectItemLayout;
      ConstraintLayout selectItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectItemLayout == null) {
        break missingId;
      }

      id = R.id.selectTitle;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is of
      // another class.
      return new ActivityTcpSystemMessageBinding((RelativeLayout) rootView, kingdeeIntoBtnCs,
          kingdeeUnreadTv, line, noNoticeText, noticeMessageList, refreshLayout, selectCancle,
          selectItemLayout, selectTitle);
    }
    // Converts the stored ID into its resource name so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
