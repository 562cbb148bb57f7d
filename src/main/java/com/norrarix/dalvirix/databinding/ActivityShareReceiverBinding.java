/*
 * Inflates the share-receiver layout and keeps references to its three action rows, its file list
 * and its toolbar in final fields. Both inflate overloads end in bind. bind looks up each child
 * view in a fixed order and throws with the resource name of the first one not found. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.norrarix.dalvirix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;

public final class ActivityShareReceiverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionSendToGroup;

  @NonNull
  public final LinearLayout actionSendToSelf;

  @NonNull
  public final LinearLayout actionToText;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShareReceiverBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionSendToGroup, @NonNull LinearLayout actionSendToSelf,
      @NonNull LinearLayout actionToText, @NonNull RecyclerView filesRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionSendToGroup = actionSendToGroup;
    this.actionSendToSelf = actionSendToSelf;
    this.actionToText = actionToText;
    this.filesRecyclerView = filesRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout parameters, but attaching happens by
    // hand below. So parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout missing a view throws even though its root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityShareReceiverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the view that was not
    // found.
    missingId: {
      id = R.id.action_send_to_group;
      LinearLayout actionSendToGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionSendToGroup == null) {
        break missingId;
      }

      id = R.id.action_send_to_self;
      LinearLayout actionSendToSelf = ViewBindings.findChildViewById(rootView, id);
      if (actionSendToSelf == null) {
        break missingId;
      }

      id = R.id.action_to_text;
      LinearLayout actionToText = ViewBindings.findChildViewById(rootView, id);
      if (actionToText == null) {
        break missingId;
      }

      id = R.id.files_recycler_view;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the layout's LinearLayout root; any other
      // root type throws ClassCastException.
      return new ActivityShareReceiverBinding((LinearLayout) rootView, actionSendToGroup,
          actionSendToSelf, actionToText, filesRecyclerView, toolbar);
    }
    // This is reached only through a break. For example, if only the toolbar is missing, the four
    // earlier lookups succeed, id equals R.id.toolbar, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
