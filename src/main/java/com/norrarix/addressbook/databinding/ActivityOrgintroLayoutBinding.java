/*
 * Binds the views of the activity_orgintro_layout resource to typed final fields, so callers reach
 * each child without their own id lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind resolves thirty child ids in a fixed order and builds an instance only when
 * every lookup succeeds; otherwise it throws, naming the first id not found. An instance holds
 * nothing else: the root and all children are fixed at construction, and getRoot hands the root
 * back typed as ScrollView.
 */
package com.norrarix.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.addressbook.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityOrgintroLayoutBinding implements ViewBinding {
  /**
   * Root passed to bind; private so it is reached only through getRoot. bind casts it to
   * ScrollView, so the layout's top view must be of that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public child field is set once by the constructor and never reassigned. Each is non-null
   * because bind refuses to build an instance while any lookup came back empty.
   */
  @NonNull
  public final ImageView btnBackArrow;

  @NonNull
  public final ConstraintLayout clCompanyInfoLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout companyIntroContentLayout;

  @NonNull
  public final TextView companyIntroHint;

  @NonNull
  public final View companyIntroLine;

  @NonNull
  public final ConstraintLayout companyIntroMoreInfoLayout;

  @NonNull
  public final TextView companyIntroText;

  @NonNull
  public final TextView companyIntroTextMore;

  @NonNull
  public final ImageView emailIv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView ivMemberIcon;

  @NonNull
  public final ImageView ivProfessionIcon;

  @NonNull
  public final TextView joinOrg;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llProfession;

  @NonNull
  public final CircleImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView phoneIv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final RelativeLayout tbTopLayout;

  @NonNull
  public final TextView textReject;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleLeft;

  @NonNull
  public final TextView tvCooperType;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvProfessionName;

  @NonNull
  public final ImageView typeIv;

  @NonNull
  public final ImageView webIv;

  @NonNull
  public final TextView webTv;

  /**
   * Private, so every instance comes from bind after all thirty lookups have passed. It only
   * stores references and neither reads nor changes any view.
   */
  private ActivityOrgintroLayoutBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBackArrow,
      @NonNull ConstraintLayout clCompanyInfoLayout, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout companyIntroContentLayout, @NonNull TextView companyIntroHint,
      @NonNull View companyIntroLine, @NonNull ConstraintLayout companyIntroMoreInfoLayout,
      @NonNull TextView companyIntroText, @NonNull TextView companyIntroTextMore,
      @NonNull ImageView emailIv, @NonNull TextView emailTv, @NonNull ImageView ivMemberIcon,
      @NonNull ImageView ivProfessionIcon, @NonNull TextView joinOrg, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llProfession, @NonNull CircleImageView logo, @NonNull TextView name,
      @NonNull ImageView phoneIv, @NonNull TextView phoneTv, @NonNull RelativeLayout tbTopLayout,
      @NonNull TextView textReject, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleLeft,
      @NonNull TextView tvCooperType, @NonNull TextView tvMemberCount,
      @NonNull TextView tvProfessionName, @NonNull ImageView typeIv, @NonNull ImageView webIv,
      @NonNull TextView webTv) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.clCompanyInfoLayout = clCompanyInfoLayout;
    this.clContent = clContent;
    this.companyIntroContentLayout = companyIntroContentLayout;
    this.companyIntroHint = companyIntroHint;
    this.companyIntroLine = companyIntroLine;
    this.companyIntroMoreInfoLayout = companyIntroMoreInfoLayout;
    this.companyIntroText = companyIntroText;
    this.companyIntroTextMore = companyIntroTextMore;
    this.emailIv = emailIv;
    this.emailTv = emailTv;
    this.ivMemberIcon = ivMemberIcon;
    this.ivProfessionIcon = ivProfessionIcon;
    this.joinOrg = joinOrg;
    this.llMember = llMember;
    this.llProfession = llProfession;
    this.logo = logo;
    this.name = name;
    this.phoneIv = phoneIv;
    this.phoneTv = phoneTv;
    this.tbTopLayout = tbTopLayout;
    this.textReject = textReject;
    this.toolbar = toolbar;
    this.toolbarTitleLeft = toolbarTitleLeft;
    this.tvCooperType = tvCooperType;
    this.tvMemberCount = tvMemberCount;
    this.tvProfessionName = tvProfessionName;
    this.typeIv = typeIv;
    this.webIv = webIv;
    this.webTv = webTv;
  }

  /**
   * Overrides ViewBinding's View return type with ScrollView, so callers get the scrolling root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; with a null parent the
   * inflater builds no layout params for the root.
   */
  @NonNull
  public static ActivityOrgintroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgintroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent reaches the inflater only so the root's layout params suit it. attachToRoot stays
    // false, so the flag below alone decides attaching.
    View root = inflater.inflate(R.layout.activity_orgintro_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException. The
    // root is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in the order listed, writing the id being tried into id
   * first. A null result leaves the labeled block at once, so the constructor call at its end runs
   * only when all thirty views exist. Example: with only webIv absent, twenty-nine lookups pass,
   * the block is left with id holding the webIv id, and the exception names that resource.
   */
  @NonNull
  public static ActivityOrgintroLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.btn_back_arrow;
      // The generic result is cast to the variable's type on assignment. A view of another class
      // under this id therefore throws ClassCastException instead of the missing-view message.
      ImageView btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.cl_company_info_layout;
      ConstraintLayout clCompanyInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCompanyInfoLayout == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.companyIntroContentLayout;
      ConstraintLayout companyIntroContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroContentLayout == null) {
        break missingId;
      }

      id = R.id.companyIntroHint;
      TextView companyIntroHint = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroHint == null) {
        break missingId;
      }

      id = R.id.companyIntroLine;
      // Held as plain View, so a view of any class under companyIntroLine passes. It is the one
      // lookup here with no class narrower than View.
      View companyIntroLine = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroLine == null) {
        break missingId;
      }

      id = R.id.companyIntroMoreInfoLayout;
      ConstraintLayout companyIntroMoreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroMoreInfoLayout == null) {
        break missingId;
      }

      id = R.id.companyIntroText;
      TextView companyIntroText = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroText == null) {
        break missingId;
      }

      id = R.id.companyIntroTextMore;
      TextView companyIntroTextMore = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroTextMore == null) {
        break missingId;
      }

      id = R.id.emailIv;
      ImageView emailIv = ViewBindings.findChildViewById(rootView, id);
      if (emailIv == null) {
        break missingId;
      }

      id = R.id.emailTv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.iv_member_icon;
      ImageView ivMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.iv_profession_icon;
      ImageView ivProfessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfessionIcon == null) {
        break missingId;
      }

      id = R.id.joinOrg;
      TextView joinOrg = ViewBindings.findChildViewById(rootView, id);
      if (joinOrg == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_profession;
      LinearLayout llProfession = ViewBindings.findChildViewById(rootView, id);
      if (llProfession == null) {
        break missingId;
      }

      id = R.id.logo;
      // The one widget here from outside the platform and androidx; the view under logo must be a
      // CircleImageView or a subclass of it.
      CircleImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneIv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.tb_top_layout;
      RelativeLayout tbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTopLayout == null) {
        break missingId;
      }

      id = R.id.textReject;
      TextView textReject = ViewBindings.findChildViewById(rootView, id);
      if (textReject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar imported above, so a framework
      // android.widget.Toolbar under this id fails the assignment cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_left;
      TextView toolbarTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_cooper_type;
      TextView tvCooperType = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperType == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_profession_name;
      TextView tvProfessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionName == null) {
        break missingId;
      }

      id = R.id.typeIv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      id = R.id.webIv;
      ImageView webIv = ViewBindings.findChildViewById(rootView, id);
      if (webIv == null) {
        break missingId;
      }

      id = R.id.webTv;
      // Last lookup; once it passes, every local declared in the block is non-null.
      TextView webTv = ViewBindings.findChildViewById(rootView, id);
      if (webTv == null) {
        break missingId;
      }

      // The cast checks the class of rootView itself only here, after every child was found; a
      // root that is not a ScrollView throws ClassCastException.
      return new ActivityOrgintroLayoutBinding((ScrollView) rootView, btnBackArrow,
          clCompanyInfoLayout, clContent, companyIntroContentLayout, companyIntroHint,
          companyIntroLine, companyIntroMoreInfoLayout, companyIntroText, companyIntroTextMore,
          emailIv, emailTv, ivMemberIcon, ivProfessionIcon, joinOrg, llMember, llProfession, logo,
          name, phoneIv, phoneTv, tbTopLayout, textReject, toolbar, toolbarTitleLeft, tvCooperType,
          tvMemberCount, tvProfessionName, typeIv, webIv, webTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, with the message ending in the resource name,
    // e.g. ending id/webIv when webIv was the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
