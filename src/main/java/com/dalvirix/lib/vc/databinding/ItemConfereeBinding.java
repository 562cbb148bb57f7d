/*
 * Binds the item_conferee layout, a ConstraintLayout root with seven required children, to typed
 * fields. inflate builds the tree and hands it to bind. bind finds each child by ID in a fixed
 * order and only then calls the private constructor, so every field is non-null. The first absent
 * child ends bind with a NullPointerException naming its resource.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemConfereeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView compereUserFlag;

  @NonNull
  public final TextView inviteTv;

  @NonNull
  public final ImageView moreDealIv;

  @NonNull
  public final TextView shiftOutTv;

  @NonNull
  public final ImageView statusFlagIv;

  /**
   * The view at userIcon must be a CircleImageView or a subclass, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, after all seven lookups returned non-null.
   */
  private ItemConfereeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView compereUserFlag, @NonNull TextView inviteTv, @NonNull ImageView moreDealIv,
      @NonNull TextView shiftOutTv, @NonNull ImageView statusFlagIv,
      @NonNull CircleImageView userIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.compereUserFlag = compereUserFlag;
    this.inviteTv = inviteTv;
    this.moreDealIv = moreDealIv;
    this.shiftOutTv = shiftOutTv;
    this.statusFlagIv = statusFlagIv;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfereeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfereeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build LayoutParams; the root is added by hand when
    // attachToParent is true, which then needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_conferee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child is detected after any attach, so the root may already sit in parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static ItemConfereeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource ID.
    int id;
    // Same labeled-block pattern: reaching the code after the block means a break fired, and id
    // holds the ID that failed.
    missingId: {
      id = R.id.compereUserFlag;
      TextView compereUserFlag = ViewBindings.findChildViewById(rootView, id);
      if (compereUserFlag == null) {
        break missingId;
      }

      id = R.id.inviteTv;
      TextView inviteTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteTv == null) {
        break missingId;
      }

      id = R.id.moreDealIv;
      ImageView moreDealIv = ViewBindings.findChildViewById(rootView, id);
      if (moreDealIv == null) {
        break missingId;
      }

      id = R.id.shiftOutTv;
      TextView shiftOutTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftOutTv == null) {
        break missingId;
      }

      id = R.id.statusFlagIv;
      ImageView statusFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (statusFlagIv == null) {
        break missingId;
      }

      id = R.id.userIcon;
      CircleImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Requires item_conferee's root to be a ConstraintLayout; any other root type fails this
      // cast after all seven lookups succeed.
      return new ItemConfereeBinding((ConstraintLayout) rootView, compereUserFlag, inviteTv,
          moreDealIv, shiftOutTv, statusFlagIv, userIcon, userName);
    }
    // Example: with statusFlagIv absent, the first four lookups pass, id stays R.id.statusFlagIv,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
