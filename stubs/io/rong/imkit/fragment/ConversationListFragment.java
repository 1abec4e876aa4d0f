/*
 * Loads the connected user's conversations through RongIM for the types the uri names, and shows
 * them in a ListView whose rows are built in code with a view holder. The list reloads in
 * onCreateView, on every onResume, and whenever RongIMClient runs the change observer. That
 * observer is registered in onCreateView and removed in onDestroyView. Once the view is destroyed,
 * reload returns at once. An error leaves the list empty.
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's conversation list (SDK not served), built in code: the connected
 * user's conversations, newest first, each with the peer's avatar and name (user-info cache or
 * provider), the last message, its time and the unread count. A tap opens the conversation
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..). The uri
 * (rong://&lt;package&gt;/conversationlist?private=false...) names the types to show as query
 * parameters; with none named, all types are shown.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView listView;
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    private final Runnable changeObserver = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The uri set, else the activity's data uri. */
    protected Uri getUri() {
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent().getData();
        }
        return uri;
    }

    /** The types named as query parameters of the uri, or all types. */
    protected Conversation.ConversationType[] getShownTypes() {
        Uri u = getUri();
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (u != null && u.isHierarchical() && u.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        if (types.isEmpty()) return Conversation.ConversationType.values();
        return types.toArray(new Conversation.ConversationType[types.size()]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        RongIMClient.getInstance().addChangeObserver(changeObserver);
        reload();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(changeObserver);
        listView = null;
        super.onDestroyView();
    }

    private void reload() {
        if (listView == null) return;
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
                adapter.notifyDataSetChanged();
            }
        }, getShownTypes());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static String summary(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof ImageMessage) return "[图片]";
        return "";
    }

    static String formatTime(long millis) {
        if (millis <= 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        TextView last;
        TextView time;
        TextView unread;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(10), dp(12), dp(10));
                holder.avatar = new ImageView(parent.getContext());
                holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(holder.avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));
                LinearLayout texts = new LinearLayout(parent.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(dp(10), 0, dp(10), 0);
                holder.name = new TextView(parent.getContext());
                holder.name.setTextSize(16);
                holder.name.setTextColor(Color.BLACK);
                holder.name.setSingleLine(true);
                texts.addView(holder.name);
                holder.last = new TextView(parent.getContext());
                holder.last.setTextSize(14);
                holder.last.setTextColor(Color.GRAY);
                holder.last.setSingleLine(true);
                holder.last.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(holder.last);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                LinearLayout side = new LinearLayout(parent.getContext());
                side.setOrientation(LinearLayout.VERTICAL);
                side.setGravity(Gravity.END);
                holder.time = new TextView(parent.getContext());
                holder.time.setTextSize(12);
                holder.time.setTextColor(Color.GRAY);
                side.addView(holder.time);
                holder.unread = new TextView(parent.getContext());
                holder.unread.setTextSize(12);
                holder.unread.setTextColor(Color.WHITE);
                holder.unread.setGravity(Gravity.CENTER);
                holder.unread.setPadding(dp(5), 0, dp(5), 0);
                GradientDrawable badge = new GradientDrawable();
                badge.setColor(Color.RED);
                badge.setCornerRadius(dp(9));
                holder.unread.setBackground(badge);
                side.addView(holder.unread);
                row.addView(side);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (Holder) convertView.getTag();
            }
            Conversation conversation = conversations.get(position);
            holder.name.setText(conversation.getConversationTitle());
            holder.last.setText(summary(conversation.getLatestMessage()));
            holder.time.setText(formatTime(conversation.getReceivedTime()));
            int unread = conversation.getUnreadMessageCount();
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
            if (TextUtils.isEmpty(conversation.getPortraitUrl())) {
                Glide.clear(holder.avatar);
                holder.avatar.setImageDrawable(placeholder);
            } else {
                Glide.with(ConversationListFragment.this).load(conversation.getPortraitUrl())
                        .placeholder(placeholder).into(holder.avatar);
            }
            return convertView;
        }
    }
}
