/*
 * Binds a small detail item: a ConstraintLayout root with two TextViews, content and
 * todayTotalTitle. Both inflate overloads end in bind, which throws NullPointerException naming
 * the first of the two ids that is absent.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemReportModelDetailBinding implements ViewBinding {
    public final TextView content;
    private final ConstraintLayout rootView;
    public final TextView todayTotalTitle;

    private ItemReportModelDetailBinding(ConstraintLayout rootView, TextView content, TextView todayTotalTitle) {
        this.rootView = rootView;
        this.content = content;
        this.todayTotalTitle = todayTotalTitle;
    }

    public static ItemReportModelDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToRoot false, inflate returns the item root itself, which bind then expects to be
     * a ConstraintLayout. The view is added to the parent only when attachToParent is true, and
     * that path needs a non-null viewGroup.
     */
    public static ItemReportModelDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_report_model_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemReportModelDetailBinding bind(View view) {
        // content is checked before todayTotalTitle, so if both are missing the message names
        // content.
        int id = R.id.content;
        TextView content = (TextView) ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = R.id.todayTotalTitle;
            TextView todayTotalTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (todayTotalTitle != null) {
                return new ItemReportModelDetailBinding((ConstraintLayout) view, content, todayTotalTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
