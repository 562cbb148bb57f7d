/*
 * Gives typed access to the views of the statistics report layout: a RecyclerView inside a
 * SmartRefreshLayout, plus an empty-state ConstraintLayout with an icon and a tip. inflate builds
 * the tree from R.layout.activity_statistics_report_all and passes it to bind. bind looks up each
 * child by ID and returns a binding holding all five views, or throws naming the first ID it could
 * not find.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityStatisticsReportAllBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts the view it is given to ConstraintLayout, so a root
     * of any other type throws ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivEmptyIcon;
    public final ConstraintLayout noDataLayout;
    public final SmartRefreshLayout reportSwipeLayout;
    public final RecyclerView statisticsReportListRv;
    public final TextView tvEmptyTip;

    private ActivityStatisticsReportAllBinding(ConstraintLayout rootView, ImageView ivEmptyIcon, ConstraintLayout noDataLayout, SmartRefreshLayout reportSwipeLayout, RecyclerView statisticsReportListRv, TextView tvEmptyTip) {
        this.rootView = rootView;
        this.ivEmptyIcon = ivEmptyIcon;
        this.noDataLayout = noDataLayout;
        this.reportSwipeLayout = reportSwipeLayout;
        this.statisticsReportListRv = statisticsReportListRv;
        this.tvEmptyTip = tvEmptyTip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityStatisticsReportAllBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    public static ActivityStatisticsReportAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a given parent only supplies layout params, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_statistics_report_all, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStatisticsReportAllBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // failed; if two views are missing, the one checked first is reported.
        int id = R.id.iv_empty_icon;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.noDataLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.reportSwipeLayout;
                SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (smartRefreshLayout != null) {
                    id = R.id.statisticsReportListRv;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.tv_empty_tip;
                        TextView textView = ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            return new ActivityStatisticsReportAllBinding((ConstraintLayout) rootView, imageView, constraintLayout, smartRefreshLayout, recyclerView, textView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
