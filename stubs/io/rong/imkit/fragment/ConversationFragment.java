package io.rong.imkit.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's conversation screen (SDK not served), built in code: the
 * messages of one conversation of the connected user (own messages on the right) and the input
 * bar (RongExtension) that sends what the user types and shows the extension modules' plugins
 * and emoticons. The uri is rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..; while the
 * screen is shown, the conversation's messages count as read.
 */
public class ConversationFragment extends Fragment {

    /**
     * Only the latest 200 messages are shown, and older ones are never loaded when the user
     * scrolls up, unlike IMKit's screen, which pages in history.
     */
    private static final int MAX_MESSAGES = 200;

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private boolean resumed;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    private final Runnable changeObserver = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri u = uri != null ? uri : getActivity().getIntent().getData();
        if (u != null) {
            String type = u.getLastPathSegment();
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(type)) conversationType = t;
            }
            targetId = u.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity());
        extension.setFragment(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIMClient.getInstance().addChangeObserver(changeObserver);
        reload();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        reload();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(changeObserver);
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private void reload() {
        if (listView == null || conversationType == null || targetId == null) return;
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, MAX_MESSAGES,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.clear();
                        messages.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messages.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
        if (resumed) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView name;
            TextView bubble;
            if (convertView == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(dp(10), dp(6), dp(10), dp(6));
                name = new TextView(parent.getContext());
                name.setTextSize(12);
                name.setTextColor(Color.GRAY);
                row.addView(name);
                bubble = new TextView(parent.getContext());
                bubble.setTextSize(16);
                bubble.setTextColor(Color.BLACK);
                bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
                row.addView(bubble);
                convertView = row;
            } else {
                row = (LinearLayout) convertView;
            }
            name = (TextView) row.getChildAt(0);
            bubble = (TextView) row.getChildAt(1);
            // Every message is drawn as a text bubble holding its summary under the sender's name
            // and time, with no portrait, where IMKit renders each message type with its own view
            // and shows avatars.
            Message message = messages.get(position);
            boolean own = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            name.setText((sender != null ? sender.getName() : message.getSenderUserId()) + "  "
                    + ConversationListFragment.formatTime(message.getSentTime()));
            bubble.setText(ConversationListFragment.summary(message.getContent()));
            GradientDrawable background = new GradientDrawable();
            background.setColor(own ? 0xFF9EEA6A : Color.WHITE);
            background.setCornerRadius(dp(6));
            background.setStroke(1, Color.LTGRAY);
            bubble.setBackground(background);
            row.setGravity(own ? Gravity.END : Gravity.START);
            return convertView;
        }
    }
}
