/*
 * Holds typed references to the views of the activity_unregister_account resource, a LinearLayout
 * root with four required children. Inflate builds the tree and delegates to bind. Bind resolves
 * btn_confirm, civ_avatar, tv_name and tv_unregister_tip in that order and throws if one is
 * missing.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityUnregisterAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnregisterTip;

  /**
   * Private, so instances only come from bind, after every child has been checked non-null.
   */
  private ActivityUnregisterAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull CircleImageView civAvatar, @NonNull TextView tvName,
      @NonNull TextView tvUnregisterTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.civAvatar = civAvatar;
    this.tvName = tvName;
    this.tvUnregisterTip = tvUnregisterTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the root gets layout params computed for it, even if attachToParent
    // is false and the view is never added.
    View root = inflater.inflate(R.layout.activity_unregister_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // btn_confirm and civ_avatar share id names with the SMS code binding. Each class looks only
      // under its own root view, so the shared ids do not clash.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.civ_avatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unregister_tip;
      TextView tvUnregisterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregisterTip == null) {
        break missingId;
      }

      return new ActivityUnregisterAccountBinding((LinearLayout) rootView, btnConfirm, civAvatar,
          tvName, tvUnregisterTip);
    }
    // Example: if only tv_unregister_tip is absent, three lookups succeed and the message ends in
    // id/tv_unregister_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
