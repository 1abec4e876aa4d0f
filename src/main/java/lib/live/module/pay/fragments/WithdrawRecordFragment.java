/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more, and calls the
 * wallet API directly. loadRecords carries a type code (0 for the first load, 1 for refresh, 2 for
 * load-more) through to showRecords or onLoadFailed. Those methods use it to decide whether to
 * clear the list, undo the page increment and finish the spring animation. Tapping a child view of
 * a row opens ProfitDetailFragment for that record's reference id.
 */
package lib.live.module.pay.fragments;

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
import lib.live.model.entity.WithdrawRecordEntity;
import lib.live.ui.adapter.WithdrawRecordAdapter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

/**
 * Desc:提现记录
 */
public class WithdrawRecordFragment extends BaseTitleFragment {
    
    @Bind(R.id.rv_withdraw_record)
    RecyclerView mRvWithdrawRecord;
    @Bind(R.id.sv_withdraw_record)
    SpringView mSvWithdrawRecord;
    
    private WithdrawRecordAdapter recordAdapter;
    /**
     * The same list object is given to recordAdapter and indexed by position on a child click, so
     * it must stay in the adapter's order.
     */
    private List<WithdrawRecordEntity> records = new ArrayList<>();
    /**
     * Same meaning as in RechargeRecordFragment: the last page requested, stepped back when a
     * load-more returns null or fails.
     */
    private int page = 1;
    
    public static WithdrawRecordFragment newInstance() {
        return new WithdrawRecordFragment();
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_profit_record;
    }
    
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResource(R.string.profit_record_title);
        recordAdapter = new WithdrawRecordAdapter(records, getActivity());
        mRvWithdrawRecord.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
            .color(getActivity().getResources().getColor(R.color.me_bg_color))
            .sizeResId(R.dimen.currency_ten)
            .build());
        mRvWithdrawRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvWithdrawRecord.setAdapter(recordAdapter);
        mRvWithdrawRecord.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                
            }
            
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }
            
            // Only child-view clicks open the detail. position indexes records, so it must lie
            // within the current list.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                startFragment(ProfitDetailFragment.newInstance(records.get(position).getReferenceid()));
            }
        });
        mSvWithdrawRecord.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // Refresh sends page "1" with type 1, so showRecords clears the list before adding
                // the result.
                page = 1;
                loadRecords(1, "1", "10");
            }
            
            @Override
            public void onLoadMore() {
                // Page is incremented before the request and sent as a string, so page 1 becomes
                // "2". showRecords undoes the increment if the list comes back null, and
                // onLoadFailed if the request fails.
                loadRecords(2, String.valueOf(++page), "10");
            }
        });
        mSvWithdrawRecord.setHeader(new SpringHeader(getActivity()));
        mSvWithdrawRecord.setFooter(new SpringFooter(getActivity()));
        // The first load uses type 0, which clears records and, on success, finishes no spring
        // animation.
        loadRecords(0, "1", "10");
    }
    
    /**
     * pageNum and pageSize go to the API as strings. The subscriber captures type, so each
     * response is handled as the kind of request that started it, even when a refresh and a
     * load-more overlap.
     */
    public void loadRecords(int type, String pageNum, String pageSize) {
        addSubscription(ApiClient.getInstance().getWalletApi()
            .getCashList(pageNum, pageSize)
            .compose(RxSchedulers.<ArrayList<WithdrawRecordEntity>>ioToMain())
            .subscribe(new ApiSubscriber<ArrayList<WithdrawRecordEntity>>() {
                @Override
                protected void onSuccess(ArrayList<WithdrawRecordEntity> list) {
                    showRecords(type, list);
                }
                
                @Override
                protected void onFailure(String message) {
                    onLoadFailed(type, message);
                }
            }));
    }
    
    
    /**
     * Types 0 and 1 clear records before appending, and type 2 only appends. A null list on
     * load-more moves page back by one; an empty non-null list does not.
     */
    public void showRecords(int type, ArrayList<WithdrawRecordEntity> list) {
        if (type == 0 || type == 1) {
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }
        if (list != null) {
            for (WithdrawRecordEntity record : list) {
                records.add(record);
            }
            recordAdapter.notifyDataSetChanged();
        } else {
            if (type == 2) {
                page--;
            }
        }
        if (type == 1 || type == 2) {
            mSvWithdrawRecord.finishRefreshAndLoad();
        }
    }
    
    /**
     * Unlike showRecords, this also finishes the spring for type 0. Rows already shown are kept on
     * any failure, and the message is shown as a toast.
     */
    public void onLoadFailed(int type, String message) {
        if (type == 2) {
            page--;
        }
        if (type == 1 || type == 2 ||type == 0) {
            mSvWithdrawRecord.finishRefreshAndLoad();
        }
        ToastUtils.show(message);
    }
}
