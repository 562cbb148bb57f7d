/*
 * Binds a list of ContactModel rows into RecyclerView items whose checkbox, status label and click
 * behavior depend on a string mode set through setType. onBindViewHolder first hides the checkbox
 * and secondary text, then picks a branch by mode. Selection modes report the row position to
 * OnContactSelectListener or toggle a checkbox and hand the contact to onItemClickListener.
 * Phone-contact modes show a registration status label, and the rest open a friend profile or
 * return the chosen person to the calling activity. Every click handler installed here first
 * rejects user ids in logoutUserIds with a toast. After the mode switch, the index header, name,
 * avatar and logged-out cover are set for every row.
 */
package com.norrarix.addressbook.adapter;

import com.norrarix.addressbook.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norrarix.addressbook.view.FriendInfoActivity;
import com.norrarix.addressbook.view.OnContactSelectListener;
import com.norrarix.addressbook.view.PersonSearchSelectList;
import com.norrarix.ddbeslibrary.bean.ContactModel;
import com.norrarix.ddbeslibrary.utils.CommonUtils;
import com.norrarix.ddbeslibrary.utils.StringUtils;
import com.norrarix.ddbeslibrary.utils.ToastUtil;
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils;
import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.miravia.lib.cachedweb.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsViewHolder> {

    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<ContactModel> contacts;

    public void setOnClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private onItemClickListener clickListener;

    /**
     * Empty by default; an empty or blank value sends onBindViewHolder to the outer else branch,
     * which opens the friend profile on click.
     */
    private String adapterType = "";

    public String getType() {
        return adapterType;
    }

    /**
     * Replaced as a whole by the setter, which does not refresh rows. Covers and click checks on
     * rows already bound change only once they are rebound.
     */
    private Set<String> logoutUserIds = new HashSet<>();
    public void setLogoutUserIds(Set<String> logoutUserIds){
        this.logoutUserIds = logoutUserIds;
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        CircleImageView ivAvatar;
        TextView tvName;
        TextView statusText;
        TextView positionEr;
        ImageView checkBoxMember;
        /**
         * Captured once per holder so that a recycled row can drop the blue color a status-2 row
         * gave it.
         */
        ColorStateList defaultStatusColors;

        /**
         * Shown over rows whose user id is in logoutUserIds.
         */
        View logoutCover;

        ContactsViewHolder(View view) {
            super(view);
            tvIndex = view.findViewById(R.id.tv_index);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            statusText = view.findViewById(R.id.statusText);
            positionEr = view.findViewById(R.id.positionEr);
            checkBoxMember = view.findViewById(R.id.checkBoxMember);
            logoutCover = view.findViewById(R.id.view_logout);
            defaultStatusColors = statusText.getTextColors();
        }
    }

    protected Context context;

    public ContactsAdapter(List<ContactModel> list, Context context) {
        contacts = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ContactsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layaout_item_contacts, null);
        return new ContactsViewHolder(view);
    }

    private OnContactSelectListener selectListener;

    public void setSelectListener(OnContactSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsViewHolder holder, int position) {
        // Final so the click handlers created below can read this row's contact.
        final ContactModel contact = contacts.get(position);
        LogUtil.INSTANCE.showLog("onBindViewHolder: index:"+contact.getIndex());
        // Holders are recycled, so both optional views are hidden first and each branch shows only
        // the ones its mode uses.
        holder.checkBoxMember.setVisibility(View.GONE);
        holder.positionEr.setVisibility(View.GONE);
        if (StringUtils.Companion.isNotBlankAndEmpty(adapterType)) {
            switch (adapterType) {
                case "selectMember":
                case "shareToFriend":
                    holder.statusText.setVisibility(View.GONE);
                    // The handler reads the position back from this tag, so it reports the
                    // position from the most recent bind.
                    holder.itemView.setTag(position);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(logoutUserIds.contains(contact.getUserId())){
                                ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                return;
                            }
                            if (selectListener != null)
                                selectListener.onSelect((int) holder.itemView.getTag());
                        }
                    });
                    break;
                case "CreateProgramSelectProjectJoiner":
                case "selectProjectJoiner":
                    holder.checkBoxMember.setVisibility(View.VISIBLE);
                    // The phone number is shown in the positionEr view only when it is non-blank.
                    if (StringUtils.Companion.isNotBlankAndEmpty(contact.getPhoneNum())) {
                        holder.positionEr.setVisibility(View.VISIBLE);
                        holder.positionEr.setText(contact.getPhoneNum());
                    } else {
                        holder.positionEr.setVisibility(View.GONE);
                    }
                    // Rows that can't be selected show the disabled icon, and the click listener is
                    // cleared in this branch.
                    if (contact.getNoSelect()) {
                        holder.checkBoxMember.setImageResource(R.drawable.icon_person_noselect_permission);
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.checkBoxMember.setImageResource(R.drawable.checkbox_friend_selector);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(logoutUserIds.contains(contact.getUserId())){
                                    ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                    return;
                                }
                                // The checkbox is reset to the model's state and then flipped only
                                // when a listener exists. With check false, it becomes false and
                                // then true, and the listener receives the contact to update the
                                // model.
                                holder.checkBoxMember.setSelected(contact.getCheck());
                                if (clickListener != null) {
                                    holder.checkBoxMember.setSelected(!holder.checkBoxMember.isSelected());
                                    clickListener.onClick(contact);
                                }
                            }
                        });
                    }
                    // Restores each row's selection from the model on every bind so recycled views
                    // don't show another contact's state.
                    holder.checkBoxMember.setSelected(contact.getCheck());

                    break;
                case "transGroupMsg":
                case "shareFile":
                case "addOrgMsg":
                case "transMsg":
                case "givePermission":
                    holder.checkBoxMember.setVisibility(View.VISIBLE);
                    if (contact.getNoSelect()) {
                        holder.checkBoxMember.setImageResource(R.drawable.icon_person_noselect_permission);
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.checkBoxMember.setImageResource(R.drawable.checkbox_friend_selector);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(logoutUserIds.contains(contact.getUserId())){
                                    ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                    return;
                                }
                                // Unlike the project-joiner branch, this toggles from the view's
                                // current state without first resetting it from the model.
                                if (clickListener != null) {
                                    holder.checkBoxMember.setSelected(!holder.checkBoxMember.isSelected());
                                    clickListener.onClick(contact);
                                }
                            }
                        });
                    }
                    holder.checkBoxMember.setSelected(contact.getCheck());

                    break;
                case "phoneContact":
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(logoutUserIds.contains(contact.getUserId())){
                                ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                return;
                            }
                            // clickListener is called without a null check, so it must be set
                            // before a row in this mode is clicked.
                            clickListener.onClick(contact);
                        }
                    });
                    // Only status 2 sets a color, so the default colors are restored first for the
                    // other statuses.
                    holder.statusText.setTextColor(holder.defaultStatusColors);
                    // Statuses 0, 1 and 3 also clear the background, while status 2 leaves it as
                    // is. Any other value keeps whatever text the recycled view last showed.
                    switch (contact.getStatus()) {
                        case 0:
                            holder.statusText.setText("未注册");
                            holder.statusText.setBackground(null);
                            break;
                        case 1:
                            holder.statusText.setText("未添加");
                            holder.statusText.setBackground(null);
                            break;
                        case 2:
                            holder.statusText.setText("已添加");
                            holder.statusText.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.color1E87F0));
                            break;
                        case 3:
                            holder.statusText.setText("(自己)");
                            holder.statusText.setBackground(null);
                            break;
                    }
                    break;
                // Same labels as phoneContact. Here too clickListener must be non-null before a
                // click.
                case "addExternalContact":
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setTextColor(holder.defaultStatusColors);
                    switch (contact.getStatus()) {
                        case 0:
                            holder.statusText.setText("未注册");
                            holder.statusText.setBackground(null);
                            break;
                        case 1:
                            holder.statusText.setText("未添加");
                            holder.statusText.setBackground(null);
                            break;
                        case 2:
                            holder.statusText.setText("已添加");
                            holder.statusText.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.color1E87F0));
                            break;
                        case 3:
                            holder.statusText.setText("(自己)");
                            holder.statusText.setBackground(null);
                            break;
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(logoutUserIds.contains(contact.getUserId())){
                                ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                return;
                            }
                            clickListener.onClick(contact);
                        }
                    });
                    break;

                default:
                    holder.statusText.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(logoutUserIds.contains(contact.getUserId())){
                                ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                                return;
                            }
                            // This mode has no case of its own and reaches this branch. The
                            // context must then be a PersonSearchSelectList. The picked name and
                            // user id are added to that activity's own launch intent, returned as
                            // an OK result, and the activity finishes.
                            if (adapterType.equals("ProjectHandOverSelectMember")) {
                                Intent data = ((PersonSearchSelectList) context).getIntent();
                                data.putExtra("personName", contact.getName());
                                data.putExtra("personUserId", contact.getUserId());
                                ((PersonSearchSelectList) context).setResult(Activity.RESULT_OK, data);
                                ((PersonSearchSelectList) context).finish();

                            } else {
                                Intent intent = new Intent(context, FriendInfoActivity.class);
                                intent.putExtra("type", "friend");
                                intent.putExtra("userId", contact.getUserId());
                                context.startActivity(intent);
                            }

                        }
                    });
                    break;
            }
        } else {

            // With no mode set, a click opens the contact's friend profile.
            holder.statusText.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(logoutUserIds.contains(contact.getUserId())){
                        ToastUtil.INSTANCE.show(context,"该好友已注销账号");
                        return;
                    }
                    Intent intent = new Intent(context, FriendInfoActivity.class);
                    intent.putExtra("type", "friend");
                    intent.putExtra("userId", contact.getUserId());
                    context.startActivity(intent);
                }
            });
        }

        // The index header appears only when this row's index differs from the previous row's. For
        // indexes A, A, B, headers show at positions 0 and 2. The previous row's index must be
        // non-null because equals is called on it.
        if (position != 0) {
            if (contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
                holder.tvIndex.setVisibility(View.GONE);
            } else {
                holder.tvIndex.setVisibility(View.VISIBLE);
                holder.tvIndex.setText(contact.getIndex());
                // The header is blue when the contact's select flag is set and grey otherwise.
                if (contact.getSelect())
                    holder.tvIndex.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.color1E87F0));
                else
                    holder.tvIndex.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.colorBDBDBD));
            }

        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
            if (contact.getSelect())
                holder.tvIndex.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.color1E87F0));
            else
                holder.tvIndex.setTextColor(CommonUtils.INSTANCE.getColor(context, R.color.colorBDBDBD));
        }

        holder.tvName.setText(contact.getName());

        // A non-blank logo is loaded through ImageLoaderUtils; otherwise Glide draws the model's
        // bitmap with a circle crop.
        if (StringUtils.Companion.isNotBlankAndEmpty(contact.getLogo())) {

            ImageLoaderUtils.INSTANCE.loadImage(context, holder.ivAvatar, contact.getLogo());
        } else {

            Glide.with(context).load(contact.getBitmap())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.ivAvatar);
        }

        // Set in both directions so recycled views don't keep the cover from another contact.
        if(logoutUserIds.contains(contact.getUserId())){
            holder.logoutCover.setVisibility(View.VISIBLE);
        }else{
            holder.logoutCover.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the same list instance the adapter binds from.
     */
    public List<ContactModel> getList() {
        return contacts;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setDataList(List<ContactModel> dataList) {
        this.contacts = dataList;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh rows, so rows already on screen keep their old mode until rebound.
     */
    public void setType(String type) {
        this.adapterType = type;
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Receives the clicked contact in the checkbox and phone-contact modes.
     */
    public interface onItemClickListener {
        void onClick(ContactModel data);
    }
}
