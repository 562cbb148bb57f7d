/*
 * Binds an included layout, whose root is a ConstraintLayout, to that root and one RecyclerView.
 * With no inflate method, it only wraps an existing view tree, such as the view
 * ActivitySingleChatBinding finds under emoji_layout.
 */
package com.norrarix.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class IncludeEmojiLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llEmojiRoot;

  @NonNull
  public final RecyclerView rvEmojiList;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private IncludeEmojiLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llEmojiRoot, @NonNull RecyclerView rvEmojiList) {
    this.rootView = rootView;
    this.llEmojiRoot = llEmojiRoot;
    this.rvEmojiList = rvEmojiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmojiLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is llEmojiRoot, so that field and getRoot() return the same object. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llEmojiRoot = (ConstraintLayout) rootView;

      id = R.id.rv_emoji_list;
      RecyclerView rvEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiList == null) {
        break missingId;
      }

      return new IncludeEmojiLayoutBinding((ConstraintLayout) rootView, llEmojiRoot, rvEmojiList);
    }
    // Reached only when rv_emoji_list is absent, since that is the sole lookup, so the message
    // always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
