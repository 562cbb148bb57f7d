/*
 * Binds the four required views of the activity_external_contact layout, including a ViewPager2
 * and a MagicIndicator, to final fields under a ConstraintLayout root. inflate creates the views
 * and passes them to bind, which checks each id in order and either returns the binding or throws
 * for the first id not found.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.addressbook.R;
import com.norrarix.common.widget.PageEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityExternalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConentLayout;

  @NonNull
  public final PageEmptyView layoutEmptyLayout;

  @NonNull
  public final MagicIndicator tbTopLayout;

  @NonNull
  public final ViewPager2 vpGroupPager;

  /**
   * Private; bind supplies every argument only after each lookup has returned a non-null view.
   */
  private ActivityExternalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConentLayout, @NonNull PageEmptyView layoutEmptyLayout,
      @NonNull MagicIndicator tbTopLayout, @NonNull ViewPager2 vpGroupPager) {
    this.rootView = rootView;
    this.clConentLayout = clConentLayout;
    this.layoutEmptyLayout = layoutEmptyLayout;
    this.tbTopLayout = tbTopLayout;
    this.vpGroupPager = vpGroupPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the root is returned detached, even though parent was used for
   * its layout parameters.
   */
  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_external_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalContactBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose normal exit is the return; falling out of it means a lookup failed, and
    // id names that view.
    missingId: {
      id = R.id.cl_conent_layout;
      ConstraintLayout clConentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clConentLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_layout;
      PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tb_top_layout;
      MagicIndicator tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.vp_group_pager;
      ViewPager2 vpGroupPager = ViewBindings.findChildViewById(rootView, id);
      if (vpGroupPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityExternalContactBinding((ConstraintLayout) rootView, clConentLayout,
          layoutEmptyLayout, tbTopLayout, vpGroupPager);
    }
    // getResourceName turns the numeric id into a readable name for the message; if the first
    // check fails, that name is the one for cl_conent_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
