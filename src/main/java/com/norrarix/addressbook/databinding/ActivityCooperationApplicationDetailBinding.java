/*
 * Binds the activity_cooperation_application_detail layout to final, typed references to its
 * views. Both inflate overloads turn the layout into a view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and calls the private constructor only once
 * all of them are found. The first absent child ends binding with a NullPointerException that
 * carries that id's resource name. After a successful bind the object holds only these references,
 * so callers read the public fields and getRoot.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityCooperationApplicationDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout instead
   * of plain View.
   */
  private final ConstraintLayout rootView;

  public final TextView agree;

  public final ConstraintLayout clContentLayout;

  public final ConstraintLayout clDealLayout;

  public final ConstraintLayout clStatusLayout;

  public final TextView hintTitle;

  public final TextView ignore;

  public final CircleImageView ivCompanyLogo;

  public final TextView statusText;

  public final ConstraintLayout tbTopLayout;

  public final TextView time;

  public final TextView tvCompanyName;

  public final TextView tvCooperKind;

  public final TextView tvCooperType;

  /**
   * Private so that instances are made only by bind, after every lookup has succeeded; the
   * arguments are stored as given, with no checks of their own.
   */
  private ActivityCooperationApplicationDetailBinding(ConstraintLayout rootView, TextView agree,
      ConstraintLayout clContentLayout, ConstraintLayout clDealLayout,
      ConstraintLayout clStatusLayout, TextView hintTitle, TextView ignore,
      CircleImageView ivCompanyLogo, TextView statusText, ConstraintLayout tbTopLayout,
      TextView time, TextView tvCompanyName, TextView tvCooperKind, TextView tvCooperType) {
    this.rootView = rootView;
    this.agree = agree;
    this.clContentLayout = clContentLayout;
    this.clDealLayout = clDealLayout;
    this.clStatusLayout = clStatusLayout;
    this.hintTitle = hintTitle;
    this.ignore = ignore;
    this.ivCompanyLogo = ivCompanyLogo;
    this.statusText = statusText;
    this.tbTopLayout = tbTopLayout;
    this.time = time;
    this.tvCompanyName = tvCompanyName;
    this.tvCooperKind = tvCooperKind;
    this.tvCooperType = tvCooperType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root.
   */
  public static ActivityCooperationApplicationDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCooperationApplicationDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only shapes the layout parameters and the
    // attach happens explicitly below. With attachToParent true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_cooperation_application_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCooperationApplicationDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step sets id before its lookup, so a break leaves id holding the one that failed; if
    // ignore and time were both absent, the message would name ignore, since it is checked first.
    missingId: {
      id = R.id.agree;
      // findChildViewById searches below rootView rather than matching rootView itself, and its
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of giving null.
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cl_content_layout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.cl_deal_layout;
      ConstraintLayout clDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDealLayout == null) {
        break missingId;
      }

      id = R.id.cl_status_layout;
      ConstraintLayout clStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (clStatusLayout == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      CircleImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tb_top_layout;
      ConstraintLayout tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_cooper_kind;
      TextView tvCooperKind = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperKind == null) {
        break missingId;
      }

      id = R.id.tv_cooper_type;
      TextView tvCooperType = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperType == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityCooperationApplicationDetailBinding((ConstraintLayout) rootView, agree,
          clContentLayout, clDealLayout, clStatusLayout, hintTitle, ignore, ivCompanyLogo,
          statusText, tbTopLayout, time, tvCompanyName, tvCooperKind, tvCooperType);
    }
    // Runs only after a break, turning the numeric id into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
