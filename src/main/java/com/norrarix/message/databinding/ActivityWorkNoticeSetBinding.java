/*
 * Binds a layout whose root is a ConstraintLayout to four required children: a title container, a
 * circular logo image, a SwitchButton and a name text. inflate builds the tree and passes it to
 * bind. bind finds each child by ID and either returns a complete binding or throws with the first
 * missing ID's name.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.norrarix.message.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityWorkNoticeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final CircleImageView ivCompanyLogo;

  /**
   * The lookup requires the view under noticeSwitch to be a SwitchButton. A different class fails
   * the assignment cast with ClassCastException.
   */
  @NonNull
  public final SwitchButton noticeSwitch;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * Private, reached only from bind once all four views are known to be non-null.
   */
  private ActivityWorkNoticeSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull CircleImageView ivCompanyLogo,
      @NonNull SwitchButton noticeSwitch, @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.ivCompanyLogo = ivCompanyLogo;
    this.noticeSwitch = noticeSwitch;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkNoticeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkNoticeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attachToRoot is false. Attaching happens
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_work_notice_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkNoticeSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so a break reports the view that was
    // missing. For example, if noticeSwitch is absent, tv_company_name is never searched.
    missingId: {
      id = R.id.cl_title_layout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      CircleImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.noticeSwitch;
      SwitchButton noticeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noticeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups have succeeded.
      return new ActivityWorkNoticeSetBinding((ConstraintLayout) rootView, clTitleLayout,
          ivCompanyLogo, noticeSwitch, tvCompanyName);
    }
    // Gives the failing ID as a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
