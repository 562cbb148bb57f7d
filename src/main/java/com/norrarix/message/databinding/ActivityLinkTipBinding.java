/*
 * Binds the activity_link_tip layout, a LinearLayout root with three text views. bind finds the
 * three text views by ID in a fixed order and passes them to the private constructor. On the first
 * missing ID, bind throws an exception naming that view instead of returning.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivityLinkTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView linkGoBackTv;

    @NonNull
    public final TextView linkGoOnTv;

    @NonNull
    public final TextView linkWarnTv;

    private ActivityLinkTipBinding(@NonNull LinearLayout rootView, @NonNull TextView linkGoBackTv,
            @NonNull TextView linkGoOnTv, @NonNull TextView linkWarnTv) {
        this.rootView = rootView;
        this.linkGoBackTv = linkGoBackTv;
        this.linkGoOnTv = linkGoOnTv;
        this.linkWarnTv = linkWarnTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinkTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLinkTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so parent only provides layout params, and
        // addView attaches it only when asked; a null parent with attachToParent true is not
        // allowed.
        View root = inflater.inflate(R.layout.activity_link_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLinkTipBinding bind(@NonNull View rootView) {
        // The ID of the current lookup is kept here so that the exception after the labeled block
        // can name the missing view.
        int id;
        // Lookups run in the order back, continue, warning text; if link_go_on_tv and link_warn_tv
        // are both absent, only link_go_on_tv is named in the exception.
        missingId: {
            id = R.id.link_go_back_tv;
            TextView linkGoBackTv = ViewBindings.findChildViewById(rootView, id);
            if (linkGoBackTv == null) {
                break missingId;
            }

            id = R.id.link_go_on_tv;
            TextView linkGoOnTv = ViewBindings.findChildViewById(rootView, id);
            if (linkGoOnTv == null) {
                break missingId;
            }

            id = R.id.link_warn_tv;
            TextView linkWarnTv = ViewBindings.findChildViewById(rootView, id);
            if (linkWarnTv == null) {
                break missingId;
            }

            // The root of the bound view must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivityLinkTipBinding((LinearLayout) rootView, linkGoBackTv, linkGoOnTv,
                    linkWarnTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
