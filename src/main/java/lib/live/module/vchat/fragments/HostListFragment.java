/*
 * Shows hosts as a two-column grid with pull-to-refresh and load-more. It builds on
 * HostListFragment2, which supplies hosts, title and loadHosts. Each load passes a type code: 0
 * for the first load, 1 for refresh and 2 for load-more. onLoadComplete uses that code to end the
 * matching indicator. Tapping a card's child view opens a pre-chat screen for that host.
 */
package lib.live.module.vchat.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.extra.lib.EasyRefreshLayout;

import lib.live.module.vchat.adapter.DetailAdapter;
import lib.live.utils.common.ToastUtils;

/**
 * 类描述：主播列表
 */
public class HostListFragment extends HostListFragment2 {

    @Bind(R.id.layout_refresh)
    EasyRefreshLayout mLayoutRefresh;
    @Bind(R.id.rv_vc_list)
    RecyclerView mListView;

    private DetailAdapter adapter;

    /**
     * The host type is stored under "extra_host_type" in the arguments bundle.
     */
    public static HostListFragment newInstance(int hostType) {
        HostListFragment fragment = new HostListFragment();
        Bundle arg = new Bundle();
        arg.putInt("extra_host_type", hostType);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_fragment_list;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        // The centered title uses the inherited title value. The right icon only toasts, and the
        // left button pops this fragment.
        setTitleBackground(R.color.vc_default_bg)
                .setCenterTitle(title, com.md.core.R.color.black)
                .setRightIcon(R.drawable.vc_list_select)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.show("选择了右边菜单");
                    }
                })
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popFragment();
                    }
                });

        // The adapter is backed by the inherited hosts list, so notifyDataChanged can redraw it
        // without passing new data.
        adapter = new DetailAdapter(hosts);
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        mListView.setAdapter(adapter);
        mListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes hosts directly, so the adapter and hosts must hold the same
                // rows in the same order.
                startFragment(PreChatFragment.newInstance(hosts.get(position)));
            }
        });

        mLayoutRefresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load more (pull up): passes type 2, which onLoadComplete ends with
                // loadMoreComplete().
                loadHosts(2);
            }

            @Override
            public void onRefreshing() {
                // Refresh (pull down): passes type 1, which onLoadComplete ends with
                // refreshComplete().
                loadHosts(1);
            }
        });

        // Without this, pulling up would never reach onLoadMore.
        mLayoutRefresh.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 0 marks the first load, whose completion hides the loading view.
        this.loadHosts(0);
        this.showLoading(false);
    }

    /**
     * Overrides the parent's hook so data changes redraw this grid's adapter.
     */
    @Override
    protected void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadComplete(int type) {
        // Type codes other than 0, 1 or 2 end no indicator.
        if (type == 0) { //加载完成
            hideLoading();
        } else if (type == 1) { //刷新完成
            mLayoutRefresh.refreshComplete();
        } else if (type == 2) { //加载更多完成
            mLayoutRefresh.loadMoreComplete();
        }
    }
}
