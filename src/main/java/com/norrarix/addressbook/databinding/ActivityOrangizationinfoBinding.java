/*
 * Connects the views of the activity_orangizationinfo layout to typed, final fields so callers can
 * use them without their own lookups. A caller either inflates the layout through one of the
 * inflate methods, which end in bind, or passes an already inflated root straight to bind. bind
 * searches for thirty-one child views in a fixed order. It builds the object only when every one
 * is present, and otherwise throws, naming the first absent id. The result holds view references
 * and keeps no other state.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Because the
 * constructor is private, instances come only from bind.
 */
public final class ActivityOrangizationinfoBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy. bind casts the view it receives to ScrollView, so the layout's
   * root must be a ScrollView or bind fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so no field is null on a built instance.
   */
  @NonNull
  public final ImageView arraw1Info;

  @NonNull
  public final ImageView arraw2Info;

  @NonNull
  public final ImageView arraw3Info;

  @NonNull
  public final ImageView arraw4Info;

  @NonNull
  public final ImageView arraw5Info;

  @NonNull
  public final ConstraintLayout companyEmailLayout;

  @NonNull
  public final ConstraintLayout companyIntroLayout;

  @NonNull
  public final ConstraintLayout companyPhoneLayout;

  @NonNull
  public final ConstraintLayout companyWebLayout;

  @NonNull
  public final TextView emailEdit;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final ImageView emailInfo;

  @NonNull
  public final TextView infoIndustry;

  /**
   * Typed as CircleImageView, so the view with id info_logo must be of that class. Any other class
   * fails the cast at its lookup in bind.
   */
  @NonNull
  public final CircleImageView infoLogo;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoNums;

  @NonNull
  public final RelativeLayout infoR1;

  @NonNull
  public final RelativeLayout infoR2;

  @NonNull
  public final RelativeLayout infoR3;

  @NonNull
  public final RelativeLayout infoR4;

  @NonNull
  public final RelativeLayout infoR5;

  @NonNull
  public final TextView infoType;

  @NonNull
  public final TextView phoneEdit;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final ImageView phoneInfo;

  @NonNull
  public final TextView shortInfoEdit;

  @NonNull
  public final TextView shortInfoHint;

  @NonNull
  public final ImageView shortInfoInfo;

  @NonNull
  public final TextView webEdit;

  @NonNull
  public final TextView webHint;

  @NonNull
  public final ImageView webInfo;

  /**
   * Only stores the references it is given. Many parameters share a type, such as TextView or
   * ImageView, so swapping two of them would still compile; the argument order in bind must match
   * this list exactly.
   */
  private ActivityOrangizationinfoBinding(@NonNull ScrollView rootView,
      @NonNull ImageView arraw1Info, @NonNull ImageView arraw2Info, @NonNull ImageView arraw3Info,
      @NonNull ImageView arraw4Info, @NonNull ImageView arraw5Info,
      @NonNull ConstraintLayout companyEmailLayout, @NonNull ConstraintLayout companyIntroLayout,
      @NonNull ConstraintLayout companyPhoneLayout, @NonNull ConstraintLayout companyWebLayout,
      @NonNull TextView emailEdit, @NonNull TextView emailHint, @NonNull ImageView emailInfo,
      @NonNull TextView infoIndustry, @NonNull CircleImageView infoLogo,
      @NonNull TextView infoName, @NonNull TextView infoNums, @NonNull RelativeLayout infoR1,
      @NonNull RelativeLayout infoR2, @NonNull RelativeLayout infoR3,
      @NonNull RelativeLayout infoR4, @NonNull RelativeLayout infoR5, @NonNull TextView infoType,
      @NonNull TextView phoneEdit, @NonNull TextView phoneHint, @NonNull ImageView phoneInfo,
      @NonNull TextView shortInfoEdit, @NonNull TextView shortInfoHint,
      @NonNull ImageView shortInfoInfo, @NonNull TextView webEdit, @NonNull TextView webHint,
      @NonNull ImageView webInfo) {
    this.rootView = rootView;
    this.arraw1Info = arraw1Info;
    this.arraw2Info = arraw2Info;
    this.arraw3Info = arraw3Info;
    this.arraw4Info = arraw4Info;
    this.arraw5Info = arraw5Info;
    this.companyEmailLayout = companyEmailLayout;
    this.companyIntroLayout = companyIntroLayout;
    this.companyPhoneLayout = companyPhoneLayout;
    this.companyWebLayout = companyWebLayout;
    this.emailEdit = emailEdit;
    this.emailHint = emailHint;
    this.emailInfo = emailInfo;
    this.infoIndustry = infoIndustry;
    this.infoLogo = infoLogo;
    this.infoName = infoName;
    this.infoNums = infoNums;
    this.infoR1 = infoR1;
    this.infoR2 = infoR2;
    this.infoR3 = infoR3;
    this.infoR4 = infoR4;
    this.infoR5 = infoR5;
    this.infoType = infoType;
    this.phoneEdit = phoneEdit;
    this.phoneHint = phoneHint;
    this.phoneInfo = phoneInfo;
    this.shortInfoEdit = shortInfoEdit;
    this.shortInfoHint = shortInfoHint;
    this.shortInfoInfo = shortInfoInfo;
    this.webEdit = webEdit;
    this.webHint = webHint;
    this.webInfo = webInfo;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until someone adds it to one.
   */
  @NonNull
  public static ActivityOrangizationinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static ActivityOrangizationinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching keeps the return value as this layout's own root rather than
    // parent. A given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_orangizationinfo, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps root pointing at this
    // layout's top view, which bind needs to cast to ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if arraw1_info and arraw2_info are found but arraw3_info is not, the block exits with
   * id set to R.id.arraw3_info. The remaining twenty-eight ids are never searched, and the
   * exception message names arraw3_info.
   */
  @NonNull
  public static ActivityOrangizationinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id pointing at the view just
      // searched for. Moving the assignment after the lookup would report the previous id instead.
      id = R.id.arraw1_info;
      // findChildViewById looks below rootView for the id and returns null when nothing matches.
      // The target type comes from the variable, so a view of the wrong class throws
      // ClassCastException here rather than breaking out of the block.
      ImageView arraw1Info = ViewBindings.findChildViewById(rootView, id);
      if (arraw1Info == null) {
        break missingId;
      }

      id = R.id.arraw2_info;
      ImageView arraw2Info = ViewBindings.findChildViewById(rootView, id);
      if (arraw2Info == null) {
        break missingId;
      }

      id = R.id.arraw3_info;
      ImageView arraw3Info = ViewBindings.findChildViewById(rootView, id);
      if (arraw3Info == null) {
        break missingId;
      }

      id = R.id.arraw4_info;
      ImageView arraw4Info = ViewBindings.findChildViewById(rootView, id);
      if (arraw4Info == null) {
        break missingId;
      }

      id = R.id.arraw5_info;
      ImageView arraw5Info = ViewBindings.findChildViewById(rootView, id);
      if (arraw5Info == null) {
        break missingId;
      }

      id = R.id.companyEmailLayout;
      ConstraintLayout companyEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyEmailLayout == null) {
        break missingId;
      }

      id = R.id.companyIntroLayout;
      ConstraintLayout companyIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroLayout == null) {
        break missingId;
      }

      id = R.id.companyPhoneLayout;
      ConstraintLayout companyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyPhoneLayout == null) {
        break missingId;
      }

      id = R.id.companyWebLayout;
      ConstraintLayout companyWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyWebLayout == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      TextView emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.emailHint;
      TextView emailHint = ViewBindings.findChildViewById(rootView, id);
      if (emailHint == null) {
        break missingId;
      }

      id = R.id.email_info;
      ImageView emailInfo = ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      id = R.id.info_industry;
      TextView infoIndustry = ViewBindings.findChildViewById(rootView, id);
      if (infoIndustry == null) {
        break missingId;
      }

      id = R.id.info_logo;
      CircleImageView infoLogo = ViewBindings.findChildViewById(rootView, id);
      if (infoLogo == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_nums;
      TextView infoNums = ViewBindings.findChildViewById(rootView, id);
      if (infoNums == null) {
        break missingId;
      }

      id = R.id.info_r1;
      RelativeLayout infoR1 = ViewBindings.findChildViewById(rootView, id);
      if (infoR1 == null) {
        break missingId;
      }

      id = R.id.info_r2;
      RelativeLayout infoR2 = ViewBindings.findChildViewById(rootView, id);
      if (infoR2 == null) {
        break missingId;
      }

      id = R.id.info_r3;
      RelativeLayout infoR3 = ViewBindings.findChildViewById(rootView, id);
      if (infoR3 == null) {
        break missingId;
      }

      id = R.id.info_r4;
      RelativeLayout infoR4 = ViewBindings.findChildViewById(rootView, id);
      if (infoR4 == null) {
        break missingId;
      }

      id = R.id.info_r5;
      RelativeLayout infoR5 = ViewBindings.findChildViewById(rootView, id);
      if (infoR5 == null) {
        break missingId;
      }

      id = R.id.info_type;
      TextView infoType = ViewBindings.findChildViewById(rootView, id);
      if (infoType == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      TextView phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneHint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.phone_info;
      ImageView phoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.shortInfoEdit;
      TextView shortInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (shortInfoEdit == null) {
        break missingId;
      }

      id = R.id.shortInfoHint;
      TextView shortInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (shortInfoHint == null) {
        break missingId;
      }

      id = R.id.shortInfo_info;
      ImageView shortInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (shortInfoInfo == null) {
        break missingId;
      }

      id = R.id.webEdit;
      TextView webEdit = ViewBindings.findChildViewById(rootView, id);
      if (webEdit == null) {
        break missingId;
      }

      id = R.id.webHint;
      TextView webHint = ViewBindings.findChildViewById(rootView, id);
      if (webHint == null) {
        break missingId;
      }

      id = R.id.web_info;
      ImageView webInfo = ViewBindings.findChildViewById(rootView, id);
      if (webInfo == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The root cast comes after them, so a
      // missing child is reported before a wrong root type.
      return new ActivityOrangizationinfoBinding((ScrollView) rootView, arraw1Info, arraw2Info,
          arraw3Info, arraw4Info, arraw5Info, companyEmailLayout, companyIntroLayout,
          companyPhoneLayout, companyWebLayout, emailEdit, emailHint, emailInfo, infoIndustry,
          infoLogo, infoName, infoNums, infoR1, infoR2, infoR3, infoR4, infoR5, infoType, phoneEdit,
          phoneHint, phoneInfo, shortInfoEdit, shortInfoHint, shortInfoInfo, webEdit, webHint,
          webInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing inside bind means an incomplete layout is reported at once, not at the first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
