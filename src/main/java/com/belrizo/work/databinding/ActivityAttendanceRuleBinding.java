/*
 * Exposes the fourteen views of layout activity_attendance_rule as final typed fields. Both
 * inflate methods inflate that layout and pass the root to bind, and bind can also be called on a
 * view inflated elsewhere. bind resolves each id in a fixed order and stops at the first one it
 * cannot find, reporting it by resource name. Otherwise it casts the root to ScrollView and builds
 * the instance. Nothing is reassigned after construction.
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

/**
 * Only bind creates instances, and each field points at a live view in the hierarchy, so calls
 * made through a field act on that view directly.
 */
public final class ActivityAttendanceRuleBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView ateDate;

    @NonNull
    public final TextView attendanceName;

    /**
     * Typed as ConstraintLayout, so the view with id attendance_rule_time_layout must be of that
     * class or bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout attendanceRuleTimeLayout;

    @NonNull
    public final ImageView attendanceTypeIv;

    @NonNull
    public final TextView attendanceTypeTv;

    @NonNull
    public final ImageView calendarIv;

    @NonNull
    public final ImageView clockIv;

    @NonNull
    public final ConstraintLayout clockLayout;

    @NonNull
    public final TextView clockRemind;

    @NonNull
    public final TextView clockTime;

    @NonNull
    public final RecyclerView locationListRev;

    @NonNull
    public final TextView locationTitle;

    @NonNull
    public final RecyclerView wifiListRev;

    @NonNull
    public final TextView wifiTitle;

    private ActivityAttendanceRuleBinding(@NonNull ScrollView rootView, @NonNull TextView ateDate,
            @NonNull TextView attendanceName, @NonNull ConstraintLayout attendanceRuleTimeLayout,
            @NonNull ImageView attendanceTypeIv, @NonNull TextView attendanceTypeTv,
            @NonNull ImageView calendarIv, @NonNull ImageView clockIv,
            @NonNull ConstraintLayout clockLayout, @NonNull TextView clockRemind,
            @NonNull TextView clockTime, @NonNull RecyclerView locationListRev,
            @NonNull TextView locationTitle, @NonNull RecyclerView wifiListRev,
            @NonNull TextView wifiTitle) {
        // Plain assignment of fields; validity of every argument is established beforehand by
        // bind, the only caller.
        this.rootView = rootView;
        this.ateDate = ateDate;
        this.attendanceName = attendanceName;
        this.attendanceRuleTimeLayout = attendanceRuleTimeLayout;
        this.attendanceTypeIv = attendanceTypeIv;
        this.attendanceTypeTv = attendanceTypeTv;
        this.calendarIv = calendarIv;
        this.clockIv = clockIv;
        this.clockLayout = clockLayout;
        this.clockRemind = clockRemind;
        this.clockTime = clockTime;
        this.locationListRev = locationListRev;
        this.locationTitle = locationTitle;
        this.wifiListRev = wifiListRev;
        this.wifiTitle = wifiTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView on every call, the one that bind received and cast.
        return rootView;
    }

    @NonNull
    public static ActivityAttendanceRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: a null parent and no attachment, leaving the caller to
        // place the returned root, for example by passing getRoot to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttendanceRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params only; attachment happens in the next step, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_attendance_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAttendanceRuleBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id set, to be reported below.
        int id;
        // The first missing id ends the block at once. For example, if ateDate is absent, nothing
        // else is checked and the message names ateDate, even when later ids are absent too.
        missingId: {
            id = R.id.ateDate;
            // The search is made inside rootView, and the result is cast to the declared type, so
            // a same-id view of another class throws ClassCastException instead of breaking out.
            TextView ateDate = ViewBindings.findChildViewById(rootView, id);
            if (ateDate == null) {
                break missingId;
            }

            id = R.id.attendanceName;
            TextView attendanceName = ViewBindings.findChildViewById(rootView, id);
            if (attendanceName == null) {
                break missingId;
            }

            id = R.id.attendance_rule_time_layout;
            ConstraintLayout attendanceRuleTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (attendanceRuleTimeLayout == null) {
                break missingId;
            }

            id = R.id.attendanceTypeIv;
            ImageView attendanceTypeIv = ViewBindings.findChildViewById(rootView, id);
            if (attendanceTypeIv == null) {
                break missingId;
            }

            id = R.id.attendanceTypeTv;
            TextView attendanceTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (attendanceTypeTv == null) {
                break missingId;
            }

            id = R.id.calendarIv;
            ImageView calendarIv = ViewBindings.findChildViewById(rootView, id);
            if (calendarIv == null) {
                break missingId;
            }

            id = R.id.clockIv;
            ImageView clockIv = ViewBindings.findChildViewById(rootView, id);
            if (clockIv == null) {
                break missingId;
            }

            id = R.id.clock_layout;
            ConstraintLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
            if (clockLayout == null) {
                break missingId;
            }

            id = R.id.clockRemind;
            TextView clockRemind = ViewBindings.findChildViewById(rootView, id);
            if (clockRemind == null) {
                break missingId;
            }

            id = R.id.clockTime;
            TextView clockTime = ViewBindings.findChildViewById(rootView, id);
            if (clockTime == null) {
                break missingId;
            }

            id = R.id.locationListRev;
            RecyclerView locationListRev = ViewBindings.findChildViewById(rootView, id);
            if (locationListRev == null) {
                break missingId;
            }

            id = R.id.locationTitle;
            TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
            if (locationTitle == null) {
                break missingId;
            }

            id = R.id.wifiListRev;
            RecyclerView wifiListRev = ViewBindings.findChildViewById(rootView, id);
            if (wifiListRev == null) {
                break missingId;
            }

            id = R.id.wifiTitle;
            TextView wifiTitle = ViewBindings.findChildViewById(rootView, id);
            if (wifiTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; a root that is not a ScrollView
            // throws ClassCastException at this cast.
            return new ActivityAttendanceRuleBinding((ScrollView) rootView, ateDate, attendanceName,
                    attendanceRuleTimeLayout, attendanceTypeIv, attendanceTypeTv, calendarIv, clockIv,
                    clockLayout, clockRemind, clockTime, locationListRev, locationTitle, wifiListRev,
                    wifiTitle);
        }
        // id still holds the value of the lookup that failed, because each step sets it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message carries the full resource name of the
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
