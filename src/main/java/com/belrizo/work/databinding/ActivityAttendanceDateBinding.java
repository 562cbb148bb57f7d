/*
 * Wraps the inflated attendance date layout: a ConstraintLayout root with a nested
 * ConstraintLayout, a SwitchButton from the kyleduo library and a RecyclerView. The inflate
 * overloads inflate the layout and hand it to bind, which finds the three children by id and
 * builds an instance only when all three exist. Otherwise it throws and names the first missing
 * id.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAttendanceDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout holidayLayout;

  @NonNull
  public final SwitchButton holidaySwitch;

  @NonNull
  public final RecyclerView specialDateRev;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private ActivityAttendanceDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holidayLayout, @NonNull SwitchButton holidaySwitch,
      @NonNull RecyclerView specialDateRev) {
    this.rootView = rootView;
    this.holidayLayout = holidayLayout;
    this.holidaySwitch = holidaySwitch;
    this.specialDateRev = specialDateRev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here: the parent serves only for layout params, and addView below attaches
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_attendance_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceDateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block and is reported by id.
    int id;
    missingId: {
      // These ids are camelCase resource names, so each field has the same name as its id.
      id = R.id.holidayLayout;
      ConstraintLayout holidayLayout = ViewBindings.findChildViewById(rootView, id);
      if (holidayLayout == null) {
        break missingId;
      }

      id = R.id.holidaySwitch;
      SwitchButton holidaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (holidaySwitch == null) {
        break missingId;
      }

      id = R.id.specialDateRev;
      RecyclerView specialDateRev = ViewBindings.findChildViewById(rootView, id);
      if (specialDateRev == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new ActivityAttendanceDateBinding((ConstraintLayout) rootView, holidayLayout,
          holidaySwitch, specialDateRev);
    }
    // If only specialDateRev is absent, id still holds R.id.specialDateRev at the break, so the
    // message names its id/specialDateRev entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
