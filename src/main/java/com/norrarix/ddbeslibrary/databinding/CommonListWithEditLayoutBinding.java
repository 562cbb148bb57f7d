/*
 * ViewBinding over common_list_with_edit_layout. Both inflate overloads inflate without attaching
 * and hand the root to bind, which only checks it for null.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.norrarix.ddbeslibrary.R;

/**
 * Binding for common_list_with_edit_layout. Its screens look their children up by id, so the
 * binding holds only the root.
 */
public final class CommonListWithEditLayoutBinding implements ViewBinding {
    private final View rootView;

    private CommonListWithEditLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CommonListWithEditLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is inflated without a parent's layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static CommonListWithEditLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens only through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.common_list_with_edit_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonListWithEditLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CommonListWithEditLayoutBinding(rootView);
    }
}
