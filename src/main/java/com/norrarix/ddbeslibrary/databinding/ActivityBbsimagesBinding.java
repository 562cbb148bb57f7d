/*
 * Holds typed references to an image-viewer layout whose root is a RelativeLayout: a count text
 * view, a save image view and a ViewPagerFixed pager. Both inflate overloads build the view tree
 * and pass it to bind, which resolves each child by ID and returns the holder. Callers then reach
 * the views through the public fields and getRoot without any further lookups.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.R;
import com.norrarix.ddbeslibrary.widget.ViewPagerFixed;

public final class ActivityBbsimagesBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView countTv;

    public final ImageView savePhoto;

    public final ViewPagerFixed viewPager;

    private ActivityBbsimagesBinding(RelativeLayout rootView, TextView countTv, ImageView savePhoto,
            ViewPagerFixed viewPager) {
        this.rootView = rootView;
        this.countTv = countTv;
        this.savePhoto = savePhoto;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the inflated root gets no layout params from a
     * parent.
     */
    public static ActivityBbsimagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBbsimagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false but a non-null parent lets the inflater build the
        // root's layout params from that parent. Parent must be non-null whenever attachToParent
        // is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_bbsimages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBbsimagesBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this labeled block while id still holds the ID it was
        // looking for, so the code after the block can name that view.
        missingId: {
            id = R.id.countTv;
            TextView countTv = ViewBindings.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.savePhoto;
            ImageView savePhoto = ViewBindings.findChildViewById(rootView, id);
            if (savePhoto == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityBbsimagesBinding((RelativeLayout) rootView, countTv, savePhoto,
                    viewPager);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
