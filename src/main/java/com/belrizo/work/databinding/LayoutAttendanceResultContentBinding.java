/*
 * Holds the views of an attendance result layout whose root is a ConstraintLayout. bind looks up
 * eight required children by id in a fixed order and builds a binding only once every one is
 * found, exposing them as final fields. The first lookup that returns null leaves the labeled
 * block. The id tried last is then turned into its resource name for the NullPointerException
 * message. Only bind creates instances, so callers pass a root they have already inflated
 * themselves.
 */
package com.belrizo.work.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class LayoutAttendanceResultContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attendanceTime;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout clInfoLayout;

  @NonNull
  public final TextView resultContent;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final ImageView resultPhoto;

  @NonNull
  public final ImageView resultRefresh;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields can hold null.
   */
  private LayoutAttendanceResultContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attendanceTime, @NonNull ConstraintLayout centerLayout,
      @NonNull ConstraintLayout clInfoLayout, @NonNull TextView resultContent,
      @NonNull ImageView resultIv, @NonNull TextView resultName, @NonNull ImageView resultPhoto,
      @NonNull ImageView resultRefresh) {
    this.rootView = rootView;
    this.attendanceTime = attendanceTime;
    this.centerLayout = centerLayout;
    this.clInfoLayout = clInfoLayout;
    this.resultContent = resultContent;
    this.resultIv = resultIv;
    this.resultName = resultName;
    this.resultPhoto = resultPhoto;
    this.resultRefresh = resultRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttendanceResultContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. If resultContent is absent, id still holds
    // R.id.resultContent when the block is left, so the error names that view and the three
    // lookups after it never run.
    missingId: {
      id = R.id.attendanceTime;
      TextView attendanceTime = ViewBindings.findChildViewById(rootView, id);
      if (attendanceTime == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.cl_info_layout;
      ConstraintLayout clInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clInfoLayout == null) {
        break missingId;
      }

      id = R.id.resultContent;
      TextView resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.resultName;
      TextView resultName = ViewBindings.findChildViewById(rootView, id);
      if (resultName == null) {
        break missingId;
      }

      id = R.id.resultPhoto;
      ImageView resultPhoto = ViewBindings.findChildViewById(rootView, id);
      if (resultPhoto == null) {
        break missingId;
      }

      id = R.id.resultRefresh;
      ImageView resultRefresh = ViewBindings.findChildViewById(rootView, id);
      if (resultRefresh == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; a root of another type throws
      // ClassCastException even when all eight children exist.
      return new LayoutAttendanceResultContentBinding((ConstraintLayout) rootView, attendanceTime,
          centerLayout, clInfoLayout, resultContent, resultIv, resultName, resultPhoto,
          resultRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
