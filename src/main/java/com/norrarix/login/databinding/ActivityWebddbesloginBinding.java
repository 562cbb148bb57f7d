/*
 * Gives typed access to nine children of R.layout.activity_webddbeslogin under a FrameLayout root:
 * six TextViews, one ImageView, and two RelativeLayouts, scanNoResultLayout and scanResultLayout.
 * Both inflate overloads feed bind, which checks the nine IDs in alphabetical order of field name.
 * bind either builds the instance through the private constructor or throws, naming the first
 * absent ID. No nested binding objects are created here, so the two RelativeLayouts are exposed
 * only as containers.
 */
package com.norrarix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.login.R;

public final class ActivityWebddbesloginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cancleLogin1;

    @NonNull
    public final TextView confirmLogin1;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final ImageView scanImage;

    /**
     * Held as a plain RelativeLayout, with no binding object over its contents; any views inside
     * it that this class exposes have their own fields.
     */
    @NonNull
    public final RelativeLayout scanNoResultLayout;

    @NonNull
    public final TextView scanNoResultText;

    @NonNull
    public final TextView scanNoToDo;

    @NonNull
    public final RelativeLayout scanResultLayout;

    @NonNull
    public final TextView toDo;

    /**
     * Receives the nine references in bind's lookup order, each already checked for null.
     */
    private ActivityWebddbesloginBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cancleLogin1, @NonNull TextView confirmLogin1,
            @NonNull TextView loginText, @NonNull ImageView scanImage,
            @NonNull RelativeLayout scanNoResultLayout, @NonNull TextView scanNoResultText,
            @NonNull TextView scanNoToDo, @NonNull RelativeLayout scanResultLayout,
            @NonNull TextView toDo) {
        this.rootView = rootView;
        this.cancleLogin1 = cancleLogin1;
        this.confirmLogin1 = confirmLogin1;
        this.loginText = loginText;
        this.scanImage = scanImage;
        this.scanNoResultLayout = scanNoResultLayout;
        this.scanNoResultText = scanNoResultText;
        this.scanNoToDo = scanNoToDo;
        this.scanResultLayout = scanResultLayout;
        this.toDo = toDo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebddbesloginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root comes back detached and without
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebddbesloginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag stays false, so inflate returns the layout's FrameLayout rather than
        // parent. parent is passed only so its LayoutParams type can be applied to the root.
        View root = inflater.inflate(R.layout.activity_webddbeslogin, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebddbesloginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.cancleLogin1;
            TextView cancleLogin1 = ViewBindings.findChildViewById(rootView, id);
            if (cancleLogin1 == null) {
                break missingId;
            }

            id = R.id.confirmLogin1;
            TextView confirmLogin1 = ViewBindings.findChildViewById(rootView, id);
            if (confirmLogin1 == null) {
                break missingId;
            }

            id = R.id.loginText;
            TextView loginText = ViewBindings.findChildViewById(rootView, id);
            if (loginText == null) {
                break missingId;
            }

            id = R.id.scanImage;
            ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
            if (scanImage == null) {
                break missingId;
            }

            id = R.id.scanNoResultLayout;
            RelativeLayout scanNoResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (scanNoResultLayout == null) {
                break missingId;
            }

            id = R.id.scanNoResultText;
            TextView scanNoResultText = ViewBindings.findChildViewById(rootView, id);
            if (scanNoResultText == null) {
                break missingId;
            }

            id = R.id.scanNoToDo;
            TextView scanNoToDo = ViewBindings.findChildViewById(rootView, id);
            if (scanNoToDo == null) {
                break missingId;
            }

            id = R.id.scanResultLayout;
            RelativeLayout scanResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (scanResultLayout == null) {
                break missingId;
            }

            id = R.id.toDo;
            TextView toDo = ViewBindings.findChildViewById(rootView, id);
            if (toDo == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast to FrameLayout throws ClassCastException if the
            // bound view has a different type.
            return new ActivityWebddbesloginBinding((FrameLayout) rootView, cancleLogin1, confirmLogin1, loginText,
                    scanImage, scanNoResultLayout, scanNoResultText, scanNoToDo, scanResultLayout, toDo);
        }
        // id is the lookup that returned null. Its resource name makes the NullPointerException
        // message point at the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
