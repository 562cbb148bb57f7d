/*
 * Binds a LinearLayout item root to two nested LinearLayouts and two TextViews by resource id, and
 * bind is the only path to the constructor. Lookups run in a fixed order and stop at the first
 * absent view, which surfaces as a NullPointerException naming that id. There is no inflate
 * helper, so the root comes from the caller.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemAttendIntervalLayoutBinding implements ViewBinding {
    public final LinearLayout llIntervalDay;
    public final LinearLayout llTip;
    private final LinearLayout rootView;
    public final TextView tvIntervalName;
    public final TextView tvIntervalTitle;

    private ItemAttendIntervalLayoutBinding(LinearLayout rootView, LinearLayout llIntervalDay, LinearLayout llTip, TextView tvIntervalName, TextView tvIntervalTitle) {
        this.rootView = rootView;
        this.llIntervalDay = llIntervalDay;
        this.llTip = llTip;
        this.tvIntervalName = tvIntervalName;
        this.tvIntervalTitle = tvIntervalTitle;
    }

    public static ItemAttendIntervalLayoutBinding bind(View view) {
        // findChildViewById searches below the given view. If view is not a ViewGroup it finds
        // nothing, and this first lookup already fails with ll_interval_day in the message.
        int id = R.id.ll_interval_day;
        LinearLayout llIntervalDay = ViewBindings.findChildViewById(view, id);
        if (llIntervalDay != null) {
            id = R.id.ll_tip;
            LinearLayout llTip = ViewBindings.findChildViewById(view, id);
            if (llTip != null) {
                id = R.id.tv_interval_name;
                TextView tvIntervalName = ViewBindings.findChildViewById(view, id);
                if (tvIntervalName != null) {
                    id = R.id.tv_interval_title;
                    TextView tvIntervalTitle = ViewBindings.findChildViewById(view, id);
                    if (tvIntervalTitle != null) {
                        // The root cast assumes a LinearLayout root; a different root type throws
                        // ClassCastException.
                        return new ItemAttendIntervalLayoutBinding((LinearLayout) view, llIntervalDay, llTip, tvIntervalName, tvIntervalTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
