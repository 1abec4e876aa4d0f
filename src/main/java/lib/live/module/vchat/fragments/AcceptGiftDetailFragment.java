/*
 * Shows a titled list of gift records. initViews builds a divided vertical RecyclerView with an
 * adapter backed by a member list. initData then builds a paged request and loads it once. A
 * non-empty result replaces the list and refreshes the adapter, while an empty, null or failed
 * result leaves the list unchanged.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.vchat.adapter.GiftDetailAdapter;

/**
 * 类描述：礼物详情
 */
public class AcceptGiftDetailFragment extends BaseTitleFragment {

    /**
     * Package-visible so the generated view binder can assign it.
     */
    @Bind(R.id.rv_accept_gift)
    RecyclerView mGiftRecyclerView;

    private GiftDetailAdapter adapter;
    private List<MemberEntity> members = new ArrayList<>();

    protected BaseLiveListReq listRequest;
    /**
     * Starts at 1 and is only read when the request is built, so this screen requests a single
     * page.
     */
    protected int page = 1;

    public static AcceptGiftDetailFragment newInstance() {
        return new AcceptGiftDetailFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_frg_accetp_gift;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setTitleResource(R.string.title_vc_accept_gift);

        // The adapter starts on the initially empty list, so the screen shows no rows until data
        // arrives.
        adapter = new GiftDetailAdapter(members);
        mGiftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGiftRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getActivity().getResources().getColor(R.color.vc_list_divider))
                .sizeResId(R.dimen.currency_one)
                .build());
        mGiftRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        super.initData();
        // The page and the page size, 20, are sent as strings.
        listRequest = new BaseLiveListReq("" + page, "20", new LiveListCondition(1));
        loadMembers();
    }

    /**
     * 加载数据
     */
    private void loadMembers() {
        addSubscription(ApiClient.getInstance().getVChatApi().getTicketHistory(listRequest)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain()).subscribe(new ApiSubscriber<List<MemberEntity>>() {
            @Override
            protected void onSuccess(List<MemberEntity> entityList) {
                // Null or empty results skip the update, so the existing rows remain.
                if (null != entityList && entityList.size() > 0) {
                    // The adapter is pointed at the new list, since members now refers to a
                    // different object than the one the adapter was built with.
                    members = entityList;
                    adapter.setNewData(members);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String code) {

            }
        }));
    }
}
