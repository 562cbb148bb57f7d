/*
 * Holds typed references into R.layout.activity_register_2: a LinearLayout root, one EditText, two
 * ImageViews, two TextViews, and a nested ItemNewBackLayoutBinding for the activity_reg_back_ll
 * child. Callers get an instance from either inflate overload, both of which end in bind, or from
 * bind directly with a view that is already inflated. bind resolves each ID once, in the order the
 * fields are declared, and throws on the first ID it cannot find, so a returned instance never has
 * a null field.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityRegister2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A binding rather than a View: its getRoot() gives the RelativeLayout found by
     * activity_reg_back_ll, and its backNewIv field gives the image inside it.
     */
    @NonNull
    public final ItemNewBackLayoutBinding activityRegBackLl;

    @NonNull
    public final EditText et1Login;

    @NonNull
    public final ImageView ivSelectConfirm;

    @NonNull
    public final ImageView registerDel;

    @NonNull
    public final TextView registerTvPact;

    @NonNull
    public final TextView registerVerify;

    /**
     * Called only by bind. It stores each reference without checks or copies.
     */
    private ActivityRegister2Binding(@NonNull LinearLayout rootView,
            @NonNull ItemNewBackLayoutBinding activityRegBackLl, @NonNull EditText et1Login,
            @NonNull ImageView ivSelectConfirm, @NonNull ImageView registerDel,
            @NonNull TextView registerTvPact, @NonNull TextView registerVerify) {
        this.rootView = rootView;
        this.activityRegBackLl = activityRegBackLl;
        this.et1Login = et1Login;
        this.ivSelectConfirm = ivSelectConfirm;
        this.registerDel = registerDel;
        this.registerTvPact = registerTvPact;
        this.registerVerify = registerVerify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller is responsible for placing
        // getRoot() into a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches separately, so bind always receives the layout's own
        // LinearLayout root rather than parent.
        View root = inflater.inflate(R.layout.activity_register_2, parent, false);
        if (attachToParent) {
            // When this branch runs, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose root is a LinearLayout and whose children carry all six IDs, not
     * only on views inflated by this class.
     */
    @NonNull
    public static ActivityRegister2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.activity_reg_back_ll;
            View activityRegBackLl = ViewBindings.findChildViewById(rootView, id);
            if (activityRegBackLl == null) {
                break missingId;
            }
            // Binding the child immediately means a missing back_new_iv inside it aborts bind with
            // a message naming back_new_iv, before et1_login and the later IDs are checked.
            ItemNewBackLayoutBinding binding_activityRegBackLl = ItemNewBackLayoutBinding.bind(activityRegBackLl);

            id = R.id.et1_login;
            EditText et1Login = ViewBindings.findChildViewById(rootView, id);
            if (et1Login == null) {
                break missingId;
            }

            id = R.id.iv_select_confirm;
            ImageView ivSelectConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectConfirm == null) {
                break missingId;
            }

            id = R.id.register_del;
            ImageView registerDel = ViewBindings.findChildViewById(rootView, id);
            if (registerDel == null) {
                break missingId;
            }

            id = R.id.register_tv_pact;
            TextView registerTvPact = ViewBindings.findChildViewById(rootView, id);
            if (registerTvPact == null) {
                break missingId;
            }

            id = R.id.register_verify;
            TextView registerVerify = ViewBindings.findChildViewById(rootView, id);
            if (registerVerify == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The root cast throws ClassCastException
            // if rootView is not a LinearLayout.
            return new ActivityRegister2Binding((LinearLayout) rootView, binding_activityRegBackLl, et1Login,
                    ivSelectConfirm, registerDel, registerTvPact, registerVerify);
        }
        // id still holds the ID whose lookup returned null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
