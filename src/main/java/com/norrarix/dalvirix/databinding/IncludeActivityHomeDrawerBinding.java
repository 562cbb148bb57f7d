/*
 * Binds a LinearLayout panel holding two nested sections, found by the org_drawer_layout and
 * user_drawer_layout IDs. bind finds each section and immediately binds it with that section's
 * class. A child missing inside either section therefore also fails during this call.
 */
package com.norrarix.dalvirix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.dalvirix.R;

public final class IncludeActivityHomeDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeOrgDrawerLayoutBinding orgDrawerLayout;

  @NonNull
  public final IncludeUserDrawerLayoutBinding userDrawerLayout;

  private IncludeActivityHomeDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeOrgDrawerLayoutBinding orgDrawerLayout,
      @NonNull IncludeUserDrawerLayoutBinding userDrawerLayout) {
    this.rootView = rootView;
    this.orgDrawerLayout = orgDrawerLayout;
    this.userDrawerLayout = userDrawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActivityHomeDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.org_drawer_layout;
      View orgDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (orgDrawerLayout == null) {
        break missingId;
      }
      // The org section is bound before the user section is looked up. An error inside the org
      // section is therefore reported even if the user section is also missing.
      IncludeOrgDrawerLayoutBinding binding_orgDrawerLayout = IncludeOrgDrawerLayoutBinding.bind(orgDrawerLayout);

      id = R.id.user_drawer_layout;
      View userDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDrawerLayout == null) {
        break missingId;
      }
      IncludeUserDrawerLayoutBinding binding_userDrawerLayout = IncludeUserDrawerLayoutBinding.bind(userDrawerLayout);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeActivityHomeDrawerBinding((LinearLayout) rootView, binding_orgDrawerLayout,
          binding_userDrawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
