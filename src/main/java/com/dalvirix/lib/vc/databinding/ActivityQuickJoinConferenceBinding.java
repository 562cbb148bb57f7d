/*
 * Binds the quick-join screen, a LinearLayout built from R.layout.activity_quick_join_conference,
 * to four child views: one EditText, one ImageView and two TextViews. inflate creates the tree and
 * hands it to bind. bind checks each view and either returns the filled binding or throws for the
 * first one missing.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;

public final class ActivityQuickJoinConferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView joinIconIv;

  @NonNull
  public final TextView tvJoinConf;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the four views that bind has already confirmed are present. tvJoinConf and tvUserName
   * are both TextView, so their order in the call from bind decides which field gets which view.
   */
  private ActivityQuickJoinConferenceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView joinIconIv, @NonNull TextView tvJoinConf,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.joinIconIv = joinIconIv;
    this.tvJoinConf = tvJoinConf;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickJoinConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickJoinConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, which keeps root as the layout's own top view
    // for bind. The add below is done only when asked.
    View root = inflater.inflate(R.layout.activity_quick_join_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickJoinConferenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // The four lookups go et_input, join_icon_iv, tv_join_conf, tv_user_name. If et_input is found
    // but join_icon_iv is not, id is left at R.id.join_icon_iv, the last two are never searched,
    // and the message names join_icon_iv.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.join_icon_iv;
      ImageView joinIconIv = ViewBindings.findChildViewById(rootView, id);
      if (joinIconIv == null) {
        break missingId;
      }

      id = R.id.tv_join_conf;
      TextView tvJoinConf = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinConf == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast assumes the layout root is
      // a LinearLayout.
      return new ActivityQuickJoinConferenceBinding((LinearLayout) rootView, etInput, joinIconIv,
          tvJoinConf, tvUserName);
    }
    // The int id becomes its resource name, so the exception text points at the exact XML id to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
