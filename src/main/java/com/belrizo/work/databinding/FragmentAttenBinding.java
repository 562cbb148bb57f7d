/*
 * Gives typed access to the attendance fragment layout, rooted at a LinearLayout: a CalendarView
 * inside a CalendarLayout, a CalendarContentView, a PageEmptyView, a RecyclerView, and a nested
 * binding for an included user block. inflate builds R.layout.fragment_atten and passes the tree
 * to bind. bind resolves the include first through IncludeAttendUserLayoutBinding.bind, then the
 * other five views. It throws a NullPointerException naming the first missing ID.
 */
package com.belrizo.work.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.norrarix.common.widget.PageEmptyView;
import com.belrizo.work.R;
import com.belrizo.work.view.calendar.CalendarContentView;

public final class FragmentAttenBinding implements ViewBinding {
    /**
     * A nested binding rather than a view; its getRoot returns the included ConstraintLayout, and
     * its fields reach the views inside it.
     */
    public final IncludeAttendUserLayoutBinding attendUserLayout;
    public final CalendarLayout calendarLayout;
    public final CalendarView calendarView;
    public final CalendarContentView contentView;
    public final PageEmptyView layoutEmptyLayout;
    public final RecyclerView rvList;
    private final LinearLayout rootView;

    private FragmentAttenBinding(LinearLayout rootView, IncludeAttendUserLayoutBinding attendUserLayout, CalendarLayout calendarLayout, CalendarView calendarView, CalendarContentView contentView, PageEmptyView layoutEmptyLayout, RecyclerView rvList) {
        this.rootView = rootView;
        this.attendUserLayout = attendUserLayout;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.contentView = contentView;
        this.layoutEmptyLayout = layoutEmptyLayout;
        this.rvList = rvList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The only inflate form. When attachToParent is true, parent must be non-null, since addView
     * is called on it after inflating with attach set to false.
     */
    public static FragmentAttenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_atten, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAttenBinding bind(View rootView) {
        int id = R.id.attend_user_layout;
        // The include is found as a plain View and handed to the nested bind, which checks nine
        // views of its own. If one of those is missing, that bind throws with its own message
        // before calendarLayout and the later IDs are looked up here. A missing include is
        // reported under R.id.attend_user_layout.
        View attendUserView = ViewBindings.findChildViewById(rootView, id);
        if (attendUserView != null) {
            IncludeAttendUserLayoutBinding attendUserBinding = IncludeAttendUserLayoutBinding.bind(attendUserView);
            // The remaining five lookups follow the same pattern: set id, look up, and descend
            // only on a non-null result.
            id = R.id.calendarLayout;
            CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
            if (calendarLayout != null) {
                id = R.id.calendarView;
                CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
                if (calendarView != null) {
                    id = R.id.content_view;
                    CalendarContentView calendarContentView = ViewBindings.findChildViewById(rootView, id);
                    if (calendarContentView != null) {
                        id = R.id.layout_empty_layout;
                        PageEmptyView pageEmptyView = ViewBindings.findChildViewById(rootView, id);
                        if (pageEmptyView != null) {
                            id = R.id.rv_list;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                // The root is cast to LinearLayout here, so a root of another type
                                // fails only after every child lookup has succeeded.
                                return new FragmentAttenBinding((LinearLayout) rootView, attendUserBinding, calendarLayout, calendarView, calendarContentView, pageEmptyView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first ID whose lookup returned null, so the message names exactly one
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
