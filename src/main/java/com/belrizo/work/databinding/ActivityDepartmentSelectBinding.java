/*
 * Binds the activity_department_select layout, a ConstraintLayout root holding a tip TextView and
 * a RecyclerView, to two public fields. Both inflate overloads build the tree and pass the root to
 * bind. bind looks up the two ids in order and either builds the holder or throws, naming the
 * first id it could not find.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrizo.work.R;

public final class ActivityDepartmentSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView noDepartmentTip;

    @NonNull
    public final RecyclerView outclockChooserDepartment;

    /**
     * Private, so a binding exists only after bind has found both views.
     */
    private ActivityDepartmentSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView noDepartmentTip,
            @NonNull RecyclerView outclockChooserDepartment) {
        this.rootView = rootView;
        this.noDepartmentTip = noDepartmentTip;
        this.outclockChooserDepartment = outclockChooserDepartment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDepartmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment give a root built on its own, with no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDepartmentSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the addView below does, and it
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_department_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDepartmentSelectBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Storing the id first lets the error name the missing view; if no_department_tip is
            // absent, the RecyclerView is never searched for.
            id = R.id.no_department_tip;
            TextView noDepartmentTip = ViewBindings.findChildViewById(rootView, id);
            if (noDepartmentTip == null) {
                break missingId;
            }

            id = R.id.outclock_chooser_department;
            RecyclerView outclockChooserDepartment = ViewBindings.findChildViewById(rootView, id);
            if (outclockChooserDepartment == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException if a view of
            // another type was passed to bind.
            return new ActivityDepartmentSelectBinding((ConstraintLayout) rootView, noDepartmentTip,
                    outclockChooserDepartment);
        }
        // Turns the failing id into its resource name for the exception message, so the report
        // points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
