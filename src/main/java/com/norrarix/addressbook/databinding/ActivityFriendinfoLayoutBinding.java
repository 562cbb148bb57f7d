/*
 * Turns the activity_friendinfo_layout view tree into one object whose final fields hold each
 * child view, looked up by id. Both inflate overloads end in bind. bind does every lookup in a
 * fixed order and then passes all the results to the private constructor in a single call. Nothing
 * is stored outside the instance, and no field changes after construction. The child found under
 * friend_complain_layout is not kept as a view; it is wrapped by ItemComplainLayoutBinding.bind,
 * so that binding is built partway through this one. getRoot returns the very view that bind was
 * given.
 */
package com.norrarix.addressbook.databinding;

import com.norrarix.addressbook.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.ddbeslibrary.widget.CircleImageView;

/**
 * Binds the views of R.layout.activity_friendinfo_layout to typed fields. Instances come only from
 * bind, which checks every listed id before construction, so each public field is non-null for the
 * life of the binding. Any id added, renamed or removed in the layout has to be matched here in
 * the fields, the constructor and bind. A lookup for an id the inflated layout lacks makes bind
 * throw at runtime, even when R.id still has that id from another layout.
 */
public final class ActivityFriendinfoLayoutBinding implements ViewBinding {
    /**
     * Typed as TextView, so bind's cast also accepts a subclass under this id. A view of an
     * unrelated class passes the null check but then fails the cast with ClassCastException, not
     * with the missing-view message.
     */
    public final TextView address;
    /**
     * Like every ConstraintLayout field, this one is filled through a cast to androidx's
     * ConstraintLayout. A layout that puts another container class under this id fails at bind
     * time, not at first use.
     */
    public final ConstraintLayout cdTop;
    public final ConstraintLayout clAddFriend;
    public final ConstraintLayout clCallLayout;
    public final ConstraintLayout clFriendBottomLayout;
    public final ConstraintLayout clFriendDetailLayout;
    /**
     * A child found under cl_friend_root_layout, separate from rootView. bind never compares the
     * two, so this field is not what getRoot returns.
     */
    public final ConstraintLayout clFriendRootLayout;
    public final ConstraintLayout clOrgInfoLayout;
    public final ConstraintLayout clSendEmailLayout;
    public final ConstraintLayout clSendLayout;
    public final ConstraintLayout clTopBar;
    public final TextView date;
    public final TextView email;
    /**
     * Kept as a plain View, so bind applies no cast and any widget under id empty is accepted.
     * Code that needs a narrower type has to cast it itself.
     */
    public final View empty;
    public final TextView etAddress;
    /**
     * A nested binding rather than a view. bind builds it from the child under
     * friend_complain_layout before it looks up any id that follows.
     */
    public final ItemComplainLayoutBinding friendComplainLayout;
    public final ImageView ivAddFriend;
    public final ImageView ivApprovalTag;
    public final ImageView ivBack;
    public final ImageView ivCallIcon;
    public final ImageView ivGender;
    public final ImageView ivRight;
    public final ImageView ivSendEmailIcon;
    public final ImageView ivSendMsg;
    /**
     * Typed as CircleImageView, not ImageView. The view under iv_user_icon must be that class or a
     * subclass for bind's cast to pass.
     */
    public final CircleImageView ivUserIcon;
    /**
     * This and the other three line fields are plain Views with no cast, so for them only presence
     * under the id is checked.
     */
    public final View lineBirthday;
    public final View lineEtAddress;
    public final View linePhone;
    public final View lineProfession;
    public final ConstraintLayout lvTop;
    public final ImageView next;
    public final TextView phone;
    public final TextView profession;
    /**
     * Private and reachable only through getRoot. It is the object passed to bind, cast, not a
     * child looked up by id.
     */
    private final ConstraintLayout rootView;
    public final TextView tvAddFriend;
    public final TextView tvAge;
    public final TextView tvBirthday;
    public final TextView tvCallTitle;
    public final TextView tvDeptName;
    public final TextView tvDeptSelect;
    public final TextView tvEmail;
    public final TextView tvLogoutDelete;
    public final TextView tvLogoutTip;
    public final TextView tvName;
    public final TextView tvOrgInfo;
    public final TextView tvPageTitle;
    public final TextView tvPhone;
    public final TextView tvProfession;
    public final TextView tvRemarkName;
    public final TextView tvSendEmailTitle;
    public final TextView tvSendInvite;
    /**
     * Last in bind's lookup order, so it is reached only after every other id has been found.
     */
    public final ConstraintLayout viewBgFriendTop;

