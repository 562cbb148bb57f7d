/*
 * Wraps the activity_friendlist view tree in one object. Both inflate overloads lead to bind,
 * which checks six child ids in order and then passes them, with the root cast to
 * ConstraintLayout, to the private constructor. The fields are set once and read directly.
 */
package com.norrarix.addressbook.databinding;

import com.norrarix.addressbook.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.common.widget.PageEmptyView;
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView;

/**
 * Binds R.layout.activity_friendlist to typed fields. Instances come only from bind after all six
 * children are found, so every public field is non-null.
 */
public final class ActivityFriendlistBinding implements ViewBinding {
    public final ConstraintLayout clSearchFriend;
    public final FrameLayout friendListLayout;
    /**
     * PageEmptyView and WaveSideBarView are project widget classes. bind's casts require exactly
     * those classes, or subclasses, under their ids.
     */
    public final PageEmptyView layoutEmptyLayout;
    public final RecyclerView mainRecycler;
    public final WaveSideBarView mainSideBar;
    public final TextView search;
    private final ConstraintLayout rootView;

    private ActivityFriendlistBinding(ConstraintLayout rootView, ConstraintLayout clSearchFriend, FrameLayout friendListLayout, PageEmptyView layoutEmptyLayout, RecyclerView mainRecycler, WaveSideBarView mainSideBar, TextView search) {
        this.rootView = rootView;
        this.clSearchFriend = clSearchFriend;
        this.friendListLayout = friendListLayout;
        this.layoutEmptyLayout = layoutEmptyLayout;
        this.mainRecycler = mainRecycler;
        this.mainSideBar = mainSideBar;
        this.search = search;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityFriendlistBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attaching, so the returned root gets no LayoutParams from a container
        // until a caller adds it to one.
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup must be non-null when attachToParent is true, because addView is then called on it.
     * Attaching happens before bind, so a bind failure leaves the root already added.
     */
    public static ActivityFriendlistBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the return value is the layout root that bind requires;
        // viewGroup only supplies LayoutParams.
        View root = layoutInflater.inflate(R.layout.activity_friendlist, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityFriendlistBinding bind(View view) {
        // Each lookup sets id first, so the throw below names the first missing id in this order:
        // cl_search_friend, friendListLayout, layout_empty_layout, main_recycler, main_side_bar,
        // search.
        int id = R.id.cl_search_friend;
        ConstraintLayout clSearchFriend = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clSearchFriend != null) {
            // This id is referenced as R.id.friendListLayout, so renaming it in the layout breaks
            // compilation here unless another layout still declares it.
            id = R.id.friendListLayout;
            FrameLayout friendListLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (friendListLayout != null) {
                id = R.id.layout_empty_layout;
                PageEmptyView layoutEmptyLayout = (PageEmptyView) ViewBindings.findChildViewById(view, id);
                if (layoutEmptyLayout != null) {
                    id = R.id.main_recycler;
                    RecyclerView mainRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (mainRecycler != null) {
                        id = R.id.main_side_bar;
                        WaveSideBarView mainSideBar = (WaveSideBarView) ViewBindings.findChildViewById(view, id);
                        if (mainSideBar != null) {
                            id = R.id.search;
                            TextView search = (TextView) ViewBindings.findChildViewById(view, id);
                            if (search != null) {
                                // The root is cast only after all six children are found, so a
                                // root that is not a ConstraintLayout fails with
                                // ClassCastException, not with the missing-view message.
                                return new ActivityFriendlistBinding((ConstraintLayout) view, clSearchFriend, friendListLayout, layoutEmptyLayout, mainRecycler, mainSideBar, search);
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view present except main_side_bar, id here is R.id.main_side_bar,
        // and the message ends with id/main_side_bar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
