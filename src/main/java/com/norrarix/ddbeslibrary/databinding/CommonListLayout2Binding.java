/*
 * Holds typed references to a list layout rooted at a LinearLayout: a PageEmptyView, a
 * RecyclerView and a tip text view. inflate creates the view tree and delegates to bind. Bind
 * checks the three children in order and either returns a holder with every field set or throws
 * NullPointerException naming the first missing ID.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.R;

public final class CommonListLayout2Binding implements ViewBinding {
    private final LinearLayout rootView;

    public final PageEmptyView layoutEmptyLayout;

    public final RecyclerView rvList;

    public final TextView tvTip;

    private CommonListLayout2Binding(LinearLayout rootView, PageEmptyView layoutEmptyLayout,
            RecyclerView rvList, TextView tvTip) {
        this.rootView = rootView;
        this.layoutEmptyLayout = layoutEmptyLayout;
        this.rvList = rvList;
        this.tvTip = tvTip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root gets no layout params from a parent.
     */
    public static CommonListLayout2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommonListLayout2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only for layout params; attachment happens
        // separately through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.common_list_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonListLayout2Binding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        // Order matters for the error only: with both rv_list and tv_tip absent, the message names
        // rv_list, since the block exits at the first null.
        missingId: {
            id = R.id.layout_empty_layout;
            PageEmptyView layoutEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new CommonListLayout2Binding((LinearLayout) rootView, layoutEmptyLayout, rvList,
                    tvTip);
        }
        // Reached only through a break, with id holding the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
