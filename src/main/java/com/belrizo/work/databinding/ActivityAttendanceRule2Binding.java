/*
 * Binds the views of layout activity_attendance_rule2 to typed fields, so callers reach them
 * without their own id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind directly on a view that already holds this layout.
 * bind looks up fourteen child views by id in a fixed order and wraps the two order-info views in
 * ItemAteOrderInfoBinding objects. Only after that does it build the instance through the private
 * constructor. Every field is final and set once, and getRoot returns the root ScrollView.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Instances come only from bind, since the constructor is private; each public field refers to one
 * view inside the root hierarchy.
 */
public final class ActivityAttendanceRule2Binding implements ViewBinding {
    /**
     * Held as ScrollView because bind casts the root to that type; it is exposed only through
     * getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView attendanceName;

    @NonNull
    public final LinearLayout attendanceRuleTimeLayout;

    @NonNull
    public final ImageView attendanceTypeIv;

    @NonNull
    public final TextView attendanceTypeTv;

    @NonNull
    public final ConstraintLayout clockLayout;

    @NonNull
    public final ImageView ivAteInterval;

    /**
     * Not a view but a nested binding built over the view with id ll_order_info, so that view's
     * own children are reached through this object.
     */
    @NonNull
    public final ItemAteOrderInfoBinding llOrderInfo;

    /**
     * A second, independent binding of the same type, built over the view with id ll_order_info2.
     */
    @NonNull
    public final ItemAteOrderInfoBinding llOrderInfo2;

    @NonNull
    public final RecyclerView locationListRev;

    @NonNull
    public final TextView locationTitle;

    @NonNull
    public final TextView tvAteInterval;

    @NonNull
    public final TextView tvRuleCheck;

    @NonNull
    public final RecyclerView wifiListRev;

    @NonNull
    public final TextView wifiTitle;

    private ActivityAttendanceRule2Binding(@NonNull ScrollView rootView, @NonNull TextView attendanceName,
            @NonNull LinearLayout attendanceRuleTimeLayout, @NonNull ImageView attendanceTypeIv,
            @NonNull TextView attendanceTypeTv, @NonNull ConstraintLayout clockLayout,
            @NonNull ImageView ivAteInterval, @NonNull ItemAteOrderInfoBinding llOrderInfo,
            @NonNull ItemAteOrderInfoBinding llOrderInfo2, @NonNull RecyclerView locationListRev,
            @NonNull TextView locationTitle, @NonNull TextView tvAteInterval, @NonNull TextView tvRuleCheck,
            @NonNull RecyclerView wifiListRev, @NonNull TextView wifiTitle) {
        // Stores each argument unchanged with no checks of its own, so the non-null fields rely on
        // bind having stopped at any missing view first.
        this.rootView = rootView;
        this.attendanceName = attendanceName;
        this.attendanceRuleTimeLayout = attendanceRuleTimeLayout;
        this.attendanceTypeIv = attendanceTypeIv;
        this.attendanceTypeTv = attendanceTypeTv;
        this.clockLayout = clockLayout;
        this.ivAteInterval = ivAteInterval;
        this.llOrderInfo = llOrderInfo;
        this.llOrderInfo2 = llOrderInfo2;
        this.locationListRev = locationListRev;
        this.locationTitle = locationTitle;
        this.tvAteInterval = tvAteInterval;
        this.tvRuleCheck = tvRuleCheck;
        this.wifiListRev = wifiListRev;
        this.wifiTitle = wifiTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAttendanceRule2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new hierarchy is not added anywhere and has no
        // parent from which to take layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttendanceRule2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from the
        // parent's type while leaving attachment to the next step. Parent must be non-null
        // whenever attachToParent is true, because it is dereferenced there.
        View root = inflater.inflate(R.layout.activity_attendance_rule2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout lacking any required id fails on inflate just
        // as it would on a direct bind call.
        return bind(root);
    }

    @NonNull
    public static ActivityAttendanceRule2Binding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id set, to be reported below.
        int id;
        // Ids are checked in the order listed, so only the first absent one is reported. For
        // example, if attendanceName is found but attendance_rule_time_layout is not,
        // attendanceTypeIv is never checked and the message names attendance_rule_time_layout.
        missingId: {
            id = R.id.attendanceName;
            // The found view is assigned to the declared widget type, so a view that has this id
            // but another class fails with ClassCastException rather than with the missing-view
            // error.
            TextView attendanceName = ViewBindings.findChildViewById(rootView, id);
            if (attendanceName == null) {
                break missingId;
            }

            id = R.id.attendance_rule_time_layout;
            LinearLayout attendanceRuleTimeLayout = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.clock_layout;
            ConstraintLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
            if (clockLayout == null) {
                break missingId;
            }

            id = R.id.iv_ate_interval;
            ImageView ivAteInterval = ViewBindings.findChildViewById(rootView, id);
            if (ivAteInterval == null) {
                break missingId;
            }

            id = R.id.ll_order_info;
            View llOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (llOrderInfo == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before the remaining
            // lookups. If ItemAteOrderInfoBinding.bind throws, that exception leaves this method
            // and the later ids are not checked.
            ItemAteOrderInfoBinding binding_llOrderInfo = ItemAteOrderInfoBinding.bind(llOrderInfo);

            id = R.id.ll_order_info2;
            View llOrderInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (llOrderInfo2 == null) {
                break missingId;
            }
            ItemAteOrderInfoBinding binding_llOrderInfo2 = ItemAteOrderInfoBinding.bind(llOrderInfo2);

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

            id = R.id.tv_ate_interval;
            TextView tvAteInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvAteInterval == null) {
                break missingId;
            }

            id = R.id.tv_rule_check;
            TextView tvRuleCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleCheck == null) {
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

            // The cast runs only after every child was found; a root of any other class than
            // ScrollView throws ClassCastException here.
            return new ActivityAttendanceRule2Binding((ScrollView) rootView, attendanceName,
                    attendanceRuleTimeLayout, attendanceTypeIv, attendanceTypeTv, clockLayout,
                    ivAteInterval, binding_llOrderInfo, binding_llOrderInfo2, locationListRev,
                    locationTitle, tvAteInterval, tvRuleCheck, wifiListRev, wifiTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The absence is signalled as a NullPointerException, so a caller that wants to recover
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
