/*
 * Message list backed by the RongIM client. initViews sets the title and an adapter over the
 * conversations field, and a tap opens that conversation through RongIM.startConversation.
 * initData asks RongIM for private conversations, but only while the client reports CONNECTED. On
 * success, the field is replaced with the returned list and given to the adapter through
 * setNewData, so taps and the adapter index the same list. An error, or any state other than
 * connected, leaves the list unchanged.
 */
package lib.live.module.vchat.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.module.vchat.VCMainActivity;
import lib.live.module.vchat.adapter.ConversationAdapter;

public class VCMsgFragmentV2 extends BaseTitleFragment {

    @Bind(R.id.rv_conversation)
    RecyclerView mListView;

    private List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_frg_conversation;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Inside VCMainActivity the title bar's left icon is hidden. Elsewhere only the title is
        // set.
        if (getActivity() instanceof VCMainActivity) {
            setDefaultTitle("消息").hideLeftIcon();
        } else {
            setDefaultTitle("消息");
        }
        adapter = new ConversationAdapter(conversations);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(adapter);

        mListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the field, which after each load is the same list the adapter
                // shows.
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadConversations();
    }

    private void loadConversations(){
        // A one-element array limits the request to PRIVATE conversations.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[1];
        conversationTypes[0] = Conversation.ConversationType.PRIVATE;
        // If not connected, no request is made, and nothing in this class tries again.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The result is cast without a check to List<Conversation>.
                    onConversationsLoaded((List<Conversation>) o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                public void onConversationsLoaded(List<Conversation> conversations) {
                    // Replaces the field so the click listener indexes the new list, and
                    // setNewData gives the adapter that same list.
                    VCMsgFragmentV2.this.conversations = conversations;
                    adapter.setNewData(VCMsgFragmentV2.this.conversations);
                    adapter.notifyDataSetChanged();
                }
            }, conversationTypes);
        }
    }
}