    /**
     * Takes every view by position, in field order. Long runs of parameters share a type, so
     * swapping two arguments in bind's call still compiles but binds the wrong view to a field. No
     * null check happens here; bind is the only caller and passes only non-null values.
     */
    private ActivityFriendinfoLayoutBinding(ConstraintLayout rootView, TextView address, ConstraintLayout cdTop, ConstraintLayout clAddFriend, ConstraintLayout clCallLayout, ConstraintLayout clFriendBottomLayout, ConstraintLayout clFriendDetailLayout, ConstraintLayout clFriendRootLayout, ConstraintLayout clOrgInfoLayout, ConstraintLayout clSendEmailLayout, ConstraintLayout clSendLayout, ConstraintLayout clTopBar, TextView date, TextView email, View empty, TextView etAddress, ItemComplainLayoutBinding friendComplainLayout, ImageView ivAddFriend, ImageView ivApprovalTag, ImageView ivBack, ImageView ivCallIcon, ImageView ivGender, ImageView ivRight, ImageView ivSendEmailIcon, ImageView ivSendMsg, CircleImageView ivUserIcon, View lineBirthday, View lineEtAddress, View linePhone, View lineProfession, ConstraintLayout lvTop, ImageView next, TextView phone, TextView profession, TextView tvAddFriend, TextView tvAge, TextView tvBirthday, TextView tvCallTitle, TextView tvDeptName, TextView tvDeptSelect, TextView tvEmail, TextView tvLogoutDelete, TextView tvLogoutTip, TextView tvName, TextView tvOrgInfo, TextView tvPageTitle, TextView tvPhone, TextView tvProfession, TextView tvRemarkName, TextView tvSendEmailTitle, TextView tvSendInvite, ConstraintLayout viewBgFriendTop) {
        this.rootView = rootView;
        this.address = address;
        this.cdTop = cdTop;
        this.clAddFriend = clAddFriend;
        this.clCallLayout = clCallLayout;
        this.clFriendBottomLayout = clFriendBottomLayout;
        this.clFriendDetailLayout = clFriendDetailLayout;
        this.clFriendRootLayout = clFriendRootLayout;
        this.clOrgInfoLayout = clOrgInfoLayout;
        this.clSendEmailLayout = clSendEmailLayout;
        this.clSendLayout = clSendLayout;
        this.clTopBar = clTopBar;
        this.date = date;
        this.email = email;
        this.empty = empty;
        this.etAddress = etAddress;
        // Stores the child binding exactly as bind built it; this class never looks inside it.
        this.friendComplainLayout = friendComplainLayout;
        this.ivAddFriend = ivAddFriend;
        this.ivApprovalTag = ivApprovalTag;
        this.ivBack = ivBack;
        this.ivCallIcon = ivCallIcon;
        this.ivGender = ivGender;
        this.ivRight = ivRight;
        this.ivSendEmailIcon = ivSendEmailIcon;
        this.ivSendMsg = ivSendMsg;
        this.ivUserIcon = ivUserIcon;
        this.lineBirthday = lineBirthday;
        this.lineEtAddress = lineEtAddress;
        this.linePhone = linePhone;
        this.lineProfession = lineProfession;
        this.lvTop = lvTop;
        this.next = next;
        this.phone = phone;
        this.profession = profession;
        this.tvAddFriend = tvAddFriend;
        this.tvAge = tvAge;
        this.tvBirthday = tvBirthday;
        this.tvCallTitle = tvCallTitle;
        this.tvDeptName = tvDeptName;
        this.tvDeptSelect = tvDeptSelect;
        this.tvEmail = tvEmail;
        this.tvLogoutDelete = tvLogoutDelete;
        this.tvLogoutTip = tvLogoutTip;
        this.tvName = tvName;
        this.tvOrgInfo = tvOrgInfo;
        this.tvPageTitle = tvPageTitle;
        this.tvPhone = tvPhone;
        this.tvProfession = tvProfession;
        this.tvRemarkName = tvRemarkName;
        this.tvSendEmailTitle = tvSendEmailTitle;
        this.tvSendInvite = tvSendInvite;
        this.viewBgFriendTop = viewBgFriendTop;
    }

