/*
 * Wraps the activity_history_msg layout, rooted in a ConstraintLayout, exposing its single
 * RecyclerView. The inflate methods inflate the layout detached and hand it to bind, which
 * requires the history_msg_recycler child and throws, naming that id, when it is absent.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivityHistoryMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyMsgRecycler;

  private ActivityHistoryMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyMsgRecycler) {
    this.rootView = rootView;
    this.historyMsgRecycler = historyMsgRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns the new root rather than the parent; with
    // attachToParent true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.activity_history_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryMsgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.history_msg_recycler;
      RecyclerView historyMsgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyMsgRecycler == null) {
        break missingId;
      }

      // With only one lookup, reaching the throw always means history_msg_recycler was absent. The
      // cast here fails with ClassCastException if the top view is not a ConstraintLayout.
      return new ActivityHistoryMsgBinding((ConstraintLayout) rootView, historyMsgRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
