/*
 * ListView adapter for the member picker in a video chat dialog. Each row shows a member's
 * nickname and a connect or disconnect button chosen from isOnVideoChat. A tap on the button
 * either asks the ChatGiftCallback whether a request can be sent, or kicks and mutes the member
 * through it. It then closes the MemberSelectDialog that holds the list.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banma.live.R;

import java.util.ArrayList;

import lib.live.model.entity.MemberEntity;
import lib.live.callback2.ChatGiftCallback;
import lib.live.ui.dialog.MemberSelectDialog;

/**
 * 视频连麦成员列表
 */
public class VideoChatMemberAdapter extends ArrayAdapter<MemberEntity> {

    /**
     * Receives the send check, kick and mute calls, keyed by the uid string of the tapped row.
     */
    private ChatGiftCallback videoChat;
    private MemberSelectDialog dialog;
    public VideoChatMemberAdapter(Context context, int resource,
                                  ArrayList<MemberEntity> objects,
                                  ChatGiftCallback chat,MemberSelectDialog dialog) {
        super(context, resource, objects);
        videoChat = chat;
        this.dialog = dialog;
    }

    /**
     * Kept in the row view's tag, so findViewById runs only when a row is first inflated.
     */
    public final class MemberViewHolder {
        public TextView nameView;
        public TextView videoChatButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(getContext()).inflate(R.layout.item_member_layout, null);
            holder = new MemberViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_member_name);
            holder.videoChatButton=(TextView) convertView.findViewById(R.id.video_chat_ctl);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        final MemberEntity member = getItem(position);
        final String tencentUid=member.getTencentUid();
        holder.nameView.setText(member.getNickName());
        // The button background is set again on every bind because rows are reused across members.
        if(member.isOnVideoChat()){
            holder.videoChatButton.setBackgroundResource(R.drawable.btn_video_disconnect);
        }else{
            holder.videoChatButton.setBackgroundResource(R.drawable.btn_video_connection);
        }
        // A fresh listener is set on every bind, so it captures this row's member and uid rather
        // than those of a reused row.
        holder.videoChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.orhanobut.logger.Logger.e("select item:  "+tencentUid);
                if(!member.isOnVideoChat()){
                    // For a member not on video chat, the background switches to disconnect only
                    // when canSend returns true; the member entity itself is not changed here.
                    if(videoChat.canSend(tencentUid)){
                        view.setBackgroundResource(R.drawable.btn_video_disconnect);
                    }

                }else{
                    // For a member already on video chat, the member is kicked and muted through
                    // the callback and the button flips back to connect.
                    videoChat.onUserKicked(tencentUid);
                    view.setBackgroundResource(R.drawable.btn_video_connection);
                    videoChat.onUserMuted(tencentUid);
                }
                // The dialog is dismissed after every tap, whatever the outcome.
                dialog.dismiss();
            }
        });


        return convertView;
    }

}
