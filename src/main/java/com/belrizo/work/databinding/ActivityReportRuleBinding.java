/*
 * Turns the activity_report_rule layout into a set of typed view references. The inflate methods
 * build the view tree from the layout resource and then hand its root to bind. bind looks up each
 * required child by its R.id in a fixed order and checks every result for null. Only when every
 * lookup succeeds does it call the private constructor, so a returned instance never holds a null
 * field. The first lookup that fails stops the search, and its id becomes the resource name in the
 * exception message.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityReportRuleBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. Its type is fixed by the ScrollView cast in
   * bind, so a layout whose root is another class cannot produce an instance.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field below, this is final and set once by the constructor, so callers need
   * no null checks. It refers to the live view found in the inflated tree, so changes made through
   * it show on screen.
   */
  @NonNull
  public final TextView cycleLeft;

  @NonNull
  public final ImageView cycleNextIv;

  @NonNull
  public final TextView cycleTv;

  @NonNull
  public final TextView dateLeft;

  @NonNull
  public final ImageView dateNextIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView endTimeLeft;

  @NonNull
  public final ImageView endTimeNextIv;

  @NonNull
  public final TextView endTimeTv;

  /**
   * The lookup in bind is generic, so the type is checked only at the assignment there. If the
   * layout puts another class under this id, bind throws ClassCastException instead of the
   * missing-view NullPointerException.
   */
  @NonNull
  public final SwitchButton holidaySwitch;

  @NonNull
  public final TextView personLeft;

  @NonNull
  public final ImageView personNextIv;

  @NonNull
  public final TextView personTv;

  @NonNull
  public final SwitchButton remindSwitch;

  @NonNull
  public final ConstraintLayout ruleCommitCycle;

  @NonNull
  public final ConstraintLayout ruleCommitDate;

  @NonNull
  public final ConstraintLayout ruleCommitEndTime;

  @NonNull
  public final ConstraintLayout ruleCommitPersonLayout;

  @NonNull
  public final ConstraintLayout ruleCommitStartTime;

  @NonNull
  public final ConstraintLayout ruleHolidayLayout;

  @NonNull
  public final TextView ruleHolidayLeft;

  /**
   * bind looks this up through R.id.ruleNAmeLayout with the same spelling. Renaming the id in the
   * layout means changing the lookup in bind, and the field if the names should stay matched.
   */
  @NonNull
  public final ConstraintLayout ruleNAmeLayout;

  @NonNull
  public final EditText ruleNameEdit;

  @NonNull
  public final TextView ruleNameLeft;

  @NonNull
  public final ConstraintLayout ruleRemindLayout;

  @NonNull
  public final TextView ruleRemindLeft;

  @NonNull
  public final ConstraintLayout ruleRemindTimeLayout;

  @NonNull
  public final TextView ruleRemindTimeLeft;

  @NonNull
  public final ImageView ruleRemindTimeNextIv;

  @NonNull
  public final TextView ruleRemindTimeTv;

  @NonNull
  public final ConstraintLayout ruleTypeLayout;

  /**
   * Bound exactly as found in the tree. Nothing here sets an adapter or layout manager on it, so
   * the caller must supply both before it shows any items.
   */
  @NonNull
  public final RecyclerView ruleTypeRv;

  @NonNull
  public final TextView ruleTypeTitle;

  @NonNull
  public final TextView saveRule;

  @NonNull
  public final TextView startTimeLeft;

  @NonNull
  public final ImageView startTimeNextIv;

  @NonNull
  public final TextView startTimeTv;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and many
   * neighbours share a type (TextView, ImageView), so swapping two in the call in bind would still
   * compile but bind the wrong views.
   */
  private ActivityReportRuleBinding(@NonNull ScrollView rootView, @NonNull TextView cycleLeft,
      @NonNull ImageView cycleNextIv, @NonNull TextView cycleTv, @NonNull TextView dateLeft,
      @NonNull ImageView dateNextIv, @NonNull TextView dateTv, @NonNull TextView endTimeLeft,
      @NonNull ImageView endTimeNextIv, @NonNull TextView endTimeTv,
      @NonNull SwitchButton holidaySwitch, @NonNull TextView personLeft,
      @NonNull ImageView personNextIv, @NonNull TextView personTv,
      @NonNull SwitchButton remindSwitch, @NonNull ConstraintLayout ruleCommitCycle,
      @NonNull ConstraintLayout ruleCommitDate, @NonNull ConstraintLayout ruleCommitEndTime,
      @NonNull ConstraintLayout ruleCommitPersonLayout,
      @NonNull ConstraintLayout ruleCommitStartTime, @NonNull ConstraintLayout ruleHolidayLayout,
      @NonNull TextView ruleHolidayLeft, @NonNull ConstraintLayout ruleNAmeLayout,
      @NonNull EditText ruleNameEdit, @NonNull TextView ruleNameLeft,
      @NonNull ConstraintLayout ruleRemindLayout, @NonNull TextView ruleRemindLeft,
      @NonNull ConstraintLayout ruleRemindTimeLayout, @NonNull TextView ruleRemindTimeLeft,
      @NonNull ImageView ruleRemindTimeNextIv, @NonNull TextView ruleRemindTimeTv,
      @NonNull ConstraintLayout ruleTypeLayout, @NonNull RecyclerView ruleTypeRv,
      @NonNull TextView ruleTypeTitle, @NonNull TextView saveRule, @NonNull TextView startTimeLeft,
      @NonNull ImageView startTimeNextIv, @NonNull TextView startTimeTv) {
    this.rootView = rootView;
    this.cycleLeft = cycleLeft;
    this.cycleNextIv = cycleNextIv;
    this.cycleTv = cycleTv;
    this.dateLeft = dateLeft;
    this.dateNextIv = dateNextIv;
    this.dateTv = dateTv;
    this.endTimeLeft = endTimeLeft;
    this.endTimeNextIv = endTimeNextIv;
    this.endTimeTv = endTimeTv;
    this.holidaySwitch = holidaySwitch;
    this.personLeft = personLeft;
    this.personNextIv = personNextIv;
    this.personTv = personTv;
    this.remindSwitch = remindSwitch;
    this.ruleCommitCycle = ruleCommitCycle;
    this.ruleCommitDate = ruleCommitDate;
    this.ruleCommitEndTime = ruleCommitEndTime;
    this.ruleCommitPersonLayout = ruleCommitPersonLayout;
    this.ruleCommitStartTime = ruleCommitStartTime;
    this.ruleHolidayLayout = ruleHolidayLayout;
    this.ruleHolidayLeft = ruleHolidayLeft;
    this.ruleNAmeLayout = ruleNAmeLayout;
    this.ruleNameEdit = ruleNameEdit;
    this.ruleNameLeft = ruleNameLeft;
    this.ruleRemindLayout = ruleRemindLayout;
    this.ruleRemindLeft = ruleRemindLeft;
    this.ruleRemindTimeLayout = ruleRemindTimeLayout;
    this.ruleRemindTimeLeft = ruleRemindTimeLeft;
    this.ruleRemindTimeNextIv = ruleRemindTimeNextIv;
    this.ruleRemindTimeTv = ruleRemindTimeTv;
    this.ruleTypeLayout = ruleTypeLayout;
    this.ruleTypeRv = ruleTypeRv;
    this.ruleTypeTitle = ruleTypeTitle;
    this.saveRule = saveRule;
    this.startTimeLeft = startTimeLeft;
    this.startTimeNextIv = startTimeNextIv;
    this.startTimeTv = startTimeTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the inflated root itself rather than the parent, which
    // bind needs because it searches under and casts that root. Attaching is done as a separate
    // step below.
    View root = inflater.inflate(R.layout.activity_report_rule, parent, false);
    if (attachToParent) {
      // addView appends the root after the parent's existing children.
      parent.addView(root);
    }
    // Lookups run even when the root was just attached. A missing view therefore throws after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReportRuleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    // The labeled block works as a forward jump: every break skips the return and lands on the
    // throw below it.
    missingId: {
      // The id is stored before each lookup so that, at a break, it always names the view that was
      // not found.
      id = R.id.cycleLeft;
      TextView cycleLeft = ViewBindings.findChildViewById(rootView, id);
      if (cycleLeft == null) {
        break missingId;
      }

      id = R.id.cycleNextIv;
      ImageView cycleNextIv = ViewBindings.findChildViewById(rootView, id);
      if (cycleNextIv == null) {
        break missingId;
      }

      id = R.id.cycleTv;
      TextView cycleTv = ViewBindings.findChildViewById(rootView, id);
      if (cycleTv == null) {
        break missingId;
      }

      id = R.id.dateLeft;
      TextView dateLeft = ViewBindings.findChildViewById(rootView, id);
      if (dateLeft == null) {
        break missingId;
      }

      id = R.id.dateNextIv;
      ImageView dateNextIv = ViewBindings.findChildViewById(rootView, id);
      if (dateNextIv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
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

      id = R.id.holidaySwitch;
      SwitchButton holidaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (holidaySwitch == null) {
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

      id = R.id.remindSwitch;
      SwitchButton remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.ruleCommitCycle;
      ConstraintLayout ruleCommitCycle = ViewBindings.findChildViewById(rootView, id);
      if (ruleCommitCycle == null) {
        break missingId;
      }

      id = R.id.ruleCommitDate;
      ConstraintLayout ruleCommitDate = ViewBindings.findChildViewById(rootView, id);
      if (ruleCommitDate == null) {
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

      id = R.id.ruleHolidayLayout;
      ConstraintLayout ruleHolidayLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleHolidayLayout == null) {
        break missingId;
      }

      id = R.id.ruleHolidayLeft;
      TextView ruleHolidayLeft = ViewBindings.findChildViewById(rootView, id);
      if (ruleHolidayLeft == null) {
        break missingId;
      }

      id = R.id.ruleNAmeLayout;
      ConstraintLayout ruleNAmeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleNAmeLayout == null) {
        break missingId;
      }

      id = R.id.ruleNameEdit;
      EditText ruleNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ruleNameEdit == null) {
        break missingId;
      }

      id = R.id.ruleNameLeft;
      TextView ruleNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (ruleNameLeft == null) {
        break missingId;
      }

      id = R.id.ruleRemindLayout;
      ConstraintLayout ruleRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindLayout == null) {
        break missingId;
      }

      id = R.id.ruleRemindLeft;
      TextView ruleRemindLeft = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindLeft == null) {
        break missingId;
      }

      id = R.id.ruleRemindTimeLayout;
      ConstraintLayout ruleRemindTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindTimeLayout == null) {
        break missingId;
      }

      id = R.id.ruleRemindTimeLeft;
      TextView ruleRemindTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindTimeLeft == null) {
        break missingId;
      }

      id = R.id.ruleRemindTimeNextIv;
      ImageView ruleRemindTimeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindTimeNextIv == null) {
        break missingId;
      }

      id = R.id.ruleRemindTimeTv;
      TextView ruleRemindTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleRemindTimeTv == null) {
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

      id = R.id.saveRule;
      TextView saveRule = ViewBindings.findChildViewById(rootView, id);
      if (saveRule == null) {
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

      // Reached only after all lookups succeed. The cast throws ClassCastException if the root is
      // not a ScrollView, so that check comes last.
      return new ActivityReportRuleBinding((ScrollView) rootView, cycleLeft, cycleNextIv, cycleTv,
          dateLeft, dateNextIv, dateTv, endTimeLeft, endTimeNextIv, endTimeTv, holidaySwitch,
          personLeft, personNextIv, personTv, remindSwitch, ruleCommitCycle, ruleCommitDate,
          ruleCommitEndTime, ruleCommitPersonLayout, ruleCommitStartTime, ruleHolidayLayout,
          ruleHolidayLeft, ruleNAmeLayout, ruleNameEdit, ruleNameLeft, ruleRemindLayout,
          ruleRemindLeft, ruleRemindTimeLayout, ruleRemindTimeLeft, ruleRemindTimeNextIv,
          ruleRemindTimeTv, ruleTypeLayout, ruleTypeRv, ruleTypeTitle, saveRule, startTimeLeft,
          startTimeNextIv, startTimeTv);
    }
    // getResourceName gives the full package:type/entry form of the failing id, which is clearer
    // in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException because the missing view is a required non-null reference.
    // Callers cannot tell it apart from other null failures except by its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
