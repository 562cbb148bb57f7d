/*
 * Gives typed access to the views of the activity_immessagedetail layout, which include a header,
 * three RelativeLayout rows holding switch buttons, a send-group area and three divider views.
 * Both inflate methods create the view tree and then call bind. bind resolves the fifteen required
 * children by ID, in field order, and passes them to the private constructor along with the root.
 * If any child is absent, the lookup stops at that ID and an exception naming it is thrown, so
 * every field of a returned instance is non-null.
 */
package com.norrarix.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.norrarix.message.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityImmessagedetailBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clearMsgRecord;

    /**
     * The view is typed as the CircleImageView from the ddbeslibrary widget package, so the view
     * under headIcon must be that class for the assignment in bind to succeed.
     */
    @NonNull
    public final CircleImageView headIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConstraintLayout personInfo;

    @NonNull
    public final RelativeLayout rlComplainContain;

    @NonNull
    public final RelativeLayout rlDistorbContain;

    @NonNull
    public final RelativeLayout rlTopbtnContain;

    @NonNull
    public final ConstraintLayout sendGroupLayout;

    @NonNull
    public final ImageView sendGroupMsgIv;

    @NonNull
    public final TextView sendGroupMsgTv;

    /**
     * Both switches are the SwitchButton widget from the com.kyleduo library, not the platform
     * Switch.
     */
    @NonNull
    public final SwitchButton switchDisturbButten;

    @NonNull
    public final SwitchButton switchTopButten;

    /**
     * The three view_line fields are typed as plain View, so any view class under those IDs
     * satisfies the lookup.
     */
    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    @NonNull
    public final View viewLine3;

    /**
     * The constructor is private, which leaves bind as the only source of instances; it only
     * stores the references it is given.
     */
    private ActivityImmessagedetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView clearMsgRecord, @NonNull CircleImageView headIcon,
            @NonNull TextView nameText, @NonNull ConstraintLayout personInfo,
            @NonNull RelativeLayout rlComplainContain, @NonNull RelativeLayout rlDistorbContain,
            @NonNull RelativeLayout rlTopbtnContain,
            @NonNull ConstraintLayout sendGroupLayout, @NonNull ImageView sendGroupMsgIv,
            @NonNull TextView sendGroupMsgTv, @NonNull SwitchButton switchDisturbButten,
            @NonNull SwitchButton switchTopButten, @NonNull View viewLine1, @NonNull View viewLine2,
            @NonNull View viewLine3) {
        this.rootView = rootView;
        this.clearMsgRecord = clearMsgRecord;
        this.headIcon = headIcon;
        this.nameText = nameText;
        this.personInfo = personInfo;
        this.rlComplainContain = rlComplainContain;
        this.rlDistorbContain = rlDistorbContain;
        this.rlTopbtnContain = rlTopbtnContain;
        this.sendGroupLayout = sendGroupLayout;
        this.sendGroupMsgIv = sendGroupMsgIv;
        this.sendGroupMsgTv = sendGroupMsgTv;
        this.switchDisturbButten = switchDisturbButten;
        this.switchTopButten = switchTopButten;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImmessagedetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the root is left detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImmessagedetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching, so inflate only uses parent for
        // layout params and attaches by hand below; callers must supply a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_immessagedetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImmessagedetailBinding bind(@NonNull View rootView) {
        // The ID of the current lookup is kept here so the error path after the block can report
        // which view was missing.
        int id;
        // A null result breaks out of the labeled block past the return statement. Because lookups
        // follow field order, the reported ID is the earliest missing one: with both headIcon and
        // view_line2 absent, the message names headIcon.
        missingId: {
            id = R.id.clearMsgRecord;
            TextView clearMsgRecord = ViewBindings.findChildViewById(rootView, id);
            if (clearMsgRecord == null) {
                break missingId;
            }

            id = R.id.headIcon;
            CircleImageView headIcon = ViewBindings.findChildViewById(rootView, id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.personInfo;
            ConstraintLayout personInfo = ViewBindings.findChildViewById(rootView, id);
            if (personInfo == null) {
                break missingId;
            }

            id = R.id.rl_complain_contain;
            RelativeLayout rlComplainContain = ViewBindings.findChildViewById(rootView, id);
            if (rlComplainContain == null) {
                break missingId;
            }

            id = R.id.rl_distorb_contain;
            RelativeLayout rlDistorbContain = ViewBindings.findChildViewById(rootView, id);
            if (rlDistorbContain == null) {
                break missingId;
            }

            id = R.id.rl_topbtn_contain;
            RelativeLayout rlTopbtnContain = ViewBindings.findChildViewById(rootView, id);
            if (rlTopbtnContain == null) {
                break missingId;
            }

            id = R.id.sendGroupLayout;
            ConstraintLayout sendGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendGroupLayout == null) {
                break missingId;
            }

            id = R.id.sendGroupMsgIv;
            ImageView sendGroupMsgIv = ViewBindings.findChildViewById(rootView, id);
            if (sendGroupMsgIv == null) {
                break missingId;
            }

            id = R.id.sendGroupMsgTv;
            TextView sendGroupMsgTv = ViewBindings.findChildViewById(rootView, id);
            if (sendGroupMsgTv == null) {
                break missingId;
            }

            id = R.id.switch_disturb_butten;
            SwitchButton switchDisturbButten = ViewBindings.findChildViewById(rootView, id);
            if (switchDisturbButten == null) {
                break missingId;
            }

            id = R.id.switch_top_butten;
            SwitchButton switchTopButten = ViewBindings.findChildViewById(rootView, id);
            if (switchTopButten == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.view_line3;
            View viewLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine3 == null) {
                break missingId;
            }

            // The cast requires the root of the bound view to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ActivityImmessagedetailBinding((ConstraintLayout) rootView, clearMsgRecord,
                    headIcon, nameText, personInfo, rlComplainContain, rlDistorbContain,
                    rlTopbtnContain, sendGroupLayout, sendGroupMsgIv, sendGroupMsgTv,
                    switchDisturbButten, switchTopButten, viewLine1, viewLine2, viewLine3);
        }
        // The resource name comes back in "package:type/entry" form, so a missing
        // switch_top_butten is reported as "com.norrarix.message:id/switch_top_butten".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
