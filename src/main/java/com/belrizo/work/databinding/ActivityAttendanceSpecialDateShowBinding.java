/*
 * Wraps the activity_attendance_special_date_show layout, whose root is a ScrollView, and exposes
 * a RecyclerView and a TextView as fields. inflate builds the layout, and bind checks both
 * children before constructing the binding. If either child is missing, bind throws a
 * NullPointerException carrying that view's resource name.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class ActivityAttendanceSpecialDateShowBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView dateList;

  @NonNull
  public final TextView dateTitle;

  private ActivityAttendanceSpecialDateShowBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView dateList, @NonNull TextView dateTitle) {
    this.rootView = rootView;
    this.dateList = dateList;
    this.dateTitle = dateTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceSpecialDateShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceSpecialDateShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attachToParent true then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_attendance_special_date_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceSpecialDateShowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // dateList is checked before dateTitle, so when both are absent the message names dateList.
    missingId: {
      id = R.id.dateList;
      RecyclerView dateList = ViewBindings.findChildViewById(rootView, id);
      if (dateList == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's root is another
      // type, even when both children were found.
      return new ActivityAttendanceSpecialDateShowBinding((ScrollView) rootView, dateList,
          dateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
