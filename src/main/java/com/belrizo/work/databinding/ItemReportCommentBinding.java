/*
 * Wraps an inflated report-comment item: a ConstraintLayout root holding a user icon, several
 * TextViews and a nested ConstraintLayout. Callers either use one of the inflate overloads, which
 * always finish by calling bind, or call bind directly on an existing root. bind resolves all
 * eight child views in a fixed order and builds the binding only when every one is present, so the
 * public fields are non-null once an instance exists.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemReportCommentBinding implements ViewBinding {
    public final TextView commentContent;
    /**
     * innerLayout is found by id like the other children. innerTime and innerTitle are resolved
     * from the outer root, not from innerLayout.
     */
    public final ConstraintLayout innerLayout;
    public final TextView innerTime;
    public final TextView innerTitle;
    public final TextView reportKey;
    /**
     * Private root, returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView time;
    public final CircleImageView userIcon;
    public final TextView userName;

    private ItemReportCommentBinding(ConstraintLayout rootView, TextView commentContent, ConstraintLayout innerLayout, TextView innerTime, TextView innerTitle, TextView reportKey, TextView time, CircleImageView userIcon, TextView userName) {
        this.rootView = rootView;
        this.commentContent = commentContent;
        this.innerLayout = innerLayout;
        this.innerTime = innerTime;
        this.innerTitle = innerTitle;
        this.reportKey = reportKey;
        this.time = time;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    /**
     * Passes a null parent and false, so the view is inflated without parent layout params and
     * never attached.
     */
    public static ItemReportCommentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params still apply, then adds the
     * view only when attachToParent is true. attachToParent true with a null viewGroup throws
     * NullPointerException at addView.
     */
    public static ItemReportCommentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_report_comment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemReportCommentBinding bind(View view) {
        // Each successful lookup moves id on to the next view's id, and the final throw reads
        // whichever id failed. For example, the message names R.id.reportKey when the first four
        // views exist but reportKey does not.
        int id = R.id.commentContent;
        TextView commentContent = (TextView) ViewBindings.findChildViewById(view, id);
        if (commentContent != null) {
            id = R.id.innerLayout;
            ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (innerLayout != null) {
                id = R.id.innerTime;
                TextView innerTime = (TextView) ViewBindings.findChildViewById(view, id);
                if (innerTime != null) {
                    id = R.id.innerTitle;
                    TextView innerTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (innerTitle != null) {
                        id = R.id.reportKey;
                        TextView reportKey = (TextView) ViewBindings.findChildViewById(view, id);
                        if (reportKey != null) {
                            id = R.id.time;
                            TextView time = (TextView) ViewBindings.findChildViewById(view, id);
                            if (time != null) {
                                id = R.id.userIcon;
                                // Because of the cast to CircleImageView, a userIcon view of
                                // another class fails with ClassCastException instead of the
                                // missing-view error.
                                CircleImageView userIcon = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                if (userIcon != null) {
                                    id = R.id.userName;
                                    TextView userName = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (userName != null) {
                                        return new ItemReportCommentBinding((ConstraintLayout) view, commentContent, innerLayout, innerTime, innerTitle, reportKey, time, userIcon, userName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
