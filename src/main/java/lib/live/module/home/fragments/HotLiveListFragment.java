/*
 * Shows the hot live list in a vertical RecyclerView with pull-to-refresh and load-more. Unlike
 * the followed list, it sends follow and unfollow requests itself through the friend API,
 * registering each RxJava subscription with the base class's addSubscription, and on success flips
 * the row's follow flag and redraws that row. Rows come from the entities list inherited from
 * BaseLiveListFragment. notifyListChanged and stopRefresh are overrides that redraw the whole list
 * and close the SpringView refresh indicator.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LiveEntity;
import lib.live.module.home.adapter.SearchResultGlideAdapter;
import lib.live.module.home.base.BaseLiveListFragment;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

public class HotLiveListFragment extends BaseLiveListFragment {

    public static HotLiveListFragment newInstance() {
        return new HotLiveListFragment();
    }

    @Bind(R.id.rv_hot_list)
    RecyclerView rvHotList;

    @Bind(R.id.rl_hot_springview)
    SpringView mSpringview;

    private SearchResultGlideAdapter hotAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_live_hot;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The adapter is built over the inherited entities list, and no header view is added, so
        // entity indices and adapter positions match here.
        hotAdapter = new SearchResultGlideAdapter(entities);
        rvHotList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getActivity().getResources().getColor(R.color.me_bg_color))
                        .sizeResId(R.dimen.currency_twenty)
                        .build());
        rvHotList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHotList.setAdapter(hotAdapter);
        rvHotList.addOnItemTouchListener(new OnItemClickListener(){

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The tapped row's entity; position is used both to read it and to update it once
                // the request returns.
                LiveEntity entity = entities.get(position);
                switch (view.getId()){
                    case R.id.rl_anchor_follow:
                        // Tapping follow on one's own room only shows a toast; no request is sent.
                        if (entity.getTencentUid().equals(UserModel.getInstance().getTencentUid())) {
                            ToastUtils.show("不能关注自己");
                        } else {
                            // 0 means not yet followed, so the tap follows; any other flag value
                            // unfollows.
                            if (entity.getFollow()==0) {
                                followAnchor(position, entity.getMid());
                            } else {
                                unfollowAnchor(position, entity.getMid());
                            }
                        }
                        break;
                    case R.id.iv_anchor_cover:
                        enterLiveAt(position);
                        break;
                }
            }
        });

        // loadHotLiveList takes 0 for the first load at the end of initViews, 1 for
        // pull-to-refresh and 2 for the next page.
        mSpringview.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                loadHotLiveList(1);
            }

            @Override
            public void onLoadMore() {
                loadHotLiveList(2);
            }
        });

        mSpringview.setHeader(new SpringHeader(getActivity()));
        mSpringview.setFooter(new SpringFooter(getActivity()));
        //热门直播列表
        loadHotLiveList(0);
    }

    /**
     * Sends the follow request for mid. On success it sets the follow flag of the entity at
     * position to 1 and redraws that one row; on failure the message from ApiSubscriber is toasted
     * and the row is left unchanged. position is captured when the tap happens, so it refers to
     * the list as it was then.
     */
    public void followAnchor(final int position, String mid) {
        addSubscription(ApiClient.getInstance()
                .getFriendApi()
                .follow(mid)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        entities.get(position).setFollow(1);
                        hotAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Mirror of followAnchor: on success the flag becomes 0 and the row is redrawn; on failure
     * only the toast is shown.
     */
    public void unfollowAnchor(final int position, String mid) {
        addSubscription(ApiClient.getInstance()
                .getFriendApi()
                .unfollow(mid)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        entities.get(position).setFollow(0);
                        hotAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    protected void notifyListChanged() {
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    protected void stopRefresh() {
        mSpringview.finishRefresh();
    }
}
