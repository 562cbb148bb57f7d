/*
 * Binds the sixteen views of the activity_attenhome layout, whose root is a LinearLayout, to
 * public final fields for direct use by callers. The two inflate methods build the tree and pass
 * its root to bind, which finds each view by id in a fixed order. If every view is found, bind
 * constructs the holder; on the first miss it leaves the labeled block and throws an exception
 * naming that id. All fields are set once in the private constructor, so a binding never changes
 * which views it refers to.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class ActivityAttenhomeBinding implements ViewBinding {
    /**
     * The layout's outermost LinearLayout, returned by getRoot and used as the cast target in
     * bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so the layout may use any widget under this id and callers get only
     * View methods.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final ConstraintLayout clTopBar;

    @NonNull
    public final FrameLayout frameAtten;

    @NonNull
    public final ImageView ivAttenTab;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCheckTab;

    @NonNull
    public final ImageView ivStatisTab;

    @NonNull
    public final LinearLayout tabAtten;

    @NonNull
    public final ConstraintLayout tabCheckLl;

    @NonNull
    public final LinearLayout tabStatis;

    @NonNull
    public final TextView tvAttenTab;

    @NonNull
    public final TextView tvCheckTab;

    @NonNull
    public final TextView tvCheckUnDelCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvStatisTab;

    /**
     * Private, so the only way to obtain an instance is bind, which guarantees that all sixteen
     * views exist before this runs.
     */
    private ActivityAttenhomeBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull ConstraintLayout clTopBar, @NonNull FrameLayout frameAtten,
            @NonNull ImageView ivAttenTab, @NonNull ImageView ivBack, @NonNull ImageView ivCheckTab,
            @NonNull ImageView ivStatisTab, @NonNull LinearLayout tabAtten,
            @NonNull ConstraintLayout tabCheckLl, @NonNull LinearLayout tabStatis,
            @NonNull TextView tvAttenTab, @NonNull TextView tvCheckTab,
            @NonNull TextView tvCheckUnDelCount, @NonNull TextView tvName,
            @NonNull TextView tvRight, @NonNull TextView tvStatisTab) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.clTopBar = clTopBar;
        this.frameAtten = frameAtten;
        this.ivAttenTab = ivAttenTab;
        this.ivBack = ivBack;
        this.ivCheckTab = ivCheckTab;
        this.ivStatisTab = ivStatisTab;
        this.tabAtten = tabAtten;
        this.tabCheckLl = tabCheckLl;
        this.tabStatis = tabStatis;
        this.tvAttenTab = tvAttenTab;
        this.tvCheckTab = tvCheckTab;
        this.tvCheckUnDelCount = tvCheckUnDelCount;
        this.tvName = tvName;
        this.tvRight = tvRight;
        this.tvStatisTab = tvStatisTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to bind, the view a caller sets as content or adds to a
        // container.
        return rootView;
    }

    @NonNull
    public static ActivityAttenhomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root is built on its own without layout
        // params taken from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttenhomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachment, if asked for, is done by the separate
        // addView below, which needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_attenhome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so the returned holder refers to views
        // already in the parent's hierarchy when one was given.
        return bind(root);
    }

    @NonNull
    public static ActivityAttenhomeBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Setting id before each search is what lets the code after the block name the failing
            // view; if bottom_line is absent, the block exits at once with id equal to
            // R.id.bottom_line.
            id = R.id.bottom_line;
            // Searches inside rootView for the id; a null result means the layout version in use
            // has no such view.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.cl_top_bar;
            ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
            if (clTopBar == null) {
                break missingId;
            }

            id = R.id.frame_atten;
            FrameLayout frameAtten = ViewBindings.findChildViewById(rootView, id);
            if (frameAtten == null) {
                break missingId;
            }

            id = R.id.iv_atten_tab;
            ImageView ivAttenTab = ViewBindings.findChildViewById(rootView, id);
            if (ivAttenTab == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_check_tab;
            ImageView ivCheckTab = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckTab == null) {
                break missingId;
            }

            id = R.id.iv_statis_tab;
            ImageView ivStatisTab = ViewBindings.findChildViewById(rootView, id);
            if (ivStatisTab == null) {
                break missingId;
            }

            id = R.id.tab_atten;
            LinearLayout tabAtten = ViewBindings.findChildViewById(rootView, id);
            if (tabAtten == null) {
                break missingId;
            }

            id = R.id.tab_check_ll;
            ConstraintLayout tabCheckLl = ViewBindings.findChildViewById(rootView, id);
            if (tabCheckLl == null) {
                break missingId;
            }

            id = R.id.tab_statis;
            LinearLayout tabStatis = ViewBindings.findChildViewById(rootView, id);
            if (tabStatis == null) {
                break missingId;
            }

            id = R.id.tv_atten_tab;
            TextView tvAttenTab = ViewBindings.findChildViewById(rootView, id);
            if (tvAttenTab == null) {
                break missingId;
            }

            id = R.id.tv_check_tab;
            TextView tvCheckTab = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTab == null) {
                break missingId;
            }

            // The field name differs in form from the id tv_check_un_del_count; the id string is
            // what must match the layout.
            id = R.id.tv_check_un_del_count;
            TextView tvCheckUnDelCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckUnDelCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_statis_tab;
            TextView tvStatisTab = ViewBindings.findChildViewById(rootView, id);
            if (tvStatisTab == null) {
                break missingId;
            }

            // Runs only after all sixteen checks pass; the cast requires rootView to be a
            // LinearLayout and throws ClassCastException if another root type was passed in.
            return new ActivityAttenhomeBinding((LinearLayout) rootView, bottomLine, clTopBar,
                    frameAtten, ivAttenTab, ivBack, ivCheckTab, ivStatisTab, tabAtten, tabCheckLl,
                    tabStatis, tvAttenTab, tvCheckTab, tvCheckUnDelCount, tvName, tvRight,
                    tvStatisTab);
        }
        // Converts the stored integer id into its resource name, giving a message that identifies
        // the missing entry by name.
        String missingId = rootView.getResources().getResourceName(id);
        // Stops at the first missing view in the lookup order above, so reordering the lookups
        // changes which id a failure reports when several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
