/*
 * Gives typed access to the views of the activity_file_manager layout, whose root is a
 * LinearLayout. Both inflate overloads create the tree from the layout and pass it to bind. bind
 * looks up seven required descendants in a fixed order and throws at the first one absent;
 * otherwise it builds a holder of all seven plus the root, with every field final. Callers use
 * getRoot for the view to show and the public fields for its children.
 */
package com.norrarix.library.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.library.im.R;

public final class ActivityFileManagerBinding implements ViewBinding {
    public final ImageView ivMemoryPhone;
    public final ImageView ivMemorySd;
    public final ImageView ivRightMemorySd;
    public final RelativeLayout layoutMemoryPhone;
    public final RelativeLayout layoutMemorySd;
    /**
     * Private, so the root is reached only through getRoot, typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView tvMemoryPhone;
    public final TextView tvName;

    private ActivityFileManagerBinding(LinearLayout rootView, ImageView ivMemoryPhone, ImageView ivMemorySd, ImageView ivRightMemorySd, RelativeLayout layoutMemoryPhone, RelativeLayout layoutMemorySd, TextView tvMemoryPhone, TextView tvName) {
        this.rootView = rootView;
        this.ivMemoryPhone = ivMemoryPhone;
        this.ivMemorySd = ivMemorySd;
        this.ivRightMemorySd = ivRightMemorySd;
        this.layoutMemoryPhone = layoutMemoryPhone;
        this.layoutMemorySd = layoutMemorySd;
        this.tvMemoryPhone = tvMemoryPhone;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, layout params declared on the layout's root are not applied, and the
     * returned view is not attached anywhere.
     */
    public static ActivityFileManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityFileManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_file_manager, viewGroup, false);
        if (attachToParent) {
            // The view is added only after inflating with false, so bind always receives the
            // layout root rather than the parent that an attaching inflate would return.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityFileManagerBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.iv_memory_phone;
        ImageView ivMemoryPhone = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_memory_phone);
        if (ivMemoryPhone != null) {
            id = R.id.iv_memory_sd;
            ImageView ivMemorySd = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_memory_sd);
            if (ivMemorySd != null) {
                id = R.id.iv_right_memory_sd;
                ImageView ivRightMemorySd = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_right_memory_sd);
                if (ivRightMemorySd != null) {
                    id = R.id.layout_memory_phone;
                    RelativeLayout layoutMemoryPhone = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_memory_phone);
                    if (layoutMemoryPhone != null) {
                        id = R.id.layout_memory_sd;
                        RelativeLayout layoutMemorySd = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_memory_sd);
                        if (layoutMemorySd != null) {
                            id = R.id.tv_memory_phone;
                            TextView tvMemoryPhone = (TextView) ViewBindings.findChildViewById(view, R.id.tv_memory_phone);
                            if (tvMemoryPhone != null) {
                                id = R.id.tv_name;
                                TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                                if (tvName != null) {
                                    // The cast assumes the bound view is a LinearLayout; a view of
                                    // another type raises ClassCastException here, after all
                                    // lookups have succeeded.
                                    return new ActivityFileManagerBinding((LinearLayout) view, ivMemoryPhone, ivMemorySd, ivRightMemorySd, layoutMemoryPhone, layoutMemorySd, tvMemoryPhone, tvName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int into
        // the id's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
