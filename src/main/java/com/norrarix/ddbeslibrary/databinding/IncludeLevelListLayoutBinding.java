/*
 * ViewBinding over include_level_list_layout. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and pass it to bind. bind looks up each required view
 * and, through a labelled block, sends every failed lookup to one place that throws.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.R;

/**
 * Binding for include_level_list_layout, the breadcrumb row of the organisation pickers. Once bind
 * returns, lineLevelLayout and rvLevelList are non-null.
 */
public final class IncludeLevelListLayoutBinding implements ViewBinding {
    private final View rootView;

    public final View lineLevelLayout;

    public final RecyclerView rvLevelList;

    private IncludeLevelListLayoutBinding(View rootView, View lineLevelLayout,
            RecyclerView rvLevelList) {
        this.rootView = rootView;
        this.lineLevelLayout = lineLevelLayout;
        this.rvLevelList = rvLevelList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludeLevelListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeLevelListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_level_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncludeLevelListLayoutBinding bind(View rootView) {
        int id;
        // id always holds the last id looked up, so after a break it names the missing view; with
        // rv_level_list absent, id is R.id.rv_level_list.
        missingId: {
            id = R.id.line_level_layout;
            // The root itself may carry the line_level_layout id, so it is tested before its
            // children.
            View lineLevelLayout = rootView.getId() == id ? rootView
                    : ViewBindings.findChildViewById(rootView, id);
            if (lineLevelLayout == null) {
                break missingId;
            }

            id = R.id.rv_level_list;
            // rv_level_list is searched only below the root.
            RecyclerView rvLevelList = ViewBindings.findChildViewById(rootView, id);
            if (rvLevelList == null) {
                break missingId;
            }

            return new IncludeLevelListLayoutBinding(rootView, lineLevelLayout, rvLevelList);
        }
        // getResourceName gives the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
