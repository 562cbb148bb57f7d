/*
 * Binds the activity_link_show layout, a RelativeLayout root holding a LollipopFixedWebView. bind
 * uses the root itself as the container field and looks up only the web view by ID, throwing with
 * the resource name if it is absent.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.LollipopFixedWebView;
import com.norrarix.message.R;

public final class ActivityLinkShowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns the cast root to both fields, so
     * getRoot and this field return one view.
     */
    @NonNull
    public final RelativeLayout linkViewContainRl;

    @NonNull
    public final LollipopFixedWebView linkWebView;

    private ActivityLinkShowBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout linkViewContainRl, @NonNull LollipopFixedWebView linkWebView) {
        this.rootView = rootView;
        this.linkViewContainRl = linkViewContainRl;
        this.linkWebView = linkWebView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinkShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLinkShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added to parent
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_link_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLinkShowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is the root itself, not a child, so no lookup is done and this step
            // cannot fail; a non-RelativeLayout root throws ClassCastException here.
            RelativeLayout linkViewContainRl = (RelativeLayout) rootView;

            // This is the only lookup, so a failure always reports link_web_view.
            id = R.id.link_web_view;
            LollipopFixedWebView linkWebView = ViewBindings.findChildViewById(rootView, id);
            if (linkWebView == null) {
                break missingId;
            }

            return new ActivityLinkShowBinding((RelativeLayout) rootView, linkViewContainRl,
                    linkWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
