/*
 * Binds a rule-type item: a ConstraintLayout root, a ConstraintLayout child with id cl_root_layout
 * and a typeName TextView. inflate funnels into bind, which returns only when both children are
 * found and otherwise throws with the missing id.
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


public final class ItemReportRuleTypeBinding implements ViewBinding {
    /**
     * clRootLayout is separate from rootView. findChildViewById searches the root's children and
     * below, never the root itself, so cl_root_layout must sit on a descendant for bind to
     * succeed.
     */
    public final ConstraintLayout clRootLayout;
    private final ConstraintLayout rootView;
    public final TextView typeName;

    private ItemReportRuleTypeBinding(ConstraintLayout rootView, ConstraintLayout clRootLayout, TextView typeName) {
        this.rootView = rootView;
        this.clRootLayout = clRootLayout;
        this.typeName = typeName;
    }

    /**
     * Uses a null parent and no attach, so the result has no layout params from a parent.
     */
    public static ItemReportRuleTypeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. addView runs after inflation with
     * attachToRoot false.
     */
    public static ItemReportRuleTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_report_rule_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemReportRuleTypeBinding bind(View view) {
        int id = R.id.cl_root_layout;
        ConstraintLayout clRootLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clRootLayout != null) {
            id = R.id.typeName;
            TextView typeName = (TextView) ViewBindings.findChildViewById(view, id);
            if (typeName != null) {
                return new ItemReportRuleTypeBinding((ConstraintLayout) view, clRootLayout, typeName);
            }
        }
        // If cl_root_layout is absent, typeName is never looked up and the message names
        // cl_root_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
