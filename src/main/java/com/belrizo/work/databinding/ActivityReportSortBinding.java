/*
 * Turns the activity_report_sort layout into typed view references. inflate builds the tree and
 * passes its root to bind, which looks up 21 required children by id, in order, with a null check
 * after each. Only a complete set reaches the private constructor. The first id not found is
 * reported by resource name in a NullPointerException, and the root must be a ScrollView.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityReportSortBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. Its type is guaranteed by the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and non-null once construction finishes, because bind builds an
   * instance only after all lookups succeed.
   */
  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView endTimeLeft;

  @NonNull
  public final ImageView endTimeNextIv;

  @NonNull
  public final TextView endTimeTv;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup. Only its
   * absence makes bind fail.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView personLeft;

  @NonNull
  public final ImageView personNextIv;

  @NonNull
  public final TextView personTv;

  @NonNull
  public final ConstraintLayout ruleCommitEndTime;

  @NonNull
  public final ConstraintLayout ruleCommitPersonLayout;

  @NonNull
  public final ConstraintLayout ruleCommitStartTime;

  @NonNull
  public final ConstraintLayout ruleTypeLayout;

  /**
   * Bound as found. This class sets no adapter or layout manager on it, so the caller must supply
   * both.
   */
  @NonNull
  public final RecyclerView ruleTypeRv;

  @NonNull
  public final TextView ruleTypeTitle;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final TextView startTimeLeft;

  @NonNull
  public final ImageView startTimeNextIv;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ConstraintLayout unReadLayout;

  @NonNull
  public final TextView unReadLeft;

  /**
   * Typed as the kyleduo SwitchButton. A different class under this id fails with
   * ClassCastException at the assignment in bind, not with the missing-view exception.
   */
  @NonNull
  public final SwitchButton unReadSwitch;

  /**
   * Private, so instances come only from bind. Arguments are positional, and neighbouring
   * parameters of the same type would still compile if swapped, binding the wrong views.
   */
  private ActivityReportSortBinding(@NonNull ScrollView rootView, @NonNull TextView confirm,
      @NonNull TextView endTimeLeft, @NonNull ImageView endTimeNextIv, @NonNull TextView endTimeTv,
      @NonNull View line, @NonNull TextView personLeft, @NonNull ImageView personNextIv,
      @NonNull TextView personTv, @NonNull ConstraintLayout ruleCommitEndTime,
      @NonNull ConstraintLayout ruleCommitPersonLayout,
      @NonNull ConstraintLayout ruleCommitStartTime, @NonNull ConstraintLayout ruleTypeLayout,
      @NonNull RecyclerView ruleTypeRv, @NonNull TextView ruleTypeTitle,
      @NonNull TextView sortTitle, @NonNull TextView startTimeLeft,
      @NonNull ImageView startTimeNextIv, @NonNull TextView startTimeTv,
      @NonNull ConstraintLayout unReadLayout, @NonNull TextView unReadLeft,
      @NonNull SwitchButton unReadSwitch) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.endTimeLeft = endTimeLeft;
    this.endTimeNextIv = endTimeNextIv;
    this.endTimeTv = endTimeTv;
    this.line = line;
    this.personLeft = personLeft;
    this.personNextIv = personNextIv;
    this.personTv = personTv;
    this.ruleCommitEndTime = ruleCommitEndTime;
    this.ruleCommitPersonLayout = ruleCommitPersonLayout;
    this.ruleCommitStartTime = ruleCommitStartTime;
    this.ruleTypeLayout = ruleTypeLayout;
    this.ruleTypeRv = ruleTypeRv;
    this.ruleTypeTitle = ruleTypeTitle;
    this.sortTitle = sortTitle;
    this.startTimeLeft = startTimeLeft;
    this.startTimeNextIv = startTimeNextIv;
    this.startTimeTv = startTimeTv;
    this.unReadLayout = unReadLayout;
    this.unReadLeft = unReadLeft;
    this.unReadSwitch = unReadSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than the parent, which is what bind
    // expects to search and cast.
    View root = inflater.inflate(R.layout.activity_report_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before the lookups, so a missing view throws after the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReportSortBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing id survives the break.
    int id;
    // Every break jumps past the return straight to the throw.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.endTimeLeft;
      TextView endTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLeft == null) {
        break missingId;
      }

      id = R.id.endTimeNextIv;
      ImageView endTimeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeNextIv == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.personLeft;
      TextView personLeft = ViewBindings.findChildViewById(rootView, id);
      if (personLeft == null) {
        break missingId;
      }

      id = R.id.personNextIv;
      ImageView personNextIv = ViewBindings.findChildViewById(rootView, id);
      if (personNextIv == null) {
        break missingId;
      }

      id = R.id.personTv;
      TextView personTv = ViewBindings.findChildViewById(rootView, id);
      if (personTv == null) {
        break missingId;
      }

      id = R.id.ruleCommitEndTime;
      ConstraintLayout ruleCommitEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ruleCommitEndTime == null) {
        break missingId;
      }

      id = R.id.ruleCommitPersonLayout;
      ConstraintLayout ruleCommitPersonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleCommitPersonLayout == null) {
        break missingId;
      }

      id = R.id.ruleCommitStartTime;
      ConstraintLayout ruleCommitStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ruleCommitStartTime == null) {
        break missingId;
      }

      id = R.id.ruleTypeLayout;
      ConstraintLayout ruleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeLayout == null) {
        break missingId;
      }

      id = R.id.ruleTypeRv;
      RecyclerView ruleTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeRv == null) {
        break missingId;
      }

      id = R.id.ruleTypeTitle;
      TextView ruleTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeTitle == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.startTimeLeft;
      TextView startTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLeft == null) {
        break missingId;
      }

      id = R.id.startTimeNextIv;
      ImageView startTimeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeNextIv == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.unReadLayout;
      ConstraintLayout unReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (unReadLayout == null) {
        break missingId;
      }

      id = R.id.unReadLeft;
      TextView unReadLeft = ViewBindings.findChildViewById(rootView, id);
      if (unReadLeft == null) {
        break missingId;
      }

      id = R.id.unReadSwitch;
      SwitchButton unReadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unReadSwitch == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child is found. A root of another class throws
      // ClassCastException here.
      return new ActivityReportSortBinding((ScrollView) rootView, confirm, endTimeLeft,
          endTimeNextIv, endTimeTv, line, personLeft, personNextIv, personTv, ruleCommitEndTime,
          ruleCommitPersonLayout, ruleCommitStartTime, ruleTypeLayout, ruleTypeRv, ruleTypeTitle,
          sortTitle, startTimeLeft, startTimeNextIv, startTimeTv, unReadLayout, unReadLeft,
          unReadSwitch);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
