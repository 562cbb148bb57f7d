/*
 * Binds the web-approval layout, whose LinearLayout root holds a single required FrameLayout
 * exposed as pageContent. Both inflate overloads end in bind, which checks that one child and
 * throws a NullPointerException naming page_content if it is absent.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityWebApproveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child field, typed as FrameLayout, so the lookup fails with ClassCastException if the
   * view under this ID is another class.
   */
  @NonNull
  public final FrameLayout pageContent;

  private ActivityWebApproveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pageContent) {
    this.rootView = rootView;
    this.pageContent = pageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root cast to LinearLayout in bind, not the FrameLayout child.
    return rootView;
  }

  @NonNull
  public static ActivityWebApproveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebApproveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the layout root, not parent, reaches bind; attachment
    // follows only if attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_web_approve_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebApproveLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // As the only lookup, any failure message from this method names page_content.
      id = R.id.page_content;
      FrameLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityWebApproveLayoutBinding((LinearLayout) rootView, pageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
