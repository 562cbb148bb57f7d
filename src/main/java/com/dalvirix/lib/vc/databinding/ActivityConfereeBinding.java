/*
 * Gives typed access to the views of the activity_conferee layout, so callers never look up ids
 * themselves. Both inflate overloads expand the layout and pass its root to bind. bind looks up
 * each required child id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name. If every lookup succeeds, it hands the root and all found children to
 * the private constructor. Because only bind creates instances, every public field is non-null
 * once an instance exists, and none is ever reassigned.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvirix.lib.vc.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityConfereeBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addNewJoinerLayout;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final ConstraintLayout forbidLayout;

  @NonNull
  public final View joinedLine;

  @NonNull
  public final ConstraintLayout joinedTabLayout;

  @NonNull
  public final TextView joinedText;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llConfCodeCopy;

  @NonNull
  public final SwitchButton refuseInviteSwitch;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final View unJoinLine;

  @NonNull
  public final ConstraintLayout unJoinTabLayout;

  @NonNull
  public final TextView unJoinText;

  /**
   * Called only from bind, after each of the fifteen child arguments has been checked for null.
   * The arguments map one-to-one onto the fields.
   */
  private ActivityConfereeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNewJoinerLayout, @NonNull ViewPager2 contentViewPager,
      @NonNull ConstraintLayout forbidLayout, @NonNull View joinedLine,
      @NonNull ConstraintLayout joinedTabLayout, @NonNull TextView joinedText,
      @NonNull View lineView, @NonNull LinearLayout llConfCodeCopy,
      @NonNull SwitchButton refuseInviteSwitch, @NonNull ConstraintLayout tabLayout,
      @NonNull LinearLayout topContainer, @NonNull TextView tvMeetingCode,
      @NonNull View unJoinLine, @NonNull ConstraintLayout unJoinTabLayout,
      @NonNull TextView unJoinText) {
    this.rootView = rootView;
    this.addNewJoinerLayout = addNewJoinerLayout;
    this.contentViewPager = contentViewPager;
    this.forbidLayout = forbidLayout;
    this.joinedLine = joinedLine;
    this.joinedTabLayout = joinedTabLayout;
    this.joinedText = joinedText;
    this.lineView = lineView;
    this.llConfCodeCopy = llConfCodeCopy;
    this.refuseInviteSwitch = refuseInviteSwitch;
    this.tabLayout = tabLayout;
    this.topContainer = topContainer;
    this.tvMeetingCode = tvMeetingCode;
    this.unJoinLine = unJoinLine;
    this.unJoinTabLayout = unJoinTabLayout;
    this.unJoinText = unJoinText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind. On the inflate path that is the freshly inflated
    // layout, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityConfereeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams from the root's layout_ attributes, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfereeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // left to the step below, so bind always receives the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_conferee, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfereeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block. Each failed lookup breaks out with id still holding the missing view's id. A
    // successful run returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this order, and only the first missing id is reported. For example, if
      // joinedLine and tvMeetingCode are both absent, the block exits at joinedLine and the error
      // names only joinedLine.
      id = R.id.addNewJoinerLayout;
      ConstraintLayout addNewJoinerLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewJoinerLayout == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.forbidLayout;
      ConstraintLayout forbidLayout = ViewBindings.findChildViewById(rootView, id);
      if (forbidLayout == null) {
        break missingId;
      }

      id = R.id.joinedLine;
      View joinedLine = ViewBindings.findChildViewById(rootView, id);
      if (joinedLine == null) {
        break missingId;
      }

      id = R.id.joinedTabLayout;
      ConstraintLayout joinedTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinedTabLayout == null) {
        break missingId;
      }

      id = R.id.joinedText;
      TextView joinedText = ViewBindings.findChildViewById(rootView, id);
      if (joinedText == null) {
        break missingId;
      }

      // The id constants keep the layout's underscore spelling (line_view, ll_conf_code_copy),
      // while the fields use camel case. Searching for a field name will not find its id.
      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_conf_code_copy;
      LinearLayout llConfCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (llConfCodeCopy == null) {
        break missingId;
      }

      id = R.id.refuseInviteSwitch;
      SwitchButton refuseInviteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (refuseInviteSwitch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_meeting_code;
      TextView tvMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCode == null) {
        break missingId;
      }

      id = R.id.unJoinLine;
      View unJoinLine = ViewBindings.findChildViewById(rootView, id);
      if (unJoinLine == null) {
        break missingId;
      }

      id = R.id.unJoinTabLayout;
      ConstraintLayout unJoinTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (unJoinTabLayout == null) {
        break missingId;
      }

      id = R.id.unJoinText;
      TextView unJoinText = ViewBindings.findChildViewById(rootView, id);
      if (unJoinText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view, so no constructor argument is null.
      return new ActivityConfereeBinding((ConstraintLayout) rootView, addNewJoinerLayout,
          contentViewPager, forbidLayout, joinedLine, joinedTabLayout, joinedText, lineView,
          llConfCodeCopy, refuseInviteSwitch, tabLayout, topContainer, tvMeetingCode, unJoinLine,
          unJoinTabLayout, unJoinText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException naming the view, and no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
