/*
 * Holds typed references to the views of layout activity_per_v, rooted at a RelativeLayout.
 * inflate builds the tree and passes it to bind, which looks up ten required children by id in a
 * fixed order. It throws at the first child it cannot find, and otherwise passes them all to the
 * private constructor. Every field is final and is set only there, so a binding either has all its
 * views or is never created.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

public final class ActivityPerVBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the narrower RelativeLayout type, so callers can use it without
     * a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class carrying line_per_v satisfies bind; only a missing id
     * fails.
     */
    @NonNull
    public final View linePerV;

    @NonNull
    public final EditText perEt1;

    @NonNull
    public final EditText perEt2;

    @NonNull
    public final LinearLayout perLayout1;

    @NonNull
    public final LinearLayout perLayout2;

    @NonNull
    public final View perLine;

    @NonNull
    public final ImageView perTopImg;

    @NonNull
    public final TextView perTv1;

    @NonNull
    public final TextView perTvFinish;

    @NonNull
    public final TextView perVTv1;

    /**
     * Private so that bind, which checks every lookup first, is the only way to get an instance.
     */
    private ActivityPerVBinding(@NonNull RelativeLayout rootView, @NonNull View linePerV,
            @NonNull EditText perEt1, @NonNull EditText perEt2, @NonNull LinearLayout perLayout1,
            @NonNull LinearLayout perLayout2, @NonNull View perLine, @NonNull ImageView perTopImg,
            @NonNull TextView perTv1, @NonNull TextView perTvFinish, @NonNull TextView perVTv1) {
        this.rootView = rootView;
        this.linePerV = linePerV;
        this.perEt1 = perEt1;
        this.perEt2 = perEt2;
        this.perLayout1 = perLayout1;
        this.perLayout2 = perLayout2;
        this.perLine = perLine;
        this.perTopImg = perTopImg;
        this.perTv1 = perTv1;
        this.perTvFinish = perTvFinish;
        this.perVTv1 = perVTv1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPerVBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment; the caller places getRoot() in a container
        // or passes it to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPerVBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root as the inflated RelativeLayout; parent
        // only provides layout parameters here and is joined afterwards by addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_per_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPerVBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in alphabetical order of the ids and each sets id first, so after a
        // break id names the first missing view; with both per_et_2 and per_tv_finish absent, only
        // per_et_2 is reported.
        missingId: {
            id = R.id.line_per_v;
            View linePerV = ViewBindings.findChildViewById(rootView, id);
            if (linePerV == null) {
                break missingId;
            }

            id = R.id.per_et_1;
            // The generic lookup is assigned to EditText, so a view of another class with id
            // per_et_1 makes this assignment throw ClassCastException, not the missing-id
            // exception.
            EditText perEt1 = ViewBindings.findChildViewById(rootView, id);
            if (perEt1 == null) {
                break missingId;
            }

            id = R.id.per_et_2;
            EditText perEt2 = ViewBindings.findChildViewById(rootView, id);
            if (perEt2 == null) {
                break missingId;
            }

            id = R.id.per_layout1;
            LinearLayout perLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (perLayout1 == null) {
                break missingId;
            }

            id = R.id.per_layout2;
            LinearLayout perLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (perLayout2 == null) {
                break missingId;
            }

            id = R.id.per_line;
            View perLine = ViewBindings.findChildViewById(rootView, id);
            if (perLine == null) {
                break missingId;
            }

            id = R.id.per_top_img;
            ImageView perTopImg = ViewBindings.findChildViewById(rootView, id);
            if (perTopImg == null) {
                break missingId;
            }

            id = R.id.per_tv_1;
            TextView perTv1 = ViewBindings.findChildViewById(rootView, id);
            if (perTv1 == null) {
                break missingId;
            }

            id = R.id.per_tv_finish;
            TextView perTvFinish = ViewBindings.findChildViewById(rootView, id);
            if (perTvFinish == null) {
                break missingId;
            }

            id = R.id.per_v_tv1;
            TextView perVTv1 = ViewBindings.findChildViewById(rootView, id);
            if (perVTv1 == null) {
                break missingId;
            }

            // The cast assumes the inflated layout's top element is a RelativeLayout; any other
            // root makes it throw ClassCastException.
            return new ActivityPerVBinding((RelativeLayout) rootView, linePerV, perEt1, perEt2,
                    perLayout1, perLayout2, perLine, perTopImg, perTv1, perTvFinish, perVTv1);
        }
        // Turns the failed id into its full resource name, such as "<package>:id/per_line", for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
