/*
 * Binds the four required children of the activity_apr_comment layout (an EditText, an ImageView,
 * a RecyclerView and a TextView) under a ConstraintLayout root. The inflate overloads create the
 * tree and route it to bind. bind looks each view up by id in a fixed order and either returns a
 * complete binding or throws naming the first missing id.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityAprCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCommentInput;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvPicTitle;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityAprCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCommentInput, @NonNull ImageView ivAddPic, @NonNull RecyclerView rvList,
      @NonNull TextView tvPicTitle) {
    this.rootView = rootView;
    this.etCommentInput = etCommentInput;
    this.ivAddPic = ivAddPic;
    this.rvList = rvList;
    this.tvPicTitle = tvPicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is deferred so inflate returns this layout's
    // root for bind.
    View root = inflater.inflate(R.layout.activity_apr_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprCommentBinding bind(@NonNull View rootView) {
    int id;
    // A break lands after the block with id set to the failed lookup; a layout lacking iv_add_pic
    // stops at the second search and never looks for rv_list or tv_pic_title.
    missingId: {
      id = R.id.et_comment_input;
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      id = R.id.iv_add_pic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_pic_title;
      TextView tvPicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAprCommentBinding((ConstraintLayout) rootView, etCommentInput, ivAddPic,
          rvList, tvPicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the exception also escapes both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
