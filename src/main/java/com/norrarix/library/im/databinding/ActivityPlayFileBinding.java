/*
 * Binds the activity_play_file layout, whose RelativeLayout root serves both as the binding's root
 * and as its containLayout field. bind needs two descendants, a FrameLayout and a TextView, and
 * throws naming the first one absent; inflate creates the tree and delegates to bind.
 */
package com.norrarix.library.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.library.im.R;

public final class ActivityPlayFileBinding implements ViewBinding {
    /**
     * Same object as the root returned by getRoot, not a separate child.
     */
    public final RelativeLayout containLayout;
    public final FrameLayout fileContentFl;
    private final RelativeLayout rootView;
    public final TextView titleLayout;

    private ActivityPlayFileBinding(RelativeLayout rootView, RelativeLayout containLayout, FrameLayout fileContentFl, TextView titleLayout) {
        this.rootView = rootView;
        this.containLayout = containLayout;
        this.fileContentFl = fileContentFl;
        this.titleLayout = titleLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPlayFileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with false and then calling addView keeps bind working on the layout root; a null
     * viewGroup with attachToParent true throws NullPointerException.
     */
    public static ActivityPlayFileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_play_file, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Casts the root before any lookup, so a view that is not a RelativeLayout fails with
     * ClassCastException even if both children exist.
     */
    public static ActivityPlayFileBinding bind(View view) {
        // the root view doubles as the contain layout
        RelativeLayout containLayout = (RelativeLayout) view;
        int id = R.id.file_content_fl;
        FrameLayout fileContentFl = (FrameLayout) ViewBindings.findChildViewById(view, R.id.file_content_fl);
        if (fileContentFl != null) {
            id = R.id.title_layout;
            TextView titleLayout = (TextView) ViewBindings.findChildViewById(view, R.id.title_layout);
            if (titleLayout != null) {
                return new ActivityPlayFileBinding(containLayout, containLayout, fileContentFl, titleLayout);
            }
        }
        // id still holds R.id.file_content_fl if the first lookup failed, and R.id.title_layout
        // otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
