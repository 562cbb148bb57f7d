/*
 * Binds the activity_search_history_msg layout, which holds a content ConstraintLayout, a
 * RecyclerView and an included search layout. bind finds each required view by ID, wraps the
 * included view in a SearchInclueLayoutBinding, and passes everything to the private constructor.
 * If a view is missing, bind throws an exception naming it, so a returned instance never has a
 * null field.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.message.R;

public final class ActivitySearchHistoryMsgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout conentLayout;

    @NonNull
    public final RecyclerView historySessionRecycler;

    /**
     * The included search layout is held as its own binding, so its inner views are reached
     * through searchText rather than as fields of this class.
     */
    @NonNull
    public final SearchInclueLayoutBinding searchText;

    private ActivitySearchHistoryMsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout conentLayout, @NonNull RecyclerView historySessionRecycler,
            @NonNull SearchInclueLayoutBinding searchText) {
        this.rootView = rootView;
        this.conentLayout = conentLayout;
        this.historySessionRecycler = historySessionRecycler;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchHistoryMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchHistoryMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and added by hand only if attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_search_history_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchHistoryMsgBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup that returns null breaks out past the return, leaving id at that view's
        // ID for the message below; lookups go content layout, recycler, then search_text.
        missingId: {
            id = R.id.conent_layout;
            ConstraintLayout conentLayout = ViewBindings.findChildViewById(rootView, id);
            if (conentLayout == null) {
                break missingId;
            }

            id = R.id.history_session_recycler;
            RecyclerView historySessionRecycler = ViewBindings.findChildViewById(rootView, id);
            if (historySessionRecycler == null) {
                break missingId;
            }

            id = R.id.search_text;
            // The included layout is located as a plain View, and SearchInclueLayoutBinding.bind
            // then resolves its children, which may throw for IDs inside the included layout.
            View searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }
            SearchInclueLayoutBinding binding_searchText = SearchInclueLayoutBinding.bind(searchText);

            // The root of the bound view must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivitySearchHistoryMsgBinding((ConstraintLayout) rootView, conentLayout,
                    historySessionRecycler, binding_searchText);
        }
        // The message gets the full "package:type/entry" name, e.g.
        // "com.norrarix.message:id/search_text" when the search view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
