/*
 * Holds a layout whose root is a FrameLayout, and that root is also the single exposed container,
 * flContainer. inflate builds the view and hands it to bind, which looks up no children.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.norrarix.ddbeslibrary.R;

public final class ActivityCommonWebLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Refers to the same object as the root view, not to a child of it.
     */
    public final FrameLayout flContainer;

    private ActivityCommonWebLayoutBinding(FrameLayout rootView, FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCommonWebLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCommonWebLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_web_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This holder has no required children to look up. Bind fails only when the root is null,
     * which throws NullPointerException with the message "rootView", or when the root is not a
     * FrameLayout and the cast fails.
     */
    public static ActivityCommonWebLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout fl_container = (FrameLayout) rootView;
        return new ActivityCommonWebLayoutBinding((FrameLayout) rootView, fl_container);
    }
}
