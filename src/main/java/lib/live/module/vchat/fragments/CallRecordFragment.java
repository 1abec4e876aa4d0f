/*
 * Shows the call history as a paged list inside a pull-to-refresh container. initViews sets up the
 * list, divider and refresh listeners. initData then loads the first page. Refresh resets the page
 * counter, and load-more reuses it. On each successful reply the counter is increased before the
 * page is merged into the shared record list. An empty later page rolls the counter back, and
 * success or failure both end the container's loading state.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.module.vchat.adapter.CallRecordAdapter;
import lib.live.module.vchat.model.RecordEntity;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

/**
 * 类描述：通话记录
 *
 */
public class CallRecordFragment extends BaseTitleFragment {

    @Bind(R.id.sv_call_record)
    SpringView mSvCallRecord;
    @Bind(R.id.rv_call_record)
    RecyclerView mListView;

    private CallRecordAdapter adapter;
    /**
     * The number of the next page to request, sent as a string. It goes up only on success.
     */
    private int page = 1;
    private List<RecordEntity> records = new ArrayList<>();

    public static CallRecordFragment newInstance() {
        return new CallRecordFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_frg_call_record;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setTitleResource(R.string.title_vc_call_record);
        setupRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is loaded once; later pages come from load more.
        loadRecords();
    }

    private void setupRecycler() {
        // The adapter holds the same list that appendRecords clears and fills, so
        // notifyDataSetChanged is enough to show changes.
        adapter = new CallRecordAdapter(records);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.vc_list_divider))
                .sizeResId(R.dimen.vc_list_divider_height)
                .build());

        mListView.setAdapter(adapter);
        mListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Tapping rl_delete_item only shows a toast; the record list is not changed here.
                switch (view.getId()) {
                    case R.id.rl_delete_item: {
                        ToastUtils.show("删除");
                        break;
                    }
                }
            }
        });

        // FOLLOW sets how the header and footer move with the content while pulling.
        mSvCallRecord.setType(SpringView.Type.FOLLOW);
        mSvCallRecord.setListener(new SpringView.SpringListener() {
            // pull-down refresh: restart from the first page
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next reply count as the first page, which appendRecords
                // uses to clear the old rows.
                page = 1;
                loadRecords();
            }

            // load more
            @Override
            public void onLoadMore() {
                // Load-more keeps the current counter, so it asks for the page after the last one
                // received.
                loadRecords();
            }
        });

        mSvCallRecord.setHeader(new SpringHeader(getActivity()));
        mSvCallRecord.setFooter(new SpringFooter(getActivity()));
    }

    private void loadRecords() {
        addSubscription(ApiClient.getInstance().getVChatApi().getChatHistory(page + "")
                .compose(RxSchedulers.<ArrayList<RecordEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<RecordEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<RecordEntity> pageRecords) {
                        // The increment must come before appendRecords, which reads page == 2 as
                        // "the first page just arrived".
                        page++;
                        appendRecords(pageRecords);
                        // Without this call the header or footer would stay in its loading state.
                        mSvCallRecord.finishRefreshAndLoad(); // stop the refresh / load more state
                    }

                    @Override
                    protected void onFailure(String code) {
                        // On failure the page counter is unchanged, so the next attempt asks for
                        // the same page again.
                        ToastUtils.show(code);
                        mSvCallRecord.finishRefreshAndLoad(); // stop the refresh / load more state
                    }
                })
        );
    }

    private void appendRecords(List<RecordEntity> pageRecords) {
        // pageRecords must be non-null, since size() is called on it. Example: the first page
        // arrives with page 2, so the list is cleared and refilled; a later page arrives with page
        // 3 or more and is appended.
        if (pageRecords.size() > 0 && page >= 2) {
            if (page == 2) {
                // the first page replaces the old list
                records.clear();
            }
            for (RecordEntity record : pageRecords) {
                records.add(record);
            }
            adapter.notifyDataSetChanged();
        } else if (pageRecords.size() <= 0 && page >= 2) {
            // Rolls back the earlier increment. For example, asking for page 3 and getting nothing
            // sets page to 4 and then back to 3, so the next load-more asks for page 3 again. If a
            // refresh gets nothing, page returns to 1 and the old rows stay.
            page--;
            ToastUtils.show("没有更多数据了!");
        }
    }
}
