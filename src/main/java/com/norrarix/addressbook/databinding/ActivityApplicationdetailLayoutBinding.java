/*
 * Holds direct references to the views of the application detail layout so callers avoid repeated
 * id lookups. Both inflate methods end in bind, and callers that already have the view tree call
 * bind directly. bind resolves sixteen child views by id in a fixed order, wraps one of them, the
 * complaint section, in its own nested binding, and passes everything to the private constructor.
 * The first id that cannot be found aborts construction with a NullPointerException naming it. All
 * fields are final, so an instance never changes after it is built.
 */
package com.norrarix.addressbook.databinding;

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

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityApplicationdetailLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the passed view to ConstraintLayout, so
   * the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ConstraintLayout clDealLayout;

  @NonNull
  public final ConstraintLayout clStatusLayout;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final CircleImageView ivUserIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outdated;

  @NonNull
  public final TextView reasonText;

  /**
   * Not a raw view but a binding over the view with id rl_complain_layout; that section's own
   * children are reached through this object.
   */
  @NonNull
  public final ItemComplainLayoutBinding rlComplainLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView time;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private ActivityApplicationdetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView age, @NonNull TextView agree, @NonNull ConstraintLayout clDealLayout,
      @NonNull ConstraintLayout clStatusLayout, @NonNull TextView company,
      @NonNull TextView content, @NonNull ImageView gender, @NonNull TextView ignore,
      @NonNull ConstraintLayout info, @NonNull CircleImageView ivUserIcon, @NonNull TextView name,
      @NonNull TextView outdated, @NonNull TextView reasonText,
      @NonNull ItemComplainLayoutBinding rlComplainLayout, @NonNull TextView statusText,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.age = age;
    this.agree = agree;
    this.clDealLayout = clDealLayout;
    this.clStatusLayout = clStatusLayout;
    this.company = company;
    this.content = content;
    this.gender = gender;
    this.ignore = ignore;
    this.info = info;
    this.ivUserIcon = ivUserIcon;
    this.name = name;
    this.outdated = outdated;
    this.reasonText = reasonText;
    this.rlComplainLayout = rlComplainLayout;
    this.statusText = statusText;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationdetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationdetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent,
    // and parent only supplies layout params. Attaching by hand below keeps bind working on that
    // root. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_applicationdetail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationdetailLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Each failed lookup leaves this block with one break and skips the return. Lookups run in
    // field-name order, so only the first missing view is reported; with age and agree present but
    // cl_deal_layout absent, id still holds R.id.cl_deal_layout when the break fires.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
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

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      CircleImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outdated;
      TextView outdated = ViewBindings.findChildViewById(rootView, id);
      if (outdated == null) {
        break missingId;
      }

      id = R.id.reasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.rl_complain_layout;
      View rlComplainLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlComplainLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before statusText and time are
      // checked; if that bind throws, the remaining lookups never run.
      ItemComplainLayoutBinding binding_rlComplainLayout = ItemComplainLayoutBinding.bind(rlComplainLayout);

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast still throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityApplicationdetailLayoutBinding((ConstraintLayout) rootView, age, agree,
          clDealLayout, clStatusLayout, company, content, gender, ignore, info, ivUserIcon, name,
          outdated, reasonText, binding_rlComplainLayout, statusText, time);
    }
    // getResourceName turns the numeric id back into its package:id/entry form, so in the case
    // traced above the message ends in id/cl_deal_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
