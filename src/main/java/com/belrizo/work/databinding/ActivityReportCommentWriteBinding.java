/*
 * Binds a ConstraintLayout-rooted layout whose only required child is an EditText for comment
 * input. Inflation hands the new tree to bind. bind looks up that single ID and either builds the
 * binding or throws with the ID's resource name.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

/**
 * A view binding class for the layout resource {@code activity_report_comment_write.xml}.
 */
public final class ActivityReportCommentWriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCommentInput;

  /**
   * Reachable only through bind, so etCommentInput is always a view found under rootView.
   */
  private ActivityReportCommentWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCommentInput) {
    this.rootView = rootView;
    this.etCommentInput = etCommentInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCommentWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCommentWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachment is requested it happens through addView
    // below, on a parent that must not be null.
    View root = inflater.inflate(R.layout.activity_report_comment_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportCommentWriteBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports et_comment_input.
    missingId: {
      id = R.id.et_comment_input;
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ActivityReportCommentWriteBinding((ConstraintLayout) rootView, etCommentInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
