/*
 * Binds a cycle-option row: a ConstraintLayout root, a name TextView and a selectIv ImageView.
 * inflate inflates item_rule_cycle and passes the result to bind. bind checks name first and
 * selectIv second, and builds the binding only when both are present.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemRuleCycleBinding implements ViewBinding {
    public final TextView name;
    private final ConstraintLayout rootView;
    public final ImageView selectIv;

    private ItemRuleCycleBinding(ConstraintLayout rootView, TextView name, ImageView selectIv) {
        this.rootView = rootView;
        this.name = name;
        this.selectIv = selectIv;
    }

    /**
     * Shorthand for inflating without a parent; the view is not attached anywhere and gets no
     * layout params from a parent.
     */
    public static ItemRuleCycleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, then adds the view to viewGroup only when attachToParent is true. A null
     * viewGroup with attachToParent true throws.
     */
    public static ItemRuleCycleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_rule_cycle, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemRuleCycleBinding bind(View view) {
        int id = R.id.name;
        TextView name = (TextView) ViewBindings.findChildViewById(view, id);
        if (name != null) {
            id = R.id.selectIv;
            ImageView selectIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (selectIv != null) {
                // Reached only when both views are found. The root must also be a
                // ConstraintLayout, or the cast throws.
                return new ItemRuleCycleBinding((ConstraintLayout) view, name, selectIv);
            }
        }
        // id holds R.id.name if name was missing and R.id.selectIv otherwise, so the message
        // always names the view that stopped binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
