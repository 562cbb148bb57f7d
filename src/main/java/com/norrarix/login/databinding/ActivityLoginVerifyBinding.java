/*
 * Wraps the view tree of R.layout.activity_login_verify, whose root is a LinearLayout, in nine
 * typed references, so callers reach the children through fields instead of repeated lookups. Both
 * inflate overloads end in bind. bind resolves every child by ID once, builds a nested
 * ItemNewBackLayoutBinding for the login_verfiy_ll child, and hands everything to the private
 * constructor. Beyond these final references the instance holds no state. A layout lacking any
 * required ID makes bind throw rather than return a binding with null fields.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityLoginVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A binding for the child with ID login_verfiy_ll, built by ItemNewBackLayoutBinding.bind, so
     * the children inside it are reachable through this object rather than through a raw View.
     */
    @NonNull
    public final ItemNewBackLayoutBinding loginVerfiyLl;

    @NonNull
    public final TextView loginVerifyDesTv;

    /**
     * The four EditText fields come from login_verify_one_et through login_verify_four_et. Like
     * every field here, they are declared in alphabetical order of name (four, one, three, two),
     * not in numeric order.
     */
    @NonNull
    public final EditText loginVerifyFourEt;

    @NonNull
    public final EditText loginVerifyOneEt;

    @NonNull
    public final EditText loginVerifyThreeEt;

    @NonNull
    public final TextView loginVerifyTimeDesTv;

    @NonNull
    public final TextView loginVerifyToPwdTv;

    @NonNull
    public final EditText loginVerifyTwoEt;

    @NonNull
    public final View middleView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor itself does no checking.
     */
    private ActivityLoginVerifyBinding(@NonNull LinearLayout rootView,
            @NonNull ItemNewBackLayoutBinding loginVerfiyLl, @NonNull TextView loginVerifyDesTv,
            @NonNull EditText loginVerifyFourEt, @NonNull EditText loginVerifyOneEt,
            @NonNull EditText loginVerifyThreeEt, @NonNull TextView loginVerifyTimeDesTv,
            @NonNull TextView loginVerifyToPwdTv, @NonNull EditText loginVerifyTwoEt,
            @NonNull View middleView) {
        this.rootView = rootView;
        this.loginVerfiyLl = loginVerfiyLl;
        this.loginVerifyDesTv = loginVerifyDesTv;
        this.loginVerifyFourEt = loginVerifyFourEt;
        this.loginVerifyOneEt = loginVerifyOneEt;
        this.loginVerifyThreeEt = loginVerifyThreeEt;
        this.loginVerifyTimeDesTv = loginVerifyTimeDesTv;
        this.loginVerifyToPwdTv = loginVerifyToPwdTv;
        this.loginVerifyTwoEt = loginVerifyTwoEt;
        this.middleView = middleView;
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than the View declared
     * by the ViewBinding interface.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment leaves the root detached and without LayoutParams
        // derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with the attach flag false and attaches by hand afterwards. This way the
        // returned root is the layout's own LinearLayout rather than parent, which the cast in
        // bind needs, while parent still lets LayoutInflater build LayoutParams that suit it. If
        // attachToParent is true, parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in a fixed order, checking each for null before moving on. id always
     * holds the ID most recently tried, so when a lookup fails, the code after the labeled block
     * can name exactly that view. Example: if login_verify_des_tv is absent, login_verfiy_ll has
     * already been bound, id equals R.id.login_verify_des_tv, and the exception names that
     * resource.
     */
    @NonNull
    public static ActivityLoginVerifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.login_verfiy_ll;
            View loginVerfiyLl = ViewBindings.findChildViewById(rootView, id);
            if (loginVerfiyLl == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. If the child lacks back_new_iv,
            // that call throws its own NullPointerException naming back_new_iv, and the message
            // below is never reached.
            ItemNewBackLayoutBinding binding_loginVerfiyLl = ItemNewBackLayoutBinding.bind(loginVerfiyLl);

            id = R.id.login_verify_des_tv;
            TextView loginVerifyDesTv = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyDesTv == null) {
                break missingId;
            }

            id = R.id.login_verify_four_et;
            EditText loginVerifyFourEt = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyFourEt == null) {
                break missingId;
            }

            id = R.id.login_verify_one_et;
            EditText loginVerifyOneEt = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyOneEt == null) {
                break missingId;
            }

            id = R.id.login_verify_three_et;
            EditText loginVerifyThreeEt = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyThreeEt == null) {
                break missingId;
            }

            id = R.id.login_verify_time_des_tv;
            TextView loginVerifyTimeDesTv = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyTimeDesTv == null) {
                break missingId;
            }

            id = R.id.login_verify_to_pwd_tv;
            TextView loginVerifyToPwdTv = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyToPwdTv == null) {
                break missingId;
            }

            id = R.id.login_verify_two_et;
            EditText loginVerifyTwoEt = ViewBindings.findChildViewById(rootView, id);
            if (loginVerifyTwoEt == null) {
                break missingId;
            }

            id = R.id.middle_view;
            View middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            // The cast assumes the top-level view is a LinearLayout. A tree with a different root
            // type fails here with ClassCastException even though every child was found.
            return new ActivityLoginVerifyBinding((LinearLayout) rootView, binding_loginVerfiyLl, loginVerifyDesTv,
                    loginVerifyFourEt, loginVerifyOneEt, loginVerifyThreeEt, loginVerifyTimeDesTv, loginVerifyToPwdTv,
                    loginVerifyTwoEt, middleView);
        }
        // Reached only through a break, so id is the lookup that failed. getResourceName turns
        // that number into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
