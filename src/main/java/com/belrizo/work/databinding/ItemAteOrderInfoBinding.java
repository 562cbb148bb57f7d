/*
 * Holds typed references to the views of one order-info item: a ConstraintLayout root, two
 * ImageViews and four TextViews. The only way to build an instance is bind. It looks up each child
 * by resource id under a view that is already inflated and passes them all to the private
 * constructor at once, so a returned binding never has a null field. No inflate helper exists, so
 * the caller inflates the layout elsewhere and passes its root in.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemAteOrderInfoBinding implements ViewBinding {
    public final ImageView ivAteDate;
    public final ImageView ivAteOrder;
    /**
     * Private and reachable only through getRoot, which returns the exact view that was passed to
     * bind.
     */
    private final ConstraintLayout rootView;
    public final TextView tvAteDate;
    public final TextView tvOrderClock;
    public final TextView tvOrderContent;
    public final TextView tvOrderName;

    private ItemAteOrderInfoBinding(ConstraintLayout rootView, ImageView ivAteDate, ImageView ivAteOrder, TextView tvAteDate, TextView tvOrderClock, TextView tvOrderContent, TextView tvOrderName) {
        this.rootView = rootView;
        this.ivAteDate = ivAteDate;
        this.ivAteOrder = ivAteOrder;
        this.tvAteDate = tvAteDate;
        this.tvOrderClock = tvOrderClock;
        this.tvOrderContent = tvOrderContent;
        this.tvOrderName = tvOrderName;
    }

    public static ItemAteOrderInfoBinding bind(View view) {
        // id is reassigned before each lookup, so the throw below names the lookup that returned
        // null. For example, a missing tv_order_clock leaves id at R.id.tv_order_clock, and the
        // message carries that resource name.
        int id = R.id.iv_ate_date;
        ImageView ivAteDate = ViewBindings.findChildViewById(view, id);
        if (ivAteDate != null) {
            id = R.id.iv_ate_order;
            ImageView ivAteOrder = ViewBindings.findChildViewById(view, id);
            if (ivAteOrder != null) {
                id = R.id.tv_ate_date;
                TextView tvAteDate = ViewBindings.findChildViewById(view, id);
                if (tvAteDate != null) {
                    id = R.id.tv_order_clock;
                    TextView tvOrderClock = ViewBindings.findChildViewById(view, id);
                    if (tvOrderClock != null) {
                        id = R.id.tv_order_content;
                        TextView tvOrderContent = ViewBindings.findChildViewById(view, id);
                        if (tvOrderContent != null) {
                            id = R.id.tv_order_name;
                            TextView tvOrderName = ViewBindings.findChildViewById(view, id);
                            if (tvOrderName != null) {
                                // The cast requires the bound view itself to be a
                                // ConstraintLayout. Any other root type ends in ClassCastException
                                // rather than the missing-view error.
                                return new ItemAteOrderInfoBinding((ConstraintLayout) view, ivAteDate, ivAteOrder, tvAteDate, tvOrderClock, tvOrderContent, tvOrderName);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
