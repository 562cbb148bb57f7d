/*
 * Binds the approval-person selection layout and gives typed access to a ViewPager, three
 * ConstraintLayout containers, two plain Views and three TextViews under a ConstraintLayout root.
 * The inflate overloads create the tree and pass its root to bind. Bind resolves the nine children
 * by ID in a fixed order and constructs the holder only if none is missing. Otherwise it throws a
 * NullPointerException that names the first ID not found.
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
import androidx.viewpager.widget.ViewPager;

import com.norrarix.approval.R;

/**
 * Immutable holder: every field is final and set once in the constructor, so it reflects the views
 * present when bind ran.
 */
public final class ActivitySelectApprovalPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind assigns to a ViewPager variable, so a view with this ID of another class
   * fails with ClassCastException there rather than returning null.
   */
  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final ConstraintLayout externalLayout;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View externalMemberLine;

  @NonNull
  public final TextView externalMemberTv;

  @NonNull
  public final ConstraintLayout orgMemberLayout;

  @NonNull
  public final View orgMemberLine;

  @NonNull
  public final TextView orgMemberTv;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Only stores references; bind has already null-checked each argument, so no check is repeated
   * here.
   */
  private ActivitySelectApprovalPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager contentViewPager, @NonNull ConstraintLayout externalLayout,
      @NonNull View externalMemberLine, @NonNull TextView externalMemberTv,
      @NonNull ConstraintLayout orgMemberLayout, @NonNull View orgMemberLine,
      @NonNull TextView orgMemberTv, @NonNull TextView searchTv,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.externalLayout = externalLayout;
    this.externalMemberLine = externalMemberLine;
    this.externalMemberTv = externalMemberTv;
    this.orgMemberLayout = orgMemberLayout;
    this.orgMemberLine = orgMemberLine;
    this.orgMemberTv = orgMemberTv;
    this.searchTv = searchTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static ActivitySelectApprovalPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectApprovalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_approval_person, parent, false);
    // Attachment happens only after inflation, and a null parent with attachToParent set to true
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectApprovalPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup records its ID in id before searching, so a break leaves the ID that bind
      // reports.
      id = R.id.contentViewPager;
      ViewPager contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.externalLayout;
      ConstraintLayout externalLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalLayout == null) {
        break missingId;
      }

      id = R.id.externalMemberLine;
      View externalMemberLine = ViewBindings.findChildViewById(rootView, id);
      if (externalMemberLine == null) {
        break missingId;
      }

      id = R.id.externalMemberTv;
      TextView externalMemberTv = ViewBindings.findChildViewById(rootView, id);
      if (externalMemberTv == null) {
        break missingId;
      }

      id = R.id.orgMemberLayout;
      ConstraintLayout orgMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (orgMemberLayout == null) {
        break missingId;
      }

      id = R.id.orgMemberLine;
      View orgMemberLine = ViewBindings.findChildViewById(rootView, id);
      if (orgMemberLine == null) {
        break missingId;
      }

      id = R.id.orgMemberTv;
      TextView orgMemberTv = ViewBindings.findChildViewById(rootView, id);
      if (orgMemberTv == null) {
        break missingId;
      }

      id = R.id.searchTv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivitySelectApprovalPersonBinding((ConstraintLayout) rootView, contentViewPager,
          externalLayout, externalMemberLine, externalMemberTv, orgMemberLayout, orgMemberLine,
          orgMemberTv, searchTv, topLayout);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource name, which
    // would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
