/*
 * Binds the two required views of the activity_friend_remarkname layout, an EditText and a
 * TextView under a ConstraintLayout root, to final fields. inflate builds the tree, and bind
 * checks both ids before constructing the binding.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;

public final class ActivityFriendRemarknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etRemarkName;

  @NonNull
  public final TextView tvRemarkCount;

  /**
   * Private; only bind calls this, after both lookups have succeeded.
   */
  private ActivityFriendRemarknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etRemarkName, @NonNull TextView tvRemarkCount) {
    this.rootView = rootView;
    this.etRemarkName = etRemarkName;
    this.tvRemarkCount = tvRemarkCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendRemarknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflation; false leaves it detached.
   */
  @NonNull
  public static ActivityFriendRemarknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_remarkname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendRemarknameBinding bind(@NonNull View rootView) {
    int id;
    // If et_remark_name is absent the block is left at once, and tv_remark_count is never looked
    // up.
    missingId: {
      id = R.id.et_remark_name;
      EditText etRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = R.id.tv_remark_count;
      TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCount == null) {
        break missingId;
      }

      return new ActivityFriendRemarknameBinding((ConstraintLayout) rootView, etRemarkName,
          tvRemarkCount);
    }
    // Only the first missing id is named; if both views are absent, the message names
    // et_remark_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
