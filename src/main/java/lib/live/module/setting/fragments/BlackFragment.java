/*
 * Shows the user's blacklist as a paged, swipe-to-delete list. loadBlacklist requests a page of 10
 * and hands the result, after a 1500 ms delay, to onBlacklistLoaded, which resets or appends rows;
 * finishRefresh then ends the pull-down or load-more indicator that started the request. The
 * fields page and noMoreData are shared by these methods and the refresh-layout callbacks:
 * load-more increments page before requesting and finishRefresh rolls it back after a failed load.
 * Tapping a row's delete child calls removeBlacklistItem, which reloads from page 1 on success.
 */
package lib.live.module.setting.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.banma.live.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.model.BlackInfo;
import lib.live.model.entity.BaseResult;
import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.ui.adapter.BlacklistAdapter;
import lib.live.utils.ThreadUtils;
import lib.live.utils.common.ToastUtils;

/**
 * 设置界面的黑名单界面
 */

public class BlackFragment extends BaseTitleFragment implements BGAOnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    public static BlackFragment newInstance() {
        return new BlackFragment();
    }

    @Bind(R.id.rv_black_list)
    RecyclerView       rvBlackList;
    @Bind(R.id.ll_black_no)
    LinearLayout       llBlackNo;
    @Bind(R.id.rl_black_recyclerview)
    BGARefreshLayout   rlBlackRecyclerview;


    /**
     * Rows shown by the adapter; cleared on type 0 or 1 loads and appended on type 2 loads.
     */
    private BlacklistAdapter adapter;
    private List<BlackInfo>  blacklist = new ArrayList<>();
    /**
     * Last page requested, starting at 1; load-more raises it before the request is sent.
     */
    private int page = 1;
    /**
     * Set by an empty result and cleared by any non-append load, so load-more stays blocked until
     * the next first load or pull-down.
     */
    private boolean noMoreData = false;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_black;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        setTitleResWithColor(R.string.set_blacklist,R.color.me_btn_color);
        rlBlackRecyclerview.setDelegate(this);
        rlBlackRecyclerview.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));


        adapter = new BlacklistAdapter(rvBlackList, getActivity());

        adapter.setOnItemChildClickListener(this);

        rvBlackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs when the user starts dragging the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    adapter.closeAllSwipes();
                }
            }
        });
        rvBlackList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBlackList.setAdapter(adapter);
        // The list starts empty; loaded rows are added to this same list object, which is why
        // later changes only need notifyDataSetChanged.
        adapter.setData(blacklist);

        // 0：首次加载，1：下拉刷新，2：加载更多
        loadBlacklist(0, "1");
    }



    /**
     * Type 0 starts no refresh indicator, so it falls through the switch untouched. For type 2 a
     * loadSize of 0 (sent by the failure path) undoes the page increment: page 2, load-more raises
     * it to 3, the request fails, page returns to 2 and the next load-more asks for 3 again. An
     * empty result passes -1 and keeps page raised, relying on noMoreData to stop further
     * requests.
     */
    private void finishRefresh(int type, int loadSize) {
        switch (type) {
            case 1:
                rlBlackRecyclerview.endRefreshing();

                break;
            case 2:
                if (0 == loadSize) {
                    --page;
                }
                rlBlackRecyclerview.endLoadingMore();

                break;
        }
    }

    /**
     * Runs on the main thread 1500 ms after a successful load. A first load or a pull-down
     * replaces the shown rows with page 1; a load-more appends its page. An empty result sets
     * noMoreData, and the empty view shows while no rows are left.
     */
    public void onBlacklistLoaded(final int type, final ArrayList<BlackInfo> list) {
        dismissLoading();
        // The view work below is skipped once the fragment is detached, since the delayed callback
        // can outlive it.
        if (!isAdded()) return;

        // Types 0 and 1 reload from the first page, so rows, page and noMoreData are reset before
        // the new rows are applied.
        if (2 != type) {
            blacklist.clear();
            page = 1;
            noMoreData = false;
        }
        if (null == list || 0 == list.size()) {
            //黑名单列表为空
            noMoreData = true;
            finishRefresh(type, -1);
            adapter.notifyDataSetChanged();

            llBlackNo.setVisibility(blacklist.isEmpty() ? View.VISIBLE : View.GONE);
        } else {

            if (null != list) {
                for (BlackInfo info : list) {
                    blacklist.add(info);
                }
                Logger.d("黑名单数量：" + list.size());

                finishRefresh(type, list.size());
                adapter.notifyDataSetChanged();
            } else {
                finishRefresh(type, -1);
            }

            llBlackNo.setVisibility(View.GONE);
        }


    }

    /**
     * position indexes blacklist directly; open swipes are closed before the removal request so no
     * row stays revealed while the list reloads.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.rl_delete_item) {

            adapter.closeAllSwipes();
            removeBlacklistItem(blacklist.get(position).getMid());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadBlacklist(1, "1");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (noMoreData) {
            return false;
        } else {
            loadBlacklist(2, String.valueOf(++page));
            return true;
        }
    }

    /**
     * start is the page number as a string and 10 is sent as the page size; the loading text is
     * shown for every load type, including pull-down and load-more.
     */
    private void loadBlacklist(final int type, String start) {
        showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);


        addSubscription(
                ApiClient.getInstance().getFriendApi().getBlackList(start, 10).compose(RxSchedulers.<ArrayList<BlackInfo>>ioToMain())
                        .subscribe(new ApiSubscriber<ArrayList<BlackInfo>>() {
                            @Override
                            protected void onSuccess(final ArrayList<BlackInfo> list) {
                                // Success and failure both wait 1500 ms before touching the UI,
                                // and only then dismiss the loading text.
                                ThreadUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        onBlacklistLoaded(type, list);

                                    }
                                }, 1500);
                            }

                            @Override
                            protected void onFailure(final String message) {
                                ThreadUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        if (!isAdded()) return;
                                        // Passing 0 makes a failed load-more roll page back; for
                                        // type 1 it just ends the pull-down indicator.
                                        finishRefresh(type, 0);
                                        ToastUtils.show(message);

                                    }
                                }, 1500);
                            }
                        })
        );
    }

    /**
     * Removes one user by mid, then reloads the list from page 1 only after the server accepts the
     * removal.
     */
    public void removeBlacklistItem(final String mid) {

        addSubscription(
                ApiClient.getInstance().getFriendApi().removeBlack(mid).compose(RxSchedulers.<BaseResult>applySchedulers())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult result) {
                                // Reloading as type 0 clears and refills the list from page 1
                                // without any refresh indicator to end.
                                loadBlacklist(0, "1");
                            }

                            @Override
                            protected void onFailure(String message) {
                                ToastUtils.show(message);
                            }
                        })
        );
    }

}