    /**
     * A covariant return that narrows ViewBinding.getRoot's View to ConstraintLayout, so callers
     * get the concrete type without a cast. The value is fixed at construction.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given LayoutParams from
     * a parent. Placing getRoot() in a container is left to the caller.
     */
    public static ActivityFriendinfoLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and attaches it to viewGroup only when attachToParent is true. viewGroup
     * may be null only while attachToParent is false; with attachToParent true and a null
     * viewGroup, addView throws NullPointerException.
     */
    public static ActivityFriendinfoLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root and
        // not viewGroup. viewGroup still supplies the parent used to build the root's LayoutParams
        // from its layout_ attributes. bind below needs this root, not the parent.
        View root = layoutInflater.inflate(R.layout.activity_friendinfo_layout, viewGroup, false);
        if (attachToParent) {
            // Attaching here instead of through inflate keeps the return value the layout root in
            // both branches. It runs before bind, so if bind throws, the root stays added to
            // viewGroup.
            viewGroup.addView(root);
        }
        // Runs the same checks as when a caller binds a view it already has, so an inflated tree
        // that lacks an id still throws here.
        return bind(root);
    }

    /**
     * Looks up the ids in alphabetical order, each lookup nested inside the previous null check.
     * The first missing id stops the walk, and later ids are never looked up, so only that one id
     * is reported even if several are absent. The local id always holds the id of the latest
     * lookup, which is what the final throw names. Because bind may be handed a view that inflate
     * did not produce, it checks every id again rather than trusting where the view came from.
     */
    public static ActivityFriendinfoLayoutBinding bind(View view) {
        // Set to the first id before the first lookup, so a missing address view is named in the
        // message like any other.
        int id = R.id.address;
        TextView address = (TextView) ViewBindings.findChildViewById(view, id);
        if (address != null) {
            // Each step reassigns id before its lookup; without that, a failure here would be
            // reported under the previous id. Example: a layout that lacks cd_top sets id to
            // R.id.cd_top, gets null, skips every nested block and throws with cd_top's resource
            // name.
            id = R.id.cd_top;
            ConstraintLayout cdTop = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (cdTop != null) {
                id = R.id.cl_add_friend;
                ConstraintLayout clAddFriend = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (clAddFriend != null) {
                    id = R.id.cl_call_layout;
                    ConstraintLayout clCallLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (clCallLayout != null) {
                        id = R.id.cl_friend_bottom_layout;
                        ConstraintLayout clFriendBottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (clFriendBottomLayout != null) {
                            id = R.id.cl_friend_detail_layout;
                            ConstraintLayout clFriendDetailLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (clFriendDetailLayout != null) {
                                id = R.id.cl_friend_root_layout;
                                ConstraintLayout clFriendRootLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (clFriendRootLayout != null) {
                                    id = R.id.cl_org_info_layout;
                                    ConstraintLayout clOrgInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (clOrgInfoLayout != null) {
                                        id = R.id.cl_send_email_layout;
                                        ConstraintLayout clSendEmailLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (clSendEmailLayout != null) {
                                            id = R.id.cl_send_layout;
                                            ConstraintLayout clSendLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                            if (clSendLayout != null) {
                                                id = R.id.cl_top_bar;
                                                ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (clTopBar != null) {
                                                    id = R.id.date;
                                                    TextView date = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (date != null) {
                                                        id = R.id.email;
                                                        TextView email = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (email != null) {
                                                            id = R.id.empty;
                                                            // Left uncast to match the View field, so the null
                                                            // check is the only test applied to id empty.
                                                            View empty = ViewBindings.findChildViewById(view, id);
                                                            if (empty != null) {
                                                                id = R.id.et_address;
                                                                // A cast to TextView also succeeds if the layout
                                                                // puts an EditText under et_address, since EditText
                                                                // extends TextView.
                                                                TextView etAddress = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (etAddress != null) {
                                                                    id = R.id.friend_complain_layout;
                                                                    // Fetched as a plain View because it is not stored
                                                                    // itself; it becomes the input to the nested binding
                                                                    // on the next step.
                                                                    View friendComplainView = ViewBindings.findChildViewById(view, id);
                                                                    if (friendComplainView != null) {
                                                                        // Built before any later lookup. Nothing here
                                                                        // catches an exception from
                                                                        // ItemComplainLayoutBinding.bind, so one would leave
                                                                        // this method at once, and the ids after this point
                                                                        // would never be checked.
                                                                        ItemComplainLayoutBinding friendComplainLayout = ItemComplainLayoutBinding.bind(friendComplainView);
                                                                        // If any later lookup fails, everything built so
                                                                        // far, including the nested binding, is dropped
                                                                        // along with the thrown exception. No partial
                                                                        // binding is ever returned.
                                                                        id = R.id.iv_add_friend;
                                                                        ImageView ivAddFriend = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (ivAddFriend != null) {
                                                                            id = R.id.iv_approval_tag;
                                                                            ImageView ivApprovalTag = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (ivApprovalTag != null) {
                                                                                id = R.id.iv_back;
                                                                                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (ivBack != null) {
                                                                                    id = R.id.iv_call_icon;
                                                                                    ImageView ivCallIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (ivCallIcon != null) {
                                                                                        id = R.id.iv_gender;
                                                                                        ImageView ivGender = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (ivGender != null) {
                                                                                            id = R.id.iv_right;
                                                                                            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (ivRight != null) {
                                                                                                id = R.id.iv_send_email_icon;
                                                                                                ImageView ivSendEmailIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (ivSendEmailIcon != null) {
                                                                                                    id = R.id.iv_send_msg;
                                                                                                    ImageView ivSendMsg = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (ivSendMsg != null) {
                                                                                                        id = R.id.iv_user_icon;
                                                                                                        // A plain ImageView under iv_user_icon passes the
                                                                                                        // null check but fails this cast with
                                                                                                        // ClassCastException, not with the missing-view
                                                                                                        // message.
                                                                                                        CircleImageView ivUserIcon = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (ivUserIcon != null) {
                                                                                                            id = R.id.line_birthday;
                                                                                                            // The four line lookups take plain Views with no
                                                                                                            // cast, so a view of any class under these ids
                                                                                                            // satisfies bind.
                                                                                                            View lineBirthday = ViewBindings.findChildViewById(view, id);
                                                                                                            if (lineBirthday != null) {
                                                                                                                id = R.id.line_et_address;
                                                                                                                View lineEtAddress = ViewBindings.findChildViewById(view, id);
                                                                                                                if (lineEtAddress != null) {
                                                                                                                    id = R.id.line_phone;
                                                                                                                    View linePhone = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (linePhone != null) {
                                                                                                                        id = R.id.line_profession;
                                                                                                                        View lineProfession = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (lineProfession != null) {
                                                                                                                            id = R.id.lv_top;
                                                                                                                            // lv_top is cast to ConstraintLayout like the cl_
                                                                                                                            // ids despite its different prefix; the id's name
                                                                                                                            // plays no part in the type check.
                                                                                                                            ConstraintLayout lvTop = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (lvTop != null) {
                                                                                                                                id = R.id.next;
                                                                                                                                ImageView next = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (next != null) {
                                                                                                                                    id = R.id.phone;
                                                                                                                                    TextView phone = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (phone != null) {
                                                                                                                                        id = R.id.profession;
                                                                                                                                        TextView profession = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (profession != null) {
                                                                                                                                            id = R.id.tv_add_friend;
                                                                                                                                            // The rest of the chain is tv_ ids cast to TextView,
                                                                                                                                            // then view_bg_friend_top. Example: if only tv_age
                                                                                                                                            // and tv_name are absent, the walk stops at tv_age
                                                                                                                                            // and the message names tv_age; tv_name is never
                                                                                                                                            // tried.
                                                                                                                                            TextView tvAddFriend = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (tvAddFriend != null) {
                                                                                                                                                id = R.id.tv_age;
                                                                                                                                                TextView tvAge = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (tvAge != null) {
                                                                                                                                                    id = R.id.tv_birthday;
                                                                                                                                                    TextView tvBirthday = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (tvBirthday != null) {
                                                                                                                                                        id = R.id.tv_call_title;
                                                                                                                                                        TextView tvCallTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (tvCallTitle != null) {
                                                                                                                                                            id = R.id.tv_dept_name;
                                                                                                                                                            TextView tvDeptName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (tvDeptName != null) {
                                                                                                                                                                id = R.id.tv_dept_select;
                                                                                                                                                                TextView tvDeptSelect = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (tvDeptSelect != null) {
                                                                                                                                                                    id = R.id.tv_email;
                                                                                                                                                                    TextView tvEmail = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (tvEmail != null) {
                                                                                                                                                                        id = R.id.tv_logout_delete;
                                                                                                                                                                        TextView tvLogoutDelete = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (tvLogoutDelete != null) {
                                                                                                                                                                            id = R.id.tv_logout_tip;
                                                                                                                                                                            TextView tvLogoutTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (tvLogoutTip != null) {
                                                                                                                                                                                id = R.id.tv_name;
                                                                                                                                                                                TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (tvName != null) {
                                                                                                                                                                                    id = R.id.tv_org_info;
                                                                                                                                                                                    TextView tvOrgInfo = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (tvOrgInfo != null) {
                                                                                                                                                                                        id = R.id.tv_page_title;
                                                                                                                                                                                        TextView tvPageTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (tvPageTitle != null) {
                                                                                                                                                                                            id = R.id.tv_phone;
                                                                                                                                                                                            TextView tvPhone = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (tvPhone != null) {
                                                                                                                                                                                                id = R.id.tv_profession;
                                                                                                                                                                                                TextView tvProfession = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (tvProfession != null) {
                                                                                                                                                                                                    id = R.id.tv_remark_name;
                                                                                                                                                                                                    TextView tvRemarkName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (tvRemarkName != null) {
                                                                                                                                                                                                        id = R.id.tv_send_email_title;
                                                                                                                                                                                                        TextView tvSendEmailTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (tvSendEmailTitle != null) {
                                                                                                                                                                                                            id = R.id.tv_send_invite;
                                                                                                                                                                                                            TextView tvSendInvite = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (tvSendInvite != null) {
                                                                                                                                                                                                                id = R.id.view_bg_friend_top;
                                                                                                                                                                                                                ConstraintLayout viewBgFriendTop = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (viewBgFriendTop != null) {
                                                                                                                                                                                                                    // Reached only when every lookup returned non-null.
                                                                                                                                                                                                                    // The passed view is cast to ConstraintLayout only
                                                                                                                                                                                                                    // here, so a root of another class passes all the
                                                                                                                                                                                                                    // child lookups and then fails with
                                                                                                                                                                                                                    // ClassCastException. The arguments are positional
                                                                                                                                                                                                                    // and must match the constructor's parameter order
                                                                                                                                                                                                                    // one to one.
                                                                                                                                                                                                                    return new ActivityFriendinfoLayoutBinding((ConstraintLayout) view, address, cdTop, clAddFriend, clCallLayout, clFriendBottomLayout, clFriendDetailLayout, clFriendRootLayout, clOrgInfoLayout, clSendEmailLayout, clSendLayout, clTopBar, date, email, empty, etAddress, friendComplainLayout, ivAddFriend, ivApprovalTag, ivBack, ivCallIcon, ivGender, ivRight, ivSendEmailIcon, ivSendMsg, ivUserIcon, lineBirthday, lineEtAddress, linePhone, lineProfession, lvTop, next, phone, profession, tvAddFriend, tvAge, tvBirthday, tvCallTitle, tvDeptName, tvDeptSelect, tvEmail, tvLogoutDelete, tvLogoutTip, tvName, tvOrgInfo, tvPageTitle, tvPhone, tvProfession, tvRemarkName, tvSendEmailTitle, tvSendInvite, viewBgFriendTop);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of whichever nested if failed. id still holds the last id tried,
        // and getResourceName renders it as package:id/entry. For example, when only iv_back is
        // absent the message ends in id/iv_back. The exception type is NullPointerException
        // whichever view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
