/*
 * Wraps an inflated plan-conference screen, a LinearLayout tree, and gives direct references to 23
 * of its child views. Control runs inflate, then bind, then the private constructor. The two
 * inflate methods build the tree from R.layout.activity_plan_conference and pass it to bind. bind
 * looks up each required child by id and fails at the first one that is absent. The resulting
 * object shares no state and does no further lookups: callers read its final fields and call
 * getRoot.
 */
package com.dalvirix.lib.vc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.lib.vc.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Instances come only from bind, because the constructor is private. Every public field therefore
 * points at a view found in the same inflated tree, and none is ever reassigned.
 */
public final class ActivityPlanConferenceBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the view it receives to that type. It is private and
   * reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView compereArrow;

  @NonNull
  public final ConstraintLayout compereLayout;

  @NonNull
  public final TextView compereLeft;

  @NonNull
  public final TextView compereText;

  @NonNull
  public final EditText conversationSubjectEdit;

  @NonNull
  public final ConstraintLayout initiatorIsJoinLayout;

  @NonNull
  public final TextView initiatorIsJoinLeft;

  /**
   * Typed as the library's SwitchButton, so the view under R.id.initiatorIsJoinSwitch must be that
   * class or a subclass. A view of another class fails the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton initiatorIsJoinSwitch;

  @NonNull
  public final ConstraintLayout joinMemberLayout;

  @NonNull
  public final RecyclerView joinMemberRv;

  @NonNull
  public final TextView joinMemberTitle;

  @NonNull
  public final ImageView planTTimeArrow;

  @NonNull
  public final TextView planTTimeLeft;

  @NonNull
  public final TextView planTTimeText;

  @NonNull
  public final ConstraintLayout planTimeLayout;

  @NonNull
  public final EditText remarkEdit;

  @NonNull
  public final ConstraintLayout remarkLayout;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final TextView startPlan;

  @NonNull
  public final ImageView startTimeArrow;

  @NonNull
  public final ConstraintLayout startTimeLayout;

  @NonNull
  public final TextView startTimeLeft;

  @NonNull
  public final TextView startTimeText;

  /**
   * Only stores references and does no null checks, since bind has already rejected every null.
   * Many parameters share a type (eleven are TextView or EditText), so the call in bind must keep
   * this exact order: swapping two same-typed arguments still compiles but binds the wrong views.
   */
  private ActivityPlanConferenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView compereArrow, @NonNull ConstraintLayout compereLayout,
      @NonNull TextView compereLeft, @NonNull TextView compereText,
      @NonNull EditText conversationSubjectEdit,
      @NonNull ConstraintLayout initiatorIsJoinLayout, @NonNull TextView initiatorIsJoinLeft,
      @NonNull SwitchButton initiatorIsJoinSwitch, @NonNull ConstraintLayout joinMemberLayout,
      @NonNull RecyclerView joinMemberRv, @NonNull TextView joinMemberTitle,
      @NonNull ImageView planTTimeArrow, @NonNull TextView planTTimeLeft,
      @NonNull TextView planTTimeText, @NonNull ConstraintLayout planTimeLayout,
      @NonNull EditText remarkEdit, @NonNull ConstraintLayout remarkLayout,
      @NonNull TextView remarkTitle, @NonNull TextView startPlan,
      @NonNull ImageView startTimeArrow, @NonNull ConstraintLayout startTimeLayout,
      @NonNull TextView startTimeLeft, @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.compereArrow = compereArrow;
    this.compereLayout = compereLayout;
    this.compereLeft = compereLeft;
    this.compereText = compereText;
    this.conversationSubjectEdit = conversationSubjectEdit;
    this.initiatorIsJoinLayout = initiatorIsJoinLayout;
    this.initiatorIsJoinLeft = initiatorIsJoinLeft;
    this.initiatorIsJoinSwitch = initiatorIsJoinSwitch;
    this.joinMemberLayout = joinMemberLayout;
    this.joinMemberRv = joinMemberRv;
    this.joinMemberTitle = joinMemberTitle;
    this.planTTimeArrow = planTTimeArrow;
    this.planTTimeLeft = planTTimeLeft;
    this.planTTimeText = planTTimeText;
    this.planTimeLayout = planTimeLayout;
    this.remarkEdit = remarkEdit;
    this.remarkLayout = remarkLayout;
    this.remarkTitle = remarkTitle;
    this.startPlan = startPlan;
    this.startTimeArrow = startTimeArrow;
    this.startTimeLayout = startTimeLayout;
    this.startTimeLeft = startTimeLeft;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind was given; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityPlanConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters from. The root's
    // layout_* attributes from XML are therefore not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the new root itself rather than the parent.
    // A non-null parent still lets the root's XML layout parameters be generated.
    View root = inflater.inflate(R.layout.activity_plan_conference, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception is thrown with the root
    // already placed in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlanConferenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // Each null check breaks to the code after this block, which throws; only a run where all 23
    // lookups succeed reaches the return inside. Lookups run in declaration order, so the error
    // names the first absent view. For example, if compereArrow is found but compereLayout is not,
    // id holds R.id.compereLayout at the break and the remaining 21 ids are never searched.
    missingId: {
      id = R.id.compereArrow;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast at this assignment, so a view of the wrong class under that id throws
      // ClassCastException here instead of breaking out.
      ImageView compereArrow = ViewBindings.findChildViewById(rootView, id);
      if (compereArrow == null) {
        break missingId;
      }

      id = R.id.compereLayout;
      ConstraintLayout compereLayout = ViewBindings.findChildViewById(rootView, id);
      if (compereLayout == null) {
        break missingId;
      }

      id = R.id.compereLeft;
      TextView compereLeft = ViewBindings.findChildViewById(rootView, id);
      if (compereLeft == null) {
        break missingId;
      }

      id = R.id.compereText;
      TextView compereText = ViewBindings.findChildViewById(rootView, id);
      if (compereText == null) {
        break missingId;
      }

      id = R.id.conversationSubjectEdit;
      EditText conversationSubjectEdit = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubjectEdit == null) {
        break missingId;
      }

      id = R.id.initiatorIsJoinLayout;
      ConstraintLayout initiatorIsJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (initiatorIsJoinLayout == null) {
        break missingId;
      }

      id = R.id.initiatorIsJoinLeft;
      TextView initiatorIsJoinLeft = ViewBindings.findChildViewById(rootView, id);
      if (initiatorIsJoinLeft == null) {
        break missingId;
      }

      id = R.id.initiatorIsJoinSwitch;
      SwitchButton initiatorIsJoinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (initiatorIsJoinSwitch == null) {
        break missingId;
      }

      id = R.id.joinMemberLayout;
      ConstraintLayout joinMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinMemberLayout == null) {
        break missingId;
      }

      id = R.id.joinMemberRv;
      RecyclerView joinMemberRv = ViewBindings.findChildViewById(rootView, id);
      if (joinMemberRv == null) {
        break missingId;
      }

      id = R.id.joinMemberTitle;
      TextView joinMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinMemberTitle == null) {
        break missingId;
      }

      id = R.id.planTTimeArrow;
      ImageView planTTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (planTTimeArrow == null) {
        break missingId;
      }

      id = R.id.planTTimeLeft;
      TextView planTTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (planTTimeLeft == null) {
        break missingId;
      }

      id = R.id.planTTimeText;
      TextView planTTimeText = ViewBindings.findChildViewById(rootView, id);
      if (planTTimeText == null) {
        break missingId;
      }

      id = R.id.planTimeLayout;
      ConstraintLayout planTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (planTimeLayout == null) {
        break missingId;
      }

      id = R.id.remarkEdit;
      EditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.remarkLayout;
      ConstraintLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.remarkTitle;
      TextView remarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.startPlan;
      TextView startPlan = ViewBindings.findChildViewById(rootView, id);
      if (startPlan == null) {
        break missingId;
      }

      id = R.id.startTimeArrow;
      ImageView startTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (startTimeArrow == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      ConstraintLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.startTimeLeft;
      TextView startTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLeft == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. The arguments are
      // positional and must follow the constructor's parameter order.
      return new ActivityPlanConferenceBinding((LinearLayout) rootView, compereArrow, compereLayout,
          compereLeft, compereText, conversationSubjectEdit, initiatorIsJoinLayout,
          initiatorIsJoinLeft, initiatorIsJoinSwitch, joinMemberLayout, joinMemberRv,
          joinMemberTitle, planTTimeArrow, planTTimeLeft, planTTimeText, planTimeLayout, remarkEdit,
          remarkLayout, remarkTitle, startPlan, startTimeArrow, startTimeLayout, startTimeLeft,
          startTimeText);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, so the
    // message names the view as written in XML rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind and on both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
