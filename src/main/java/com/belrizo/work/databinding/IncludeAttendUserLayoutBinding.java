/*
 * Gives typed access to the views of the attendance user block: a CameraView with two TextViews, a
 * CircleImageView, a LinearLayout and four user TextViews. bind is the only way to get an
 * instance. It looks up all nine views by ID under a ConstraintLayout root and returns them
 * together, or throws a NullPointerException naming the first ID it could not find.
 * FragmentAttenBinding calls bind on the view it finds at R.id.attend_user_layout.
 */
package com.belrizo.work.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.belrizo.work.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Field order does not matter here (rootView sits among the public fields); only the constructor
 * parameter order has to match the call in bind.
 */
public final class IncludeAttendUserLayoutBinding implements ViewBinding {
    public final CameraView camera;
    public final TextView cameraCloseTv;
    public final TextView cameraShotTv;
    public final CircleImageView ivAvatar;
    public final LinearLayout rulsContainLl;
    /**
     * Stored after bind casts the given view to ConstraintLayout; returned by getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView tvUserAttendName;
    public final TextView tvUserAttendRule;
    public final TextView tvUserDept;
    public final TextView tvUserName;

    /**
     * Parameters follow the lookup order in bind. Six are TextViews, so bind must pass textView3
     * to textView6 in exactly this order: tvUserAttendName, tvUserAttendRule, tvUserDept,
     * tvUserName. A swap would compile but put text in the wrong view.
     */
    private IncludeAttendUserLayoutBinding(ConstraintLayout rootView, CameraView camera, TextView cameraCloseTv, TextView cameraShotTv, CircleImageView ivAvatar, LinearLayout rulsContainLl, TextView tvUserAttendName, TextView tvUserAttendRule, TextView tvUserDept, TextView tvUserName) {
        this.rootView = rootView;
        this.camera = camera;
        this.cameraCloseTv = cameraCloseTv;
        this.cameraShotTv = cameraShotTv;
        this.ivAvatar = ivAvatar;
        this.rulsContainLl = rulsContainLl;
        this.tvUserAttendName = tvUserAttendName;
        this.tvUserAttendRule = tvUserAttendRule;
        this.tvUserDept = tvUserDept;
        this.tvUserName = tvUserName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Nine nested lookups, each preceded by reassigning id. Example: if R.id.iv_avatar is missing,
     * the CameraView and both TextViews before it are found, and id is left at R.id.iv_avatar. The
     * message names iv_avatar, and ruls_contain_ll and the four user TextViews are never checked.
     */
    public static IncludeAttendUserLayoutBinding bind(View rootView) {
        int id = R.id.camera;
        // A view with this ID but another class fails here with ClassCastException rather than
        // reaching the NullPointerException below.
        CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
        if (cameraView != null) {
            id = R.id.camera_close_tv;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = R.id.camera_shot_tv;
                TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = R.id.iv_avatar;
                    CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
                    if (circleImageView != null) {
                        id = R.id.ruls_contain_ll;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            id = R.id.tv_user_attend_name;
                            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                            if (textView3 != null) {
                                id = R.id.tv_user_attend_rule;
                                TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                if (textView4 != null) {
                                    id = R.id.tv_user_dept;
                                    TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView5 != null) {
                                        id = R.id.tv_user_name;
                                        TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView6 != null) {
                                            // The cast to ConstraintLayout happens only after all
                                            // nine lookups succeed. A root of another type throws
                                            // ClassCastException, including when
                                            // FragmentAttenBinding passes in its include.
                                            return new IncludeAttendUserLayoutBinding((ConstraintLayout) rootView, cameraView, textView, textView2, circleImageView, linearLayout, textView3, textView4, textView5, textView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remaining id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
