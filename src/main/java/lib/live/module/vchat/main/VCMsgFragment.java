/*
 * Message list built on the Tencent IM SDK. initViews shows loading and asks ConversationHelper,
 * with this fragment as its listener, to load conversations. onConversationsLoaded keeps only C2C
 * conversations, wrapped as VCConversation, then hides loading and fetches user profiles to fill
 * in avatars and nicknames. onNewMessage moves or inserts the C2C conversation a message belongs
 * to. refreshList sorts with Collections.sort before redrawing, so display order follows
 * BaseConversation's natural order.
 */
package lib.live.module.vchat.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.vchat.VCMainActivity;
import lib.live.module.vchat.adapter.VCConversationAdapter;
import lib.live.module.vchat.model.BaseConversation;
import lib.live.module.vchat.model.VCConversation;
import lib.live.suixinbo.model.CustomMessage;
import lib.live.suixinbo.model.MessageItemFactory;
import lib.live.suixinbo.presenter.ConversationHelper;
import lib.live.suixinbo.presenter.view.ConversationListener;

public class VCMsgFragment extends BaseTitleFragment implements ConversationListener {
    public static VCMsgFragment newInstance() {
        return new VCMsgFragment();
    }

    @Bind(R.id.rv_conversation)
    RecyclerView mListView;

    /**
     * The adapter holds this exact instance, and the code only clears and refills it, never
     * reassigns it. Only VCConversation objects are ever added, which makes the casts below hold.
     */
    private List<BaseConversation> conversations = new LinkedList<>();
    private VCConversationAdapter adapter;
    private ConversationHelper conversationHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_frg_conversation;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (getActivity() instanceof VCMainActivity) {
            setDefaultTitle("消息").hideLeftIcon();
        } else {
            setDefaultTitle("消息");
        }
        adapter = new VCConversationAdapter(conversations);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(adapter);

        mListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because only VCConversation entries are ever added to
                // conversations.
                UIHelper.enterChatRoom(getActivity(), MemberEntity.fromConversation((VCConversation) conversations.get(position)));
            }
        });
        // Loading stays visible until onConversationsLoaded calls hideLoading.
        showLoading(true);
        conversationHelper = new ConversationHelper(this);
        conversationHelper.loadConversations();
    }

    /**
     * 获取会话头像和name
     */
    private void loadConversationProfiles() {
        // Reads the SDK's full conversation list rather than the filtered field. Only C2C peers
        // are collected as profile ids.
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversionList();
        List<String> users = new ArrayList<>();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                    users.add(item.getPeer());
                    break;
                default:
                    break;
            }
        }
        // With no C2C peers, no profile request is sent.
        if (users.size() == 0) return;
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                // An error is only logged, and avatars and nicknames stay as they were.
                Logger.d(desc, new Object[0]);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                onProfilesLoaded(timUserProfiles);
            }

            public void onProfilesLoaded(List<TIMUserProfile> profiles) {
                if (profiles.size() == 0) return;
                // Each profile is matched to conversations by comparing getIdentifier with
                // getIdentify. A profile with no matching conversation is skipped, and a
                // conversation with no profile keeps its old values.
                for (TIMUserProfile item : profiles) {
                    for (BaseConversation conversation : conversations) {
                        VCConversation vcConversation = (VCConversation) conversation;
                        if (item.getIdentifier().equals(vcConversation.getIdentify())) {
                            vcConversation.setAvatar(item.getFaceUrl());
                            vcConversation.setNickName(item.getNickName());
                        }
                    }
                }
                refreshList();
            }
        });
    }

    @Override
    public void onConversationsLoaded(List<TIMConversation> conversations) {
        // Clearing and refilling, instead of assigning a new list, keeps the adapter pointed at
        // the same list object.
        this.conversations.clear();
        TIMConversation item;
        for (Iterator<TIMConversation> iterator = conversations.iterator(); iterator
                .hasNext(); ) {
            item = iterator.next();
            // The switch has no default, so every non-C2C conversation is dropped.
            switch (item.getType()) {
                case C2C:
                    this.conversations.add(new VCConversation(item));
                    break;
            }
        }
        hideLoading();
        // Profiles are requested after the list is filled, so the results can be matched to its
        // entries.
        loadConversationProfiles();
    }

    @Override
    public void onNewMessage(TIMMessage msg) {
        VCConversation conversation;
        // A null message just redraws the current list.
        if (msg == null) {
            adapter.notifyDataSetChanged();
            return;
        } else if (msg.getConversation().getType()
                != TIMConversationType.C2C) {
            return;
        } else {
            // Messages of other than C2C conversations (system, group) and custom messages neither
            // create nor move a conversation entry.
            if (MessageItemFactory.create(msg) instanceof CustomMessage) {
                return;
            }
            // The new wrapper is used only for the equals lookup. If an equal entry exists, that
            // entry is reused, which keeps its avatar and nickname, and it is removed so the
            // re-add below does not duplicate it. For example, with [A, B] and a message for B, B
            // is taken out, updated and added back, and sorting then decides its place.
            conversation = new VCConversation(msg.getConversation());
            for (Iterator<BaseConversation> iterator = this.conversations.iterator(); iterator
                    .hasNext(); ) {
                BaseConversation itemConversation = iterator.next();
                if (conversation.equals(itemConversation)) {
                    conversation = (VCConversation) itemConversation;
                    iterator.remove();
                    break;
                }
            }
            // MessageItemFactory.create runs again here, so the stored last message is a fresh
            // object, not the one tested above.
            conversation.setLastMessage(MessageItemFactory.create(msg));
            this.conversations.add(conversation);
            Collections.sort(this.conversations);
            refreshList();
        }
    }

    /**
     * These listener callbacks are intentionally no-ops for this screen.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onStatusChanged(String status) {
    }

    @Override
    public void onGroupInfoUpdated(TIMGroupCacheInfo info) {
    }

    /**
     * Sorts first so the adapter always draws the list in natural order, including after profile
     * updates.
     */
    @Override
    public void refreshList() {
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
    }
}
