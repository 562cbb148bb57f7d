/*
 * Binds a watched-report row: a ConstraintLayout root with a CircleImageView user icon, two
 * ImageViews and five TextViews for reader, key, status, time and title. The static inflate
 * overloads inflate item_watch_report and always return through bind, and bind can also be called
 * on a root the caller already holds. bind tries eight ids one after another and either returns a
 * fully populated binding or throws for the first absent view, so no partial binding is ever
 * returned.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ItemWatchReportBinding implements ViewBinding {
    public final ImageView readPersonIv;
    public final TextView readPersonTv;
    public final ImageView reportIv;
    public final TextView reportKey;
    public final TextView reportStatus;
    public final TextView reportTime;
    public final TextView reportTitle;
    /**
     * Private, so the root is only reachable through getRoot, which returns it typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * bind casts the found view to CircleImageView, so the layout must use that class or a
     * subclass for userIcon.
     */
    public final CircleImageView userIcon;

    private ItemWatchReportBinding(ConstraintLayout rootView, ImageView readPersonIv, TextView readPersonTv, ImageView reportIv, TextView reportKey, TextView reportStatus, TextView reportTime, TextView reportTitle, CircleImageView userIcon) {
        this.rootView = rootView;
        this.readPersonIv = readPersonIv;
        this.readPersonTv = readPersonTv;
        this.reportIv = reportIv;
        this.reportKey = reportKey;
        this.reportStatus = reportStatus;
        this.reportTime = reportTime;
        this.reportTitle = reportTitle;
        this.userIcon = userIcon;
    }

    /**
     * Delegates with a null parent and attachToParent false, so no parent layout params are
     * applied.
     */
    public static ItemWatchReportBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated without attaching, so bind always gets the item root. It is added to
     * viewGroup only when attachToParent is true, which then needs a non-null viewGroup.
     */
    public static ItemWatchReportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_watch_report, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemWatchReportBinding bind(View view) {
        // id always holds the id currently being tried. When readPersonIv is found but
        // readPersonTv is not, every later check is skipped and the message names readPersonTv.
        int id = R.id.readPersonIv;
        ImageView readPersonIv = (ImageView) ViewBindings.findChildViewById(view, id);
        if (readPersonIv != null) {
            id = R.id.readPersonTv;
            TextView readPersonTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (readPersonTv != null) {
                id = R.id.reportIv;
                ImageView reportIv = (ImageView) ViewBindings.findChildViewById(view, id);
                if (reportIv != null) {
                    id = R.id.reportKey;
                    TextView reportKey = (TextView) ViewBindings.findChildViewById(view, id);
                    if (reportKey != null) {
                        id = R.id.reportStatus;
                        TextView reportStatus = (TextView) ViewBindings.findChildViewById(view, id);
                        if (reportStatus != null) {
                            id = R.id.reportTime;
                            TextView reportTime = (TextView) ViewBindings.findChildViewById(view, id);
                            if (reportTime != null) {
                                id = R.id.reportTitle;
                                // Like the other TextView casts, this accepts any TextView
                                // subclass, since the cast only needs an instance of that type.
                                TextView reportTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (reportTitle != null) {
                                    id = R.id.userIcon;
                                    CircleImageView userIcon = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                    if (userIcon != null) {
                                        // Success requires all eight lookups to be non-null and a
                                        // ConstraintLayout root. Otherwise a NullPointerException
                                        // or a ClassCastException leaves this method.
                                        return new ItemWatchReportBinding((ConstraintLayout) view, readPersonIv, readPersonTv, reportIv, reportKey, reportStatus, reportTime, reportTitle, userIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix followed by the resource name of the failed id, as
        // returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
