/*
 * Holds typed references to a layout rooted at a ConstraintLayout. The exposed views are the
 * cancel and confirm text views, the confirmLayout ConstraintLayout, a FrameLayout container and a
 * progress bar. Callers go through inflate or bind, and bind resolves the five children in a fixed
 * order. It either returns a complete holder or throws for the first view it cannot find, so every
 * field on a returned instance is non-null.
 */
package com.norrarix.ddbeslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.R;

public final class ActivityWebNoticeWebviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView cancel;

    public final TextView confirm;

    public final ConstraintLayout confirmLayout;

    public final FrameLayout noticeWebContainer;

    public final ProgressBar pbWebLoadProgress;

    private ActivityWebNoticeWebviewBinding(ConstraintLayout rootView, TextView cancel,
            TextView confirm, ConstraintLayout confirmLayout, FrameLayout noticeWebContainer,
            ProgressBar pbWebLoadProgress) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.confirmLayout = confirmLayout;
        this.noticeWebContainer = noticeWebContainer;
        this.pbWebLoadProgress = pbWebLoadProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the inflated root gets no layout params from a
     * parent.
     */
    public static ActivityWebNoticeWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebNoticeWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply the root's layout params
        // without attaching the root. Parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_web_notice_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebNoticeWebviewBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        // Lookups run in the order cancel, confirm, confirmLayout, notice_web_container,
        // pb_web_load_progress. For example, if both confirm and the progress bar were absent, the
        // exception would name only confirm, because the block exits at the first null.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.confirmLayout;
            ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.notice_web_container;
            FrameLayout noticeWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (noticeWebContainer == null) {
                break missingId;
            }

            id = R.id.pb_web_load_progress;
            ProgressBar pbWebLoadProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbWebLoadProgress == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityWebNoticeWebviewBinding((ConstraintLayout) rootView, cancel, confirm,
                    confirmLayout, noticeWebContainer, pbWebLoadProgress);
        }
        // The id variable still holds the ID whose lookup failed, and it is resolved to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
