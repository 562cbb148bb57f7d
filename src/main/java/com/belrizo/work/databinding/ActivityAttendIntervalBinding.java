/*
 * Binds the activity_attend_interval layout. inflate creates the tree, and bind collects an
 * EditText, an included section wrapped by ItemAttendIntervalLayoutBinding, and a RecyclerView, in
 * that order. If any of the three is absent, bind throws instead of returning a partial binding,
 * and getRoot returns the LinearLayout root.
 */
package com.belrizo.work.databinding;

import com.belrizo.work.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ActivityAttendIntervalBinding implements ViewBinding {
    public final EditText etIntervalName;
    public final ItemAttendIntervalLayoutBinding llIntervalDayChoose;
    private final LinearLayout rootView;
    public final RecyclerView rvList;

    private ActivityAttendIntervalBinding(LinearLayout linearLayout, EditText editText, ItemAttendIntervalLayoutBinding itemAttendIntervalLayoutBinding, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.etIntervalName = editText;
        this.llIntervalDayChoose = itemAttendIntervalLayoutBinding;
        this.rvList = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAttendIntervalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent set to true, viewGroup must be non-null. The inflater itself never
     * attaches the view, so the returned root is always the layout and not the parent.
     */
    public static ActivityAttendIntervalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_attend_interval, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityAttendIntervalBinding bind(View view) {
        int id = R.id.et_interval_name;
        EditText editText = ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.ll_interval_day_choose;
            View findChildViewById = ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                // The included section is found as a plain View by its include ID and then given
                // to ItemAttendIntervalLayoutBinding.bind. The nested binding is therefore built
                // from that subtree only, not from the whole root.
                ItemAttendIntervalLayoutBinding bind = ItemAttendIntervalLayoutBinding.bind(findChildViewById);
                id = R.id.rv_list;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    return new ActivityAttendIntervalBinding((LinearLayout) view, editText, bind, recyclerView);
                }
            }
        }
        // id holds whichever lookup failed. For example, if rv_list is missing, et_interval_name
        // and the include were found, and the message names rv_list.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
