/*
 * Home screen with an image banner and four horizontal rows of hosts: recommend, hot, near and
 * new. initViews gives each row an adapter over its own list field, routes item child clicks to
 * the pre-chat page, loads the banner and registers pull-to-refresh. initData builds the shared
 * listRequest and fires the four row requests, and a refresh reruns initData. A successful,
 * non-empty response replaces a row's list field and hands that same list to the row's adapter, so
 * the adapter and the click listeners read one list. Only the recommend request ends the refresh
 * spinner.
 */
package lib.live.module.vchat.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.extra.lib.EasyRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseLoadingFragment;
import lib.live.model.entity.BannerEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.UIHelper;
import lib.live.module.vchat.adapter.HostAdapter;
import lib.live.module.vchat.activies.HostListActivity;
import lib.live.module.vchat.banner.BannerImageLoader;
import lib.live.module.vchat.model.NearHostReq;
import lib.live.utils.ThreadUtils;
import lib.live.utils.common.TimeFormatter;

public class VCHomeFragmentV2 extends BaseLoadingFragment {

    @Bind(R.id.layout_refresh)
    EasyRefreshLayout mLayoutRefresh;
    @Bind(R.id.banner)
    Banner mHomeBanner;

    @Bind(R.id.rv_home_hot)
    RecyclerView mHotView;

    @Bind(R.id.rv_home_near)
    RecyclerView mNearView;

    @Bind(R.id.rv_home_new)
    RecyclerView mNewView;

    @Bind(R.id.rv_home_recommend)
    RecyclerView mRecommendView;

    @Override
    protected int getLayoutId() {
        return R.layout.vc_frg_home_v2;
    }

    /**
     * Each "more" label opens HostListActivity with its own number: recommend 1, hot 2, near 3,
     * new 4. The search icon opens the search page instead.
     */
    @OnClick({R.id.iv_home_search, R.id.tv_home_recommend_more, R.id.tv_home_hot_more, R.id.tv_home_near_more, R.id.tv_home_new_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_search:
                UIHelper.showSearchPage(getActivity());
                break;
            case R.id.tv_home_recommend_more:
                getActivity().startActivity(HostListActivity.createIntent(getActivity(), 1));
                break;
            case R.id.tv_home_hot_more:
                getActivity().startActivity(HostListActivity.createIntent(getActivity(), 2));
                break;
            case R.id.tv_home_near_more:
                getActivity().startActivity(HostListActivity.createIntent(getActivity(), 3));
                break;
            case R.id.tv_home_new_more:
                getActivity().startActivity(HostListActivity.createIntent(getActivity(), 4));
                break;
        }
    }

    /**
     * Each adapter is created once in initViews. The list fields below are reassigned on load, so
     * new data reaches an adapter only through setNewData.
     */
    private HostAdapter recommendAdapter;
    private HostAdapter hotAdapter;
    private HostAdapter nearAdapter;
    private HostAdapter newAdapter;
    /**
     * The lists start empty, so a row shows nothing until its first non-empty response. A null or
     * empty response later keeps whatever the row already shows.
     */
    private List<MemberEntity> recommendList = new ArrayList<>();
    private List<MemberEntity> hotList = new ArrayList<>();
    private List<MemberEntity> nearList = new ArrayList<>();
    private List<MemberEntity> newList = new ArrayList<>();

    /**
     * Shared by the recommend, hot and new requests, and rebuilt on every initData. The load
     * methods read it, so they must run after it is set.
     */
    private BaseLiveListReq listRequest;
    /**
     * Only read in this code, so every request asks for page "1" with a size of "20".
     */
    private int page = 1;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        recommendAdapter = new HostAdapter(recommendList);
        // Every row uses a horizontal LinearLayoutManager, so each row scrolls sideways on its
        // own.
        mRecommendView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecommendView.setAdapter(recommendAdapter);

        hotAdapter = new HostAdapter(hotList);
        mHotView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHotView.setAdapter(hotAdapter);

        nearAdapter = new HostAdapter(nearList);
        mNearView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mNearView.setAdapter(nearAdapter);

        newAdapter = new HostAdapter(newList);
        mNewView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mNewView.setAdapter(newAdapter);

