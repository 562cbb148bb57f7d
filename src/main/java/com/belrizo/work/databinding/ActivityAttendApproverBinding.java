/*
 * Wraps the activity_attend_approver layout. inflate builds the view tree and hands it to bind,
 * which looks up the one required RecyclerView and stores it with the ConstraintLayout root.
 * Callers read the list through the public field and the root through getRoot.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ActivityAttendApproverBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView chooserViewRecycler;

    private ActivityAttendApproverBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.chooserViewRecycler = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAttendApproverBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAttendApproverBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value the layout's own root, and viewGroup only supplies
        // layout parameters. Attaching is then done by addView, which needs a non-null viewGroup
        // whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_attend_approver, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityAttendApproverBinding bind(View view) {
        int id = R.id.chooser_view_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new ActivityAttendApproverBinding((ConstraintLayout) view, recyclerView);
        }
        // This is reached only when the lookup returned null, so the message names
        // chooser_view_recycler. The cast above also requires the layout's root to be a
        // ConstraintLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
