/*
 * Binds activity_quick_approval into final fields: a top bar ConstraintLayout, a plain View, five
 * TextViews and a NoScrollPager. Every path goes through bind, which checks all eight ids in a
 * fixed order and throws on the first absent one, so every field of a returned instance is
 * non-null.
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
import com.norrarix.common.widget.NoScrollPager;

public final class ActivityQuickApprovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * Typed as plain View, so a view of any class under line_top satisfies the lookup.
   */
  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollPager vpPages;

  private ActivityQuickApprovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull View lineTop, @NonNull TextView tvAgree,
      @NonNull TextView tvBack, @NonNull TextView tvJump, @NonNull TextView tvRefuse,
      @NonNull TextView tvTitle, @NonNull NoScrollPager vpPages) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.lineTop = lineTop;
    this.tvAgree = tvAgree;
    this.tvBack = tvBack;
    this.tvJump = tvJump;
    this.tvRefuse = tvRefuse;
    this.tvTitle = tvTitle;
    this.vpPages = vpPages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, leaving it to the caller to decide where
    // the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand after a non-attaching inflate keeps the layout root as the bound
    // view. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_quick_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickApprovalBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. With both tv_agree and vp_pages missing, the
    // break after tv_agree leaves id at R.id.tv_agree, and vp_pages is never searched.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_pages;
      // The assignment fixes the lookup's type, so a view of another class under vp_pages throws
      // ClassCastException instead of breaking out.
      NoScrollPager vpPages = ViewBindings.findChildViewById(rootView, id);
      if (vpPages == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivityQuickApprovalBinding((ConstraintLayout) rootView, clTopBar, lineTop,
          tvAgree, tvBack, tvJump, tvRefuse, tvTitle, vpPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
