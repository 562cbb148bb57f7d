/*
 * Binds layout activity_personadrress_layout, a LinearLayout holding a RecyclerView and a
 * TextView, into a final object with one field per view. inflate builds the tree and passes it to
 * bind. bind checks the two ids in turn and either builds the binding or throws naming the first
 * id it could not find.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;

public final class ActivityPersonadrressLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvAddressList;

    @NonNull
    public final TextView tvSearchHint;

    /**
     * Only bind calls this, after both lookups returned non-null.
     */
    private ActivityPersonadrressLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvAddressList, @NonNull TextView tvSearchHint) {
        this.rootView = rootView;
        this.rvAddressList = rvAddressList;
        this.tvSearchHint = tvSearchHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonadrressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonadrressLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout parameters only; the view joins it through addView,
        // which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_personadrress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonadrressLayoutBinding bind(@NonNull View rootView) {
        int id;
        // rv_address_list is checked before tv_search_hint, so with both absent the message names
        // rv_address_list.
        missingId: {
            id = R.id.rv_address_list;
            RecyclerView rvAddressList = ViewBindings.findChildViewById(rootView, id);
            if (rvAddressList == null) {
                break missingId;
            }

            id = R.id.tv_search_hint;
            TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchHint == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view handed to bind is not a LinearLayout.
            return new ActivityPersonadrressLayoutBinding((LinearLayout) rootView, rvAddressList,
                    tvSearchHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
