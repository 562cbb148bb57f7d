/*
 * Binds layout activity_personinfo_layout, whose root is a ScrollView, to 29 final fields for its
 * image, container and text views. inflate creates the tree and passes it to bind. bind runs one
 * lookup per field in a fixed order and throws at the first child it cannot find. When all are
 * found, bind passes them with the root to the private constructor. Nothing changes after
 * construction, so a caller holding a binding can use every field without null checks.
 */
package com.dalvirix.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvirix.personal.R;
import com.norrarix.ddbeslibrary.widget.CircleImageView;

public final class ActivityPersoninfoLayoutBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it as ScrollView so callers get the scrolling container
     * without a cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView ivAreaArrow;

    @NonNull
    public final ImageView ivBirthdayArrow;

    @NonNull
    public final ImageView ivCompanyLogo;

    @NonNull
    public final ImageView ivEmailArrow;

    /**
     * Declared as CircleImageView rather than ImageView, so bind needs the view with id iv_header
     * to be of that class; a plain ImageView there makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView ivHeader;

    @NonNull
    public final ImageView ivNameArrow;

    @NonNull
    public final ImageView ivPersonArrow;

    @NonNull
    public final ImageView ivQr;

    @NonNull
    public final ImageView ivQrArrow;

    @NonNull
    public final ImageView ivSexArrow;

    @NonNull
    public final ImageView ivSexIcon;

    @NonNull
    public final ImageView ivWokArrow;

    /**
     * Despite the rl prefix this field is a LinearLayout, so code that treats it as a
     * RelativeLayout will not compile.
     */
    @NonNull
    public final LinearLayout rlAreaLayout;

    @NonNull
    public final RelativeLayout rlBirthdayLayout;

    /**
     * Another rl-prefixed field whose type differs from RelativeLayout; the view with id
     * rl_company_layout must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rlCompanyLayout;

    @NonNull
    public final RelativeLayout rlEmailLayout;

    @NonNull
    public final RelativeLayout rlIconLayout;

    @NonNull
    public final RelativeLayout rlNameLayout;

    @NonNull
    public final RelativeLayout rlQrLayout;

    @NonNull
    public final RelativeLayout rlSexLayout;

    @NonNull
    public final RelativeLayout rlWorkLayout;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOrgTitle;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvWork;

    /**
     * Takes its arguments in the same order bind finds them, which is alphabetical by id; since
     * many share a type, swapping two ImageView or TextView arguments would still compile but bind
     * the wrong views.
     */
    private ActivityPersoninfoLayoutBinding(@NonNull ScrollView rootView,
            @NonNull ImageView ivAreaArrow, @NonNull ImageView ivBirthdayArrow,
            @NonNull ImageView ivCompanyLogo, @NonNull ImageView ivEmailArrow,
            @NonNull CircleImageView ivHeader, @NonNull ImageView ivNameArrow,
            @NonNull ImageView ivPersonArrow, @NonNull ImageView ivQr,
            @NonNull ImageView ivQrArrow, @NonNull ImageView ivSexArrow,
            @NonNull ImageView ivSexIcon, @NonNull ImageView ivWokArrow,
            @NonNull LinearLayout rlAreaLayout, @NonNull RelativeLayout rlBirthdayLayout,
            @NonNull ConstraintLayout rlCompanyLayout, @NonNull RelativeLayout rlEmailLayout,
            @NonNull RelativeLayout rlIconLayout, @NonNull RelativeLayout rlNameLayout,
            @NonNull RelativeLayout rlQrLayout, @NonNull RelativeLayout rlSexLayout,
            @NonNull RelativeLayout rlWorkLayout, @NonNull TextView tvArea,
            @NonNull TextView tvBirthday, @NonNull TextView tvCompanyName,
            @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvOrgTitle,
            @NonNull TextView tvSex, @NonNull TextView tvWork) {
        this.rootView = rootView;
        this.ivAreaArrow = ivAreaArrow;
        this.ivBirthdayArrow = ivBirthdayArrow;
        this.ivCompanyLogo = ivCompanyLogo;
        this.ivEmailArrow = ivEmailArrow;
        this.ivHeader = ivHeader;
        this.ivNameArrow = ivNameArrow;
        this.ivPersonArrow = ivPersonArrow;
        this.ivQr = ivQr;
        this.ivQrArrow = ivQrArrow;
        this.ivSexArrow = ivSexArrow;
        this.ivSexIcon = ivSexIcon;
        this.ivWokArrow = ivWokArrow;
        this.rlAreaLayout = rlAreaLayout;
        this.rlBirthdayLayout = rlBirthdayLayout;
        this.rlCompanyLayout = rlCompanyLayout;
        this.rlEmailLayout = rlEmailLayout;
        this.rlIconLayout = rlIconLayout;
        this.rlNameLayout = rlNameLayout;
        this.rlQrLayout = rlQrLayout;
        this.rlSexLayout = rlSexLayout;
        this.rlWorkLayout = rlWorkLayout;
        this.tvArea = tvArea;
        this.tvBirthday = tvBirthday;
        this.tvCompanyName = tvCompanyName;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvOrgTitle = tvOrgTitle;
        this.tvSex = tvSex;
        this.tvWork = tvWork;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersoninfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_ attributes produce no LayoutParams until a
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersoninfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the ScrollView itself rather than parent;
        // parent still shapes its layout parameters, and addView then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_personinfo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersoninfoLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the exception path after it can still read which
        // lookup failed.
        int id;
        // Each lookup stores its id before searching, and a null result breaks straight to the
        // error path, so the rest are skipped. The order is alphabetical by id: if iv_qr and
        // tv_email are both absent, the message names iv_qr, and a missing tv_work is found only
        // after the 28 earlier lookups succeed.
        missingId: {
            id = R.id.iv_area_arrow;
            // The search runs below rootView, so views nested inside the ScrollView's single
            // content child are found.
            ImageView ivAreaArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAreaArrow == null) {
                break missingId;
            }

            id = R.id.iv_birthday_arrow;
            ImageView ivBirthdayArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBirthdayArrow == null) {
                break missingId;
            }

            id = R.id.iv_company_logo;
            ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivCompanyLogo == null) {
                break missingId;
            }

            id = R.id.iv_email_arrow;
            ImageView ivEmailArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailArrow == null) {
                break missingId;
            }

            id = R.id.iv_header;
            // A view with this id but another class passes the null check only by failing earlier,
            // at this assignment, with ClassCastException rather than the missing-id message.
            CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_name_arrow;
            ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivNameArrow == null) {
                break missingId;
            }

            id = R.id.iv_person_arrow;
            ImageView ivPersonArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonArrow == null) {
                break missingId;
            }

            id = R.id.iv_qr;
            ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.iv_qr_arrow;
            ImageView ivQrArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivQrArrow == null) {
                break missingId;
            }

            id = R.id.iv_sex_arrow;
            ImageView ivSexArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSexArrow == null) {
                break missingId;
            }

            id = R.id.iv_sex_icon;
            ImageView ivSexIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSexIcon == null) {
                break missingId;
            }

            id = R.id.iv_wok_arrow;
            ImageView ivWokArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivWokArrow == null) {
                break missingId;
            }

            // From here the containers are looked up; their mixed types (LinearLayout,
            // ConstraintLayout, RelativeLayout) must match the layout's tags or the assignments
            // throw ClassCastException.
            id = R.id.rl_area_layout;
            LinearLayout rlAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAreaLayout == null) {
                break missingId;
            }

            id = R.id.rl_birthday_layout;
            RelativeLayout rlBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBirthdayLayout == null) {
                break missingId;
            }

            id = R.id.rl_company_layout;
            ConstraintLayout rlCompanyLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlCompanyLayout == null) {
                break missingId;
            }

            id = R.id.rl_email_layout;
            RelativeLayout rlEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlEmailLayout == null) {
                break missingId;
            }

            id = R.id.rl_icon_layout;
            RelativeLayout rlIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlIconLayout == null) {
                break missingId;
            }

            id = R.id.rl_name_layout;
            RelativeLayout rlNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlNameLayout == null) {
                break missingId;
            }

            id = R.id.rl_qr_layout;
            RelativeLayout rlQrLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlQrLayout == null) {
                break missingId;
            }

            id = R.id.rl_sex_layout;
            RelativeLayout rlSexLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlSexLayout == null) {
                break missingId;
            }

            id = R.id.rl_work_layout;
            RelativeLayout rlWorkLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlWorkLayout == null) {
                break missingId;
            }

            // The text views come last because the order is alphabetical, so a missing text view
            // is reported only when every image view and container was found.
            id = R.id.tv_area;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_company_name;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_org_title;
            TextView tvOrgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrgTitle == null) {
                break missingId;
            }

            id = R.id.tv_sex;
            TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tv_work;
            TextView tvWork = ViewBindings.findChildViewById(rootView, id);
            if (tvWork == null) {
                break missingId;
            }

            // Reached only after all 29 lookups returned non-null; the cast throws
            // ClassCastException if bind was given a view whose class is not ScrollView.
            return new ActivityPersoninfoLayoutBinding((ScrollView) rootView, ivAreaArrow,
                    ivBirthdayArrow, ivCompanyLogo, ivEmailArrow, ivHeader, ivNameArrow,
                    ivPersonArrow, ivQr, ivQrArrow, ivSexArrow, ivSexIcon, ivWokArrow, rlAreaLayout,
                    rlBirthdayLayout, rlCompanyLayout, rlEmailLayout, rlIconLayout, rlNameLayout,
                    rlQrLayout, rlSexLayout, rlWorkLayout, tvArea, tvBirthday, tvCompanyName,
                    tvEmail, tvName, tvOrgTitle, tvSex, tvWork);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_org_title produces
        // "Missing required view with ID: <package>:id/tv_org_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
