/*
 * Holds typed references to the views of the activity_qrcode_layout resource, whose root must be a
 * ScrollView. Each inflate overload builds the tree and passes it to bind. Bind resolves all six
 * required children in a fixed order and throws on the first one it cannot find, so a returned
 * binding never holds a null field.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityQrcodeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ScrollView itself rather than any
   * parent passed to inflate.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llSavePicLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvUserName;

  private ActivityQrcodeLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CircleImageView ivHeader, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout llSavePicLayout, @NonNull TextView tvHint, @NonNull TextView tvSave,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivQrCode = ivQrCode;
    this.llSavePicLayout = llSavePicLayout;
    this.tvHint = tvHint;
    this.tvSave = tvSave;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and the caller adds
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_layout, parent, false);
    // Attachment is a separate addView after inflation. The root becomes the parent's last child
    // and keeps the layout params inflated for that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_header;
      CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // A LinearLayout child is found the same way as the plain views. If ll_save_pic_layout were
      // missing, iv_header and iv_qr_code would already be resolved but discarded, and the message
      // would name ll_save_pic_layout.
      id = R.id.ll_save_pic_layout;
      LinearLayout llSavePicLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSavePicLayout == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityQrcodeLayoutBinding((ScrollView) rootView, ivHeader, ivQrCode,
          llSavePicLayout, tvHint, tvSave, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout lacking one required id fails at bind
    // time, not at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
