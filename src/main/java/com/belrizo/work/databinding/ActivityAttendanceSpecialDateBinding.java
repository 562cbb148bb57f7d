/*
 * Gives typed access to the views of the activity_attendance_special_date layout: a CalendarLayout
 * and CalendarView from the com.haibin.calendarview library, plus constraint layouts, image views
 * and text views. The inflate overloads create the layout and pass its root to bind. bind finds
 * each required child by id in a fixed order, and only then calls the private constructor. A
 * missing child stops bind with a NullPointerException naming the first one absent, so no binding
 * is returned with a null field.
 */
package com.belrizo.work.databinding;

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

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.belrizo.work.R;

public final class ActivityAttendanceSpecialDateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind looks up calendarLayout and calendarView separately as descendants of the root, so both
   * ids must be present in the layout.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clMonthView;

  @NonNull
  public final ConstraintLayout controlWorkOrRestLayout;

  @NonNull
  public final ImageView dateNext;

  @NonNull
  public final ImageView datePrev;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateYearMonth;

  @NonNull
  public final TextView restStatus;

  @NonNull
  public final TextView timeShowText;

  @NonNull
  public final TextView workStatus;

  /**
   * Reached only from bind, after every looked-up view has been checked non-null.
   */
  private ActivityAttendanceSpecialDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout clMonthView, @NonNull ConstraintLayout controlWorkOrRestLayout,
      @NonNull ImageView dateNext, @NonNull ImageView datePrev, @NonNull TextView dateText,
      @NonNull TextView dateYearMonth, @NonNull TextView restStatus, @NonNull TextView timeShowText,
      @NonNull TextView workStatus) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.clMonthView = clMonthView;
    this.controlWorkOrRestLayout = controlWorkOrRestLayout;
    this.dateNext = dateNext;
    this.datePrev = datePrev;
    this.dateText = dateText;
    this.dateYearMonth = dateYearMonth;
    this.restStatus = restStatus;
    this.timeShowText = timeShowText;
    this.workStatus = workStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent; the root then gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityAttendanceSpecialDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceSpecialDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout params; attaching
    // happens below, and attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_attendance_special_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceSpecialDateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Order matters only for errors: if both dateText and workStatus are missing, the block exits
    // at dateText, the earlier lookup, and only that id is reported.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The id cl_month_view is snake case while the field is clMonthView; the other ids here
      // match their field names directly.
      id = R.id.cl_month_view;
      ConstraintLayout clMonthView = ViewBindings.findChildViewById(rootView, id);
      if (clMonthView == null) {
        break missingId;
      }

      id = R.id.controlWorkOrRestLayout;
      ConstraintLayout controlWorkOrRestLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlWorkOrRestLayout == null) {
        break missingId;
      }

      id = R.id.dateNext;
      ImageView dateNext = ViewBindings.findChildViewById(rootView, id);
      if (dateNext == null) {
        break missingId;
      }

      id = R.id.datePrev;
      ImageView datePrev = ViewBindings.findChildViewById(rootView, id);
      if (datePrev == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateYearMonth;
      TextView dateYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateYearMonth == null) {
        break missingId;
      }

      id = R.id.restStatus;
      TextView restStatus = ViewBindings.findChildViewById(rootView, id);
      if (restStatus == null) {
        break missingId;
      }

      id = R.id.timeShowText;
      TextView timeShowText = ViewBindings.findChildViewById(rootView, id);
      if (timeShowText == null) {
        break missingId;
      }

      id = R.id.workStatus;
      TextView workStatus = ViewBindings.findChildViewById(rootView, id);
      if (workStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the constructor receives them in the
      // same order as its parameters.
      return new ActivityAttendanceSpecialDateBinding((ConstraintLayout) rootView, calendarLayout,
          calendarView, clMonthView, controlWorkOrRestLayout, dateNext, datePrev, dateText,
          dateYearMonth, restStatus, timeShowText, workStatus);
    }
    // Turns the numeric id into its resource name, giving a message such as "Missing required view
    // with ID: com.belrizo.work:id/dateText".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate are not forced to catch it,
    // and a layout missing a view fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
