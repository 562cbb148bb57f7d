/*
 * Displays the meeting's member list in a RecyclerView, one row per BeanRoomMember. Every bind and
 * count call reads the list it was given, so the list passed to the constructor or to
 * setEntityList is shared with the caller, and changes appear only when the RecyclerView rebinds.
 * Each row holder caches its six views once, when it is created. Binding maps a member's host,
 * self, video and audio flags onto label text and icon visibility.
 */
package com.dravotia.rtcmeeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotia.rtcmeeting.R;
import com.dravotia.rtcmeeting.bean.BeanRoomMember;
import com.dravotia.rtcmeeting.interfaces.MemberEventClick;
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils;

import java.util.List;

import timber.log.Timber;

public class RTCRoomMembersAdapter extends RecyclerView.Adapter {
    private List<BeanRoomMember> mEntityList;
    private MemberEventClick mEventClick;

    /**
     * Only swaps the list reference that onBindViewHolder and getItemCount read; nothing here asks
     * the RecyclerView to redraw.
     */
    public void setEntityList(List<BeanRoomMember> mEntityList) {
        this.mEntityList = mEntityList;
    }

    public RTCRoomMembersAdapter(MemberEventClick memberEventClick, List<BeanRoomMember> entityList) {
        mEventClick = memberEventClick;
        mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so that the row's layout parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rtc_dialog_member, viewGroup, false);
        return new RoomMemberRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BeanRoomMember bean = mEntityList.get(position);
        RoomMemberRecyclerHolder holder = (RoomMemberRecyclerHolder) viewHolder;
        String comment;
        // Host is tested before self, so a host who is also the local user gets the host label
        // (主持人), not 参会人，我.
        if (bean.isHost) {
            comment = "主持人";
        } else if (bean.isSelf()) {
            comment = "参会人，我";
        } else {
            comment = "参会人";
        }
        holder.userNameTv.setText(bean.name);
        holder.userId = bean.getUserId();
        holder.userCommentTv.setText(comment);
        Timber.i("成员列表里： " + bean.name + ",videoStart = " + bean.videoStart + ",audioStart = " + bean.audioStart);


        ImageLoaderUtils.INSTANCE.showCircleImg(holder.headerIv.getContext(), bean.avatar, holder.headerIv, null);
        // Exactly one of the two video icons is visible; INVISIBLE rather than GONE keeps the
        // hidden icon's space, so the row layout does not shift.
        if (bean.videoStart) {
            holder.videoImgOpen.setVisibility(View.VISIBLE);
            holder.videoImgClose.setVisibility(View.INVISIBLE);
        } else {
            holder.videoImgOpen.setVisibility(View.INVISIBLE);
            holder.videoImgClose.setVisibility(View.VISIBLE);
        }
        holder.voiceImg.setImageResource(bean.audioStart ? R.drawable.rtc_member_voice : R.drawable.rtc_member_voice_close);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so a non-null list must be supplied before the RecyclerView
        // asks for a count.
        return mEntityList.size();
    }

    private static class RoomMemberRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView headerIv;
        private TextView userNameTv;
        private TextView userCommentTv;
        private ImageView videoImgClose;
        private ImageView videoImgOpen;
        private ImageView voiceImg;

        public RoomMemberRecyclerHolder(@NonNull View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.iv_icon);
            userNameTv = itemView.findViewById(R.id.item_user_id);
            userCommentTv = itemView.findViewById(R.id.item_user_comment);
            videoImgClose = itemView.findViewById(R.id.img_video);
            videoImgOpen = itemView.findViewById(R.id.img_video_open);
            voiceImg = itemView.findViewById(R.id.img_voice);
        }

        private String userId;
    }

}
