/*
 * Holds typed references to a list layout rooted at a LinearLayout with two children: a
 * PageEmptyView and a RecyclerView. inflate builds the views and calls bind. Bind finds both
 * children by ID and either returns a holder whose fields are all non-null or throws for the first
 * missing one.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.R;

public final class CommonListLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PageEmptyView layoutEmptyLayout;

    public final RecyclerView rvList;

    private CommonListLayoutBinding(LinearLayout rootView, PageEmptyView layoutEmptyLayout,
            RecyclerView rvList) {
        this.rootView = rootView;
        this.layoutEmptyLayout = layoutEmptyLayout;
        this.rvList = rvList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, leaving the root without parent-derived layout
     * params.
     */
    public static CommonListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommonListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; a true attachToParent then adds the root with
        // addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.common_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonListLayoutBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        // If layout_empty_layout is absent, the rv_list lookup never runs and the message names
        // layout_empty_layout.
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

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new CommonListLayoutBinding((LinearLayout) rootView, layoutEmptyLayout, rvList);
        }
        // id still holds the failed ID here and is converted to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
