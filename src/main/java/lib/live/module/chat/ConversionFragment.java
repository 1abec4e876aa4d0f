/*
 * Lists the user's IM conversations, keeping only one-to-one and group ones, and opens a
 * ChatFragment when one is tapped. ConversationHelper loads the conversations into
 * onConversationsLoaded, after which ConversationPresenter is asked to refresh. Each incoming
 * message moves its conversation's entry and re-sorts the list. The title bar's right button swaps
 * in a SystemInfoFragment.
 */
package lib.live.module.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.banma.live.R;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.suixinbo.model.ConversationInfo;
import lib.live.suixinbo.model.ConversationItem;
import lib.live.suixinbo.model.MessageItemFactory;
import lib.live.suixinbo.presenter.ConversationHelper;
import lib.live.suixinbo.presenter.ConversationPresenter;
import lib.live.suixinbo.presenter.view.ConversationListener;
import lib.live.suixinbo.presenter.view.FriendCallback;
import lib.live.ui.adapter.ConversationAdapter;

public class ConversionFragment extends BaseTitleFragment implements BGAOnRVItemClickListener, ConversationListener, FriendCallback {

    @Bind(R.id.rv_conversion)
    RecyclerView mCoversionRecyclerView;
    private ConversationPresenter conversationPresenter;
    private ConversationHelper imPresenter;
    private ConversationAdapter conversationAdapter;
    /**
     * Handed to the adapter in initViews. It holds only ConversationItem instances, which the cast
     * in onNewMessage depends on.
     */
    private List<ConversationInfo> conversations = new LinkedList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_conversion;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.letter_tv_title, com.md.core.R.color.white);
        setRightTitle(getString(R.string.letter_system_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets the back button return to this list from the system info
                // page.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SystemInfoFragment())
                        .addToBackStack(null).commit();
            }
        });
        conversationAdapter = new ConversationAdapter(mCoversionRecyclerView);
        conversationAdapter.setOnRVItemClickListener(this);
        mCoversionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCoversionRecyclerView.setAdapter(conversationAdapter);
        conversationAdapter.setData(conversations);
        conversationPresenter = new ConversationPresenter(this);
        // Loading the conversations last means onConversationsLoaded finds the adapter already
        // set.
        imPresenter = new ConversationHelper(this);
        imPresenter.loadConversations();
    }



    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // position indexes conversations directly, so the list order must match what the adapter
        // shows. Only the peer id and name are known here; ChatFragment loads the rest of the
        // profile.
        ConversationInfo conversationInfo = conversations.get(position);
        MemberEntity member = new MemberEntity();
        member.setTencentUid(conversationInfo.getPeerId());
        member.setNickName(conversationInfo.getName());
        startFragment(ChatFragment.newInstance(member));
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void onConversationsLoaded(List<TIMConversation> list) {
        // Rebuilds the whole list on each load; conversation types other than C2C and Group are
        // dropped.
        conversations.clear();
        for (TIMConversation conv : list){
            switch (conv.getType()) {
                case C2C:
                case Group:
                    conversations.add(new ConversationItem(conv));
                    break;
                default:
                    break;
            }
        }
        conversationAdapter.notifyDataSetChanged();
        // This path does not sort; the list is sorted when refreshList or onNewMessage runs.
        conversationPresenter.refresh();
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        // A null message only redraws the list.
        if (message == null) {
            conversationAdapter.notifyDataSetChanged();
            return;
        }
        // A fresh item for the message's conversation is matched by equals against existing
        // entries. A match is reused so its state carries over, removed here and re-added below.
        ConversationItem updateConversation = new ConversationItem(message.getConversation());
        for (ConversationInfo conversation : conversations) {
            if (updateConversation.equals(conversation)) {
                updateConversation = (ConversationItem) conversation;
                conversations.remove(conversation);
                // Breaking right after remove avoids a ConcurrentModificationException from the
                // for-each iterator.
                break;
            }
        }
        updateConversation.setLastMessage(MessageItemFactory.create(message));
        conversations.add(updateConversation);
        // Sorting uses ConversationInfo's natural ordering, so the updated entry moves to wherever
        // its new last message places it.
        Collections.sort(conversations);
        refreshList();
    }

    @Override
    public void refreshList() {
        // Re-sorts before redrawing, so each caller sees the list in order.
        Collections.sort(conversations);
        conversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFriendRequest(TIMFriendFutureItem item, long unReadFutureCount) {

    }

    @Override
    public void onUserInfoUpdated(String userId) {

    }

    @Override
    public void onGroupInfoUpdated(TIMGroupCacheInfo info) {

    }
}
