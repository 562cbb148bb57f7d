/*
 * Binds the activity_bulletin layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout, to two public fields. Both inflate overloads build the tree and pass its
 * root to bind. bind looks up the two ids in order and either builds the holder or throws, naming
 * the first id it could not find.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBulletinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerBulletin;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Private, so instances come only through bind after both views have been found.
     */
    private ActivityBulletinBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerBulletin, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerBulletin = recyclerBulletin;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBulletinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBulletinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; a true attachToParent relies on the addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_bulletin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBulletinBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Id is set before each search so the code after the block can report which view was
            // absent; if recycler_bulletin is missing, the refreshLayout lookup never runs.
            id = R.id.recycler_bulletin;
            RecyclerView recyclerBulletin = ViewBindings.findChildViewById(rootView, id);
            if (recyclerBulletin == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new ActivityBulletinBinding((LinearLayout) rootView, recyclerBulletin,
                    refreshLayout);
        }
        // Converts the failing id into its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
