/*
 * Gives typed access to the twelve views of layout activity_attendance_set_home, whose root is a
 * RelativeLayout. The inflate methods inflate that layout and delegate to bind. bind finds each
 * child by id and stops at the first missing one with a NullPointerException naming it; otherwise
 * it casts the root and builds the instance. One child is a PageEmptyView, bound the same way as
 * the framework widgets. Fields are final and set once.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.common.widget.PageEmptyView;
import com.belrizo.work.R;

/**
 * Instances come only from bind, because the constructor is private; each field is a reference
 * into the inflated hierarchy.
 */
public final class ActivityAttendanceSetHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout attendAddCl;

    @NonNull
    public final ConstraintLayout attendExportCl;

    @NonNull
    public final RecyclerView attendanceList;

    @NonNull
    public final TextView attendanceNum;

    @NonNull
    public final TextView exportCancel;

    @NonNull
    public final TextView exportConfirm;

    @NonNull
    public final ConstraintLayout exportDealLayout;

    /**
     * Found like any other child; the declared type only drives the cast, so the view with id
     * layout_empty_layout must be a PageEmptyView.
     */
    @NonNull
    public final PageEmptyView layoutEmptyLayout;

    @NonNull
    public final ConstraintLayout refreshLayout;

    @NonNull
    public final TextView tvAttendAdd;

    @NonNull
    public final TextView tvAttendExport;

    @NonNull
    public final ConstraintLayout twoBtnsContainRl;

    private ActivityAttendanceSetHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout attendAddCl, @NonNull ConstraintLayout attendExportCl,
            @NonNull RecyclerView attendanceList, @NonNull TextView attendanceNum,
            @NonNull TextView exportCancel, @NonNull TextView exportConfirm,
            @NonNull ConstraintLayout exportDealLayout, @NonNull PageEmptyView layoutEmptyLayout,
            @NonNull ConstraintLayout refreshLayout, @NonNull TextView tvAttendAdd,
            @NonNull TextView tvAttendExport, @NonNull ConstraintLayout twoBtnsContainRl) {
        // Copies each argument into its field with no checks; bind guarantees they are all
        // non-null before calling.
        this.rootView = rootView;
        this.attendAddCl = attendAddCl;
        this.attendExportCl = attendExportCl;
        this.attendanceList = attendanceList;
        this.attendanceNum = attendanceNum;
        this.exportCancel = exportCancel;
        this.exportConfirm = exportConfirm;
        this.exportDealLayout = exportDealLayout;
        this.layoutEmptyLayout = layoutEmptyLayout;
        this.refreshLayout = refreshLayout;
        this.tvAttendAdd = tvAttendAdd;
        this.tvAttendExport = tvAttendExport;
        this.twoBtnsContainRl = twoBtnsContainRl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAttendanceSetHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttendanceSetHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while the inflater is told not to attach. A true
        // attachToParent with a null parent fails on the addView call.
        View root = inflater.inflate(R.layout.activity_attendance_set_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path goes through bind, so a missing id surfaces at inflation time.
        return bind(root);
    }

    @NonNull
    public static ActivityAttendanceSetHomeBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id set, to be reported below.
        int id;
        // Lookups run in the listed order, and the first failure ends the block. For example, with
        // attend_add_cl present and attend_export_cl absent, the remaining ten ids are never
        // searched and attend_export_cl is reported.
        missingId: {
            id = R.id.attend_add_cl;
            // Searches inside rootView for the id; a view found with a different class than the
            // declared one causes ClassCastException rather than a break.
            ConstraintLayout attendAddCl = ViewBindings.findChildViewById(rootView, id);
            if (attendAddCl == null) {
                break missingId;
            }

            id = R.id.attend_export_cl;
            ConstraintLayout attendExportCl = ViewBindings.findChildViewById(rootView, id);
            if (attendExportCl == null) {
                break missingId;
            }

            id = R.id.attendanceList;
            RecyclerView attendanceList = ViewBindings.findChildViewById(rootView, id);
            if (attendanceList == null) {
                break missingId;
            }

            id = R.id.attendanceNum;
            TextView attendanceNum = ViewBindings.findChildViewById(rootView, id);
            if (attendanceNum == null) {
                break missingId;
            }

            id = R.id.exportCancel;
            TextView exportCancel = ViewBindings.findChildViewById(rootView, id);
            if (exportCancel == null) {
                break missingId;
            }

            id = R.id.exportConfirm;
            TextView exportConfirm = ViewBindings.findChildViewById(rootView, id);
            if (exportConfirm == null) {
                break missingId;
            }

            id = R.id.exportDealLayout;
            ConstraintLayout exportDealLayout = ViewBindings.findChildViewById(rootView, id);
            if (exportDealLayout == null) {
                break missingId;
            }

            id = R.id.layout_empty_layout;
            PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyLayout == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            ConstraintLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_attend_add;
            TextView tvAttendAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAttendAdd == null) {
                break missingId;
            }

            id = R.id.tv_attend_export;
            TextView tvAttendExport = ViewBindings.findChildViewById(rootView, id);
            if (tvAttendExport == null) {
                break missingId;
            }

            id = R.id.two_btns_contain_rl;
            ConstraintLayout twoBtnsContainRl = ViewBindings.findChildViewById(rootView, id);
            if (twoBtnsContainRl == null) {
                break missingId;
            }

            // Reached only after all twelve children were found; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new ActivityAttendanceSetHomeBinding((RelativeLayout) rootView, attendAddCl,
                    attendExportCl, attendanceList, attendanceNum, exportCancel, exportConfirm,
                    exportDealLayout, layoutEmptyLayout, refreshLayout, tvAttendAdd, tvAttendExport,
                    twoBtnsContainRl);
        }
        // Converts the failing numeric id, left in id by the last step that ran, into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException that carries that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
