/*
 * Binds a small layout whose RelativeLayout root holds one ImageView, back_new_iv. It has no
 * inflate methods: the other bindings find its root by their own IDs and pass it to bind, then
 * keep the result as a nested field.
 */
package com.norrarix.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ItemNewBackLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backNewIv;

    private ItemNewBackLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backNewIv) {
        this.rootView = rootView;
        this.backNewIv = backNewIv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming back_new_iv if that view is absent, and
     * ClassCastException if rootView is not a RelativeLayout. Either failure propagates out of the
     * outer binding's bind.
     */
    @NonNull
    public static ItemNewBackLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.back_new_iv;
            ImageView backNewIv = ViewBindings.findChildViewById(rootView, id);
            if (backNewIv == null) {
                break missingId;
            }

            return new ItemNewBackLayoutBinding((RelativeLayout) rootView, backNewIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
