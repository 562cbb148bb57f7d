/*
 * Binds R.layout.activity_verify_2 to eight typed fields under a LinearLayout root: four
 * EditTexts, two TextViews, a plain View and a nested ItemNewBackLayoutBinding. Calls flow from
 * inflate to bind to the private constructor, and bind can also be called on its own with an
 * existing view. Lookups follow the alphabetical order of the field names, starting with
 * middle_view and new_back_layout. The first lookup that returns null ends the process with a
 * NullPointerException naming the missing resource.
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

public final class ActivityVerify2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View middleView;

    /**
     * A binding over the child with ID new_back_layout. It holds that child's RelativeLayout root
     * and its back_new_iv image.
     */
    @NonNull
    public final ItemNewBackLayoutBinding newBackLayout;

    /**
     * The four EditTexts come from verify_one_et through verify_four_et. They are declared and
     * looked up in name order (four, one, three, two), not in numeric order.
     */
    @NonNull
    public final EditText verifyFourEt;

    @NonNull
    public final EditText verifyOneEt;

    @NonNull
    public final TextView verifyPhone;

    @NonNull
    public final TextView verifyRetry;

    @NonNull
    public final EditText verifyThreeEt;

    @NonNull
    public final EditText verifyTwoEt;

    /**
     * Private, so only bind creates instances, and only once every argument is known to be
     * non-null.
     */
    private ActivityVerify2Binding(@NonNull LinearLayout rootView, @NonNull View middleView,
            @NonNull ItemNewBackLayoutBinding newBackLayout, @NonNull EditText verifyFourEt,
            @NonNull EditText verifyOneEt, @NonNull TextView verifyPhone,
            @NonNull TextView verifyRetry, @NonNull EditText verifyThreeEt,
            @NonNull EditText verifyTwoEt) {
        this.rootView = rootView;
        this.middleView = middleView;
        this.newBackLayout = newBackLayout;
        this.verifyFourEt = verifyFourEt;
        this.verifyOneEt = verifyOneEt;
        this.verifyPhone = verifyPhone;
        this.verifyRetry = verifyRetry;
        this.verifyThreeEt = verifyThreeEt;
        this.verifyTwoEt = verifyTwoEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerify2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerify2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the attach flag false keeps the return value as the LinearLayout root
        // that bind casts, not parent. Attachment, if requested, follows via addView, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_verify_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if verify_phone is missing, bind first resolves middle_view, new_back_layout
     * (including its nested bind), verify_four_et and verify_one_et. The null result for
     * verify_phone then breaks out with id set to R.id.verify_phone, and verify_retry and the IDs
     * after it are never looked up.
     */
    @NonNull
    public static ActivityVerify2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.middle_view;
            View middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            id = R.id.new_back_layout;
            View newBackLayout = ViewBindings.findChildViewById(rootView, id);
            if (newBackLayout == null) {
                break missingId;
            }
            // Any failure inside this nested bind, such as a missing back_new_iv or a child that
            // is not a RelativeLayout, propagates from here, and the remaining IDs are not
            // checked.
            ItemNewBackLayoutBinding binding_newBackLayout = ItemNewBackLayoutBinding.bind(newBackLayout);

            id = R.id.verify_four_et;
            EditText verifyFourEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyFourEt == null) {
                break missingId;
            }

            id = R.id.verify_one_et;
            EditText verifyOneEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyOneEt == null) {
                break missingId;
            }

            id = R.id.verify_phone;
            TextView verifyPhone = ViewBindings.findChildViewById(rootView, id);
            if (verifyPhone == null) {
                break missingId;
            }

            id = R.id.verify_retry;
            TextView verifyRetry = ViewBindings.findChildViewById(rootView, id);
            if (verifyRetry == null) {
                break missingId;
            }

            id = R.id.verify_three_et;
            EditText verifyThreeEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyThreeEt == null) {
                break missingId;
            }

            id = R.id.verify_two_et;
            EditText verifyTwoEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyTwoEt == null) {
                break missingId;
            }

            // All eight lookups succeeded. The cast requires the root to be a LinearLayout, or
            // ClassCastException is thrown.
            return new ActivityVerify2Binding((LinearLayout) rootView, middleView, binding_newBackLayout,
                    verifyFourEt, verifyOneEt, verifyPhone, verifyRetry, verifyThreeEt, verifyTwoEt);
        }
        // Turns the failed numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