        // Only onItemChildClick acts. It takes position from recommendList, which is the list the
        // adapter shows after setNewData, so the index matches the tapped item.
        mRecommendView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberEntity entity = recommendList.get(position);
                UIHelper.showPreChatPage(getActivity(), entity);
            }
        });

        // Same pattern as the recommend row, indexing hotList.
        mHotView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberEntity entity = hotList.get(position);
                UIHelper.showPreChatPage(getActivity(), entity);
            }
        });

        // Same pattern, indexing nearList.
        mNearView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberEntity entity = nearList.get(position);
                UIHelper.showPreChatPage(getActivity(), entity);
            }
        });

        // Same pattern, indexing newList.
        mNewView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberEntity entity = newList.get(position);
                UIHelper.showPreChatPage(getActivity(), entity);
            }
        });

        // Banners load only here, so a pull-to-refresh reloads the four rows but not the banner.
        loadBanners();

        // onRefreshing reruns initData, which rebuilds listRequest and sends all four list requests
        // again. onLoadMore is left empty.
        mLayoutRefresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // page is turned into a string ("" + 1 gives "1") and the size is "20".
        listRequest = new BaseLiveListReq("" + page, "20", new LiveListCondition(1));
        // The four requests run at the same time, and their responses may arrive and update rows
        // in any order.
        loadRecommendList();
        loadHotList();
        loadNearList();
        loadNewList();
    }

    /**
     * 延迟1500ms结束刷新状态
     */
    private void scheduleRefreshStop() {
        // Called from both the success and the failure path of the recommend request only. The
        // spinner therefore stops 1500 ms after that one response, even while the other rows are
        // still loading. Each call posts its own runnable.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutRefresh.refreshComplete();
            }
        }, 1500L);
    }


    /**
     * Holds one image URL per banner, in response order, so banner index i lines up with
     * banners.get(i) in the click listener.
     */
    private List<String> bannerUrls = new ArrayList<>();

    private void loadBanners() {
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getBanners()
                .compose(RxSchedulers.<List<BannerEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(final List<BannerEntity> banners) {
                        // An empty response leaves the banner with no images, loader or click
                        // listener.
                        if (banners.size() > 0) {
                            for (BannerEntity entity : banners) {
                                // The URL is built from the banner's image id by
                                // TimeFormatter.getImageUrl.
                                bannerUrls.add(TimeFormatter.getImageUrl(entity.getImgId()));
                            }

                            mHomeBanner.setImages(bannerUrls)
                                    .setImageLoader(new BannerImageLoader())
                                    .start();
                            mHomeBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                                @Override
                                public void OnBannerClick(int i) {
                                    // i indexes the final response list captured by this closure.
                                    // For example, a tap on the third banner reads banners.get(2).
                                    BannerEntity entity = banners.get(i);
                                    // A banner with an empty URL does nothing on click. Otherwise
                                    // its title and URL open the web page.
                                    if (!TextUtils.isEmpty(entity.getUrl())) {
                                        UIHelper.showWebPage(getActivity(), entity.getTitle(), entity.getUrl());
                                    }
                                }
                            });
                        }
                    }

                    // A failure is ignored, and the banner stays unconfigured.
                    @Override
                    protected void onFailure(String error) {
                    }
                }));
    }

    private void loadRecommendList() {
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getRecommendHost(listRequest)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<MemberEntity>>() {
                    @Override
                    protected void onSuccess(List<MemberEntity> entities) {
                        // A null or empty result keeps the previous recommend row. The field and
                        // the adapter are updated together so the click listener indexes the shown
                        // data.
                        if (entities != null && entities.size() > 0) {
                            recommendList = entities;
                            recommendAdapter.setNewData(recommendList);
                            recommendAdapter.notifyDataSetChanged();
                        }
                        // Runs whatever the result held, so a refresh ends even when the row is
                        // left unchanged.
                        scheduleRefreshStop();
                    }

                    @Override
                    protected void onFailure(String error) {
                        scheduleRefreshStop();
                    }
                }));
    }

    private void loadHotList() {
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getHotHost(listRequest)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<MemberEntity>>() {
                    @Override
                    protected void onSuccess(List<MemberEntity> entities) {
                        // Same rule as the recommend row: only non-empty data replaces hotList.
                        // This request does not touch the refresh spinner.
                        if (entities != null && entities.size() > 0) {
                            hotList = entities;
                            hotAdapter.setNewData(hotList);
                            hotAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failure leaves the hot row as it was.
                    @Override
                    protected void onFailure(String error) {
                    }
                }));
    }

    private void loadNearList() {
        // The near row builds its own NearHostReq with the same page, size and condition as
        // listRequest, plus two empty strings.
        NearHostReq req = new NearHostReq("" + page, "20", new LiveListCondition(1), "", "");
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getNearHost(req)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<MemberEntity>>() {
                    @Override
                    protected void onSuccess(List<MemberEntity> entities) {
                        // Only non-empty data replaces nearList and the near adapter's data.
                        if (entities != null && entities.size() > 0) {
                            nearList = entities;
                            nearAdapter.setNewData(nearList);
                            nearAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failure leaves the near row as it was.
                    @Override
                    protected void onFailure(String error) {
                    }
                }));
    }

    /**
     * Uses the shared listRequest, so it depends on initData having set it.
     */
    private void loadNewList() {
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getNewHost(listRequest)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<MemberEntity>>() {
                    @Override
                    protected void onSuccess(List<MemberEntity> entities) {
                        // Only non-empty data replaces newList and the new row's adapter data.
                        if (entities != null && entities.size() > 0) {
                            newList = entities;
                            newAdapter.setNewData(newList);
                            newAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failure leaves the new row as it was and does not affect the spinner.
                    @Override
                    protected void onFailure(String error) {
                    }
                }));
    }
}
