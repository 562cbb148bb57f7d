/*
 * Binds the view tree of R.layout.activity_phoneverify_layout, whose root is a ConstraintLayout,
 * to nine typed fields: four TextViews, two ImageViews, one plain View, one EditText and one
 * nested ConstraintLayout. The inflate overloads create the tree and pass it to bind. bind looks
 * up each child ID in turn and either builds the binding through the private constructor or throws
 * an exception naming the first ID it could not find. Unlike the login verify, register and verify
 * bindings, this one builds no nested binding object.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityPhoneverifyLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView agreeText;

    /**
     * Stored separately from rootView even though both are ConstraintLayouts. getRoot returns
     * rootView, never this field.
     */
    @NonNull
    public final ConstraintLayout clRootLayout;

    @NonNull
    public final ImageView del1Phone;

    @NonNull
    public final TextView findPasswordText;

    @NonNull
    public final ImageView hasReadedPrivacy;

    /**
     * Typed as a plain View, so widget-specific methods need a cast. The lookup accepts a view of
     * any type with ID line.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView phoneConfirm;

    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final TextView textTodo;

    /**
     * Takes the references in the same order bind looks them up, and only after bind has checked
     * each one for null.
     */
    private ActivityPhoneverifyLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView agreeText, @NonNull ConstraintLayout clRootLayout,
            @NonNull ImageView del1Phone, @NonNull TextView findPasswordText,
            @NonNull ImageView hasReadedPrivacy, @NonNull View line,
            @NonNull TextView phoneConfirm, @NonNull EditText phoneEdit,
            @NonNull TextView textTodo) {
        this.rootView = rootView;
        this.agreeText = agreeText;
        this.clRootLayout = clRootLayout;
        this.del1Phone = del1Phone;
        this.findPasswordText = findPasswordText;
        this.hasReadedPrivacy = hasReadedPrivacy;
        this.line = line;
        this.phoneConfirm = phoneConfirm;
        this.phoneEdit = phoneEdit;
        this.textTodo = textTodo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneverifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the root detached and without
        // LayoutParams derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneverifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping the attach flag false lets LayoutInflater size the root's
        // LayoutParams for parent. It also makes inflate return the ConstraintLayout itself, which
        // the cast in bind requires. Attaching is done by hand right after.
        View root = inflater.inflate(R.layout.activity_phoneverify_layout, parent, false);
        // A true flag with a null parent calls addView on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneverifyLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this block, skipping every later lookup, and leaves the
        // failing ID in id. Example: if agreeText and cl_root_layout are present but del1_phone is
        // absent, the break happens on the third lookup and the exception names del1_phone.
        missingId: {
            id = R.id.agreeText;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.cl_root_layout;
            ConstraintLayout clRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (clRootLayout == null) {
                break missingId;
            }

            id = R.id.del1_phone;
            ImageView del1Phone = ViewBindings.findChildViewById(rootView, id);
            if (del1Phone == null) {
                break missingId;
            }

            id = R.id.findPasswordText;
            TextView findPasswordText = ViewBindings.findChildViewById(rootView, id);
            if (findPasswordText == null) {
                break missingId;
            }

            id = R.id.has_readed_privacy;
            ImageView hasReadedPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (hasReadedPrivacy == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.phone_confirm;
            TextView phoneConfirm = ViewBindings.findChildViewById(rootView, id);
            if (phoneConfirm == null) {
                break missingId;
            }

            id = R.id.phoneEdit;
            EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.textTodo;
            TextView textTodo = ViewBindings.findChildViewById(rootView, id);
            if (textTodo == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast to ConstraintLayout means
            // binding a view of any other type throws ClassCastException here.
            return new ActivityPhoneverifyLayoutBinding((ConstraintLayout) rootView, agreeText, clRootLayout,
                    del1Phone, findPasswordText, hasReadedPrivacy, line, phoneConfirm, phoneEdit, textTodo);
        }
        // Converts the numeric ID into its resource name, so the NullPointerException message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
