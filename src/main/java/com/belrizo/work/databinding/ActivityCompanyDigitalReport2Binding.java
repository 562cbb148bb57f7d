/*
 * Binds the eight views of the activity_company_digital_report2 layout, a LinearLayout root
 * holding a calendar, a top bar and a WebView, to public final fields. Both inflate overloads
 * build the tree and hand the root to bind. bind resolves each id in a fixed order and constructs
 * the holder only if every lookup succeeds. Otherwise it throws, naming the first id that was not
 * found. The references are fixed at construction and tied to that single tree.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.belrizo.work.R;

public final class ActivityCompanyDigitalReport2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The calendar views come from the com.haibin.calendarview library, so their lookups compile
     * against that library's types.
     */
    @NonNull
    public final CalendarLayout calendarLayout;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ConstraintLayout clTopBar;

    @NonNull
    public final ImageView ivBack;

    /**
     * Declared as plain View, so the layout can use any widget under top_line.
     */
    @NonNull
    public final View topLine;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final WebView webSimple;

    /**
     * Private, so only bind can call this, once all eight views have been found.
     */
    private ActivityCompanyDigitalReport2Binding(@NonNull LinearLayout rootView,
            @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
            @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack, @NonNull View topLine,
            @NonNull TextView tvName, @NonNull TextView tvRight, @NonNull WebView webSimple) {
        this.rootView = rootView;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.clTopBar = clTopBar;
        this.ivBack = ivBack;
        this.topLine = topLine;
        this.tvName = tvName;
        this.tvRight = tvRight;
        this.webSimple = webSimple;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCompanyDigitalReport2Binding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment give a detached root without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanyDigitalReport2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and attaches afterwards with addView, so a caller passing
        // attachToParent true must supply a parent.
        View root = inflater.inflate(R.layout.activity_company_digital_report2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanyDigitalReport2Binding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // The id recorded here is what the error reports if the search fails; for example, a
            // layout lacking calendarLayout exits the block at once with id equal to
            // R.id.calendarLayout.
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

            id = R.id.cl_top_bar;
            ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
            if (clTopBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // The WebView lookup is last, so its absence is reported only if all seven earlier
            // views were found.
            id = R.id.web_simple;
            WebView webSimple = ViewBindings.findChildViewById(rootView, id);
            if (webSimple == null) {
                break missingId;
            }

            // Runs only when every lookup succeeded; the cast demands a LinearLayout root and
            // throws ClassCastException otherwise.
            return new ActivityCompanyDigitalReport2Binding((LinearLayout) rootView, calendarLayout,
                    calendarView, clTopBar, ivBack, topLine, tvName, tvRight, webSimple);
        }
        // Turns the numeric id into its resource name, so the failure names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
