/*
 * Binds the activity_choice_item_complain layout, whose root is a RelativeLayout, to seven
 * required child views: a RecyclerView, an EditText, two RelativeLayout containers and three
 * TextViews. inflate creates the view tree from the layout and defers to bind. bind resolves each
 * child by id under the root, stops at the first absent one and reports its resource name in a
 * NullPointerException. Otherwise it returns a binding whose fields stay fixed for its lifetime.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivityChoiceItemComplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and was checked non-null in bind, so a binding never holds only
   * some of its views.
   */
  @NonNull
  public final RecyclerView complainItemRecycler;

  @NonNull
  public final EditText etComplainContent;

  @NonNull
  public final RelativeLayout rlChoiceComplainContain;

  @NonNull
  public final RelativeLayout rlWriteComplainContain;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvComplainTitleText;

  private ActivityChoiceItemComplainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView complainItemRecycler, @NonNull EditText etComplainContent,
      @NonNull RelativeLayout rlChoiceComplainContain,
      @NonNull RelativeLayout rlWriteComplainContain, @NonNull TextView submitBtn,
      @NonNull TextView tvCharCount, @NonNull TextView tvComplainTitleText) {
    this.rootView = rootView;
    this.complainItemRecycler = complainItemRecycler;
    this.etComplainContent = etComplainContent;
    this.rlChoiceComplainContain = rlChoiceComplainContain;
    this.rlWriteComplainContain = rlWriteComplainContain;
    this.submitBtn = submitBtn;
    this.tvCharCount = tvCharCount;
    this.tvComplainTitleText = tvComplainTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoiceItemComplainBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating against no parent: the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoiceItemComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. That way the inflater
    // returns the layout root rather than the parent, and bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_choice_item_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoiceItemComplainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.complain_item_recycler;
      RecyclerView complainItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (complainItemRecycler == null) {
        break missingId;
      }

      id = R.id.et_complain_content;
      EditText etComplainContent = ViewBindings.findChildViewById(rootView, id);
      if (etComplainContent == null) {
        break missingId;
      }

      id = R.id.rl_choice_complain_contain;
      RelativeLayout rlChoiceComplainContain = ViewBindings.findChildViewById(rootView, id);
      if (rlChoiceComplainContain == null) {
        break missingId;
      }

      id = R.id.rl_write_complain_contain;
      RelativeLayout rlWriteComplainContain = ViewBindings.findChildViewById(rootView, id);
      if (rlWriteComplainContain == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_complain_title_text;
      TextView tvComplainTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvComplainTitleText == null) {
        break missingId;
      }

      // The root is cast here, after all seven lookups. A root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityChoiceItemComplainBinding((RelativeLayout) rootView, complainItemRecycler,
          etComplainContent, rlChoiceComplainContain, rlWriteComplainContain, submitBtn,
          tvCharCount, tvComplainTitleText);
    }
    // This line is reached only through a break, so id holds the first absent view. For example,
    // if et_complain_content and submit_btn are both missing, the message names
    // et_complain_content, because it is checked second and submit_btn fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
