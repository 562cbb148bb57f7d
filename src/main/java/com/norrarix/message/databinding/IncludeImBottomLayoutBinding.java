/*
 * Binds a LinearLayout root and fourteen child views of mixed types into final fields: buttons, an
 * EditText, image and text views, nested layouts and a plain View. Callers then use these fields
 * directly. bind looks up each child by id in declaration order. At the first id with no match it
 * stops and throws a NullPointerException that names that id. Otherwise it hands every reference
 * to the private constructor. imBottomLayout is not looked up: it is the root exposed a second
 * time, so it and getRoot() return the same object.
 */
package com.norrarix.message.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class IncludeImBottomLayoutBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout. It is shared with imBottomLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAudio;

  @NonNull
  public final LinearLayout chatQuoteLayout;

  /**
   * bind assigns the root to this field rather than finding a child. Changing it changes the whole
   * bar that getRoot() returns.
   */
  @NonNull
  public final LinearLayout imBottomLayout;

  @NonNull
  public final EditText input;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivMore;

  /**
   * This field is typed only as View. Code that needs a subclass method must cast it itself.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView quoteSenderContent;

  @NonNull
  public final ImageView quoteSenderDel;

  @NonNull
  public final TextView quoteSenderName;

  @NonNull
  public final ConstraintLayout rlSend;

  @NonNull
  public final Button send;

  private IncludeImBottomLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAudio,
      @NonNull LinearLayout chatQuoteLayout, @NonNull LinearLayout imBottomLayout,
      @NonNull EditText input, @NonNull ConstraintLayout inputLayout, @NonNull ImageView ivAudio,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivMore, @NonNull View line,
      @NonNull LinearLayout llRight, @NonNull TextView quoteSenderContent,
      @NonNull ImageView quoteSenderDel, @NonNull TextView quoteSenderName,
      @NonNull ConstraintLayout rlSend, @NonNull Button send) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.chatQuoteLayout = chatQuoteLayout;
    this.imBottomLayout = imBottomLayout;
    this.input = input;
    this.inputLayout = inputLayout;
    this.ivAudio = ivAudio;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.line = line;
    this.llRight = llRight;
    this.quoteSenderContent = quoteSenderContent;
    this.quoteSenderDel = quoteSenderDel;
    this.quoteSenderName = quoteSenderName;
    this.rlSend = rlSend;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every id below must exist under the root, and the root must be a LinearLayout. Otherwise the
   * call throws rather than returning a partial binding.
   */
  @NonNull
  public static IncludeImBottomLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing.
    // Example: btnAudio is found but chat_quote_layout is not. The block exits with id =
    // R.id.chat_quote_layout, the imBottomLayout cast never runs, and the remaining twelve lookups
    // are skipped.
    missingId: {
      id = R.id.btnAudio;
      Button btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.chat_quote_layout;
      LinearLayout chatQuoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatQuoteLayout == null) {
        break missingId;
      }

      // The root is cast here, after the first two lookups. A root that is not a LinearLayout
      // fails with ClassCastException at this point, and the missing-view message is not built.
      LinearLayout imBottomLayout = (LinearLayout) rootView;

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.quote_sender_content;
      TextView quoteSenderContent = ViewBindings.findChildViewById(rootView, id);
      if (quoteSenderContent == null) {
        break missingId;
      }

      id = R.id.quote_sender_del;
      ImageView quoteSenderDel = ViewBindings.findChildViewById(rootView, id);
      if (quoteSenderDel == null) {
        break missingId;
      }

      id = R.id.quote_sender_name;
      TextView quoteSenderName = ViewBindings.findChildViewById(rootView, id);
      if (quoteSenderName == null) {
        break missingId;
      }

      id = R.id.rl_send;
      ConstraintLayout rlSend = ViewBindings.findChildViewById(rootView, id);
      if (rlSend == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as imBottomLayout, so both fields
      // refer to one view.
      return new IncludeImBottomLayoutBinding((LinearLayout) rootView, btnAudio, chatQuoteLayout,
          imBottomLayout, input, inputLayout, ivAudio, ivEmoji, ivMore, line, llRight,
          quoteSenderContent, quoteSenderDel, quoteSenderName, rlSend, send);
    }
    // This is reached only through a break. getResourceName converts the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
