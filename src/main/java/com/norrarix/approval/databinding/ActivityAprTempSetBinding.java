/*
 * Binds the single required TextView of activity_apr_temp_set. Both inflate overloads pass through
 * bind, which throws when tv_apr_temp_set_tip is absent, so a returned object always holds both
 * the root and that view.
 */
package com.norrarix.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.approval.R;

public final class ActivityAprTempSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAprTempSetTip;

  private ActivityAprTempSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAprTempSetTip) {
    this.rootView = rootView;
    this.tvAprTempSetTip = tvAprTempSetTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAprTempSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAprTempSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind gets the layout root. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_apr_temp_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAprTempSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_apr_temp_set_tip;
      TextView tvAprTempSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAprTempSetTip == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityAprTempSetBinding((ConstraintLayout) rootView, tvAprTempSetTip);
    }
    // With only one lookup before the break, this name is always that of tv_apr_temp_set_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
