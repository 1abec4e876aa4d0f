/*
 * Shows the newest live rooms in a two-column grid with pull-to-refresh and load-more. It is built
 * like the nearby list, with the same AddressAdapter over the inherited entities list. A tap on a
 * cell enters that room through enterLiveAt, and the notifyListChanged and stopRefresh overrides
 * redraw the grid and close the refresh indicator.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import lib.live.module.home.adapter.AddressAdapter;
import lib.live.module.home.base.BaseLiveListFragment;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

public class NewLiveListFragment extends BaseLiveListFragment {

    public static NewLiveListFragment newInstance() {
        return new NewLiveListFragment();
    }

    @Bind(R.id.rv_live_list)
    RecyclerView mLiveListRecyclerView;

    @Bind(R.id.spingView)
    SpringView mSpingView;

    private AddressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list_new;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adapter = new AddressAdapter(entities);
        // Two columns per row, with no header view, so a cell's adapter position is also its index
        // in entities.
        mLiveListRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mLiveListRecyclerView.setAdapter(adapter);
        mLiveListRecyclerView.addOnItemTouchListener(new OnItemClickListener(){

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only whole-cell taps are handled; no follow button is wired in this list.
                enterLiveAt(position);
            }
        });

        // loadNewLiveList modes: 0 for the first load at the end of initViews, 1 for pull-to-refresh,
        // 2 for the next page.
        mSpingView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                loadNewLiveList(1);
            }

            @Override
            public void onLoadMore() {
                loadNewLiveList(2);
            }
        });

        mSpingView.setHeader(new SpringHeader(getActivity()));
        mSpingView.setFooter(new SpringFooter(getActivity()));

        //最新直播列表
        loadNewLiveList(0);
    }

    @Override
    protected void notifyListChanged() {
        // Rebinds every cell rather than a single range.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void stopRefresh() {
        mSpingView.finishRefresh();
    }
}
