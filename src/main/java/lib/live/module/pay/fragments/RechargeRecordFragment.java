/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. Loading is delegated
 * to RechargeRecordPresenter, which reports back through the RechargeRecordCallback methods with
 * the type code it was given: 0 for the first load, 1 for refresh, 2 for load-more. Results go
 * into the records list the adapter shows. page holds the last page requested, so a failed or null
 * load-more can step it back.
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

import lib.live.base.BaseTitleFragment;
import lib.live.callback2.RechargeRecordCallback;
import lib.live.model.entity.RechargeRecordEntity;
import lib.live.presenter.RechargeRecordPresenter;
import lib.live.ui.adapter.RechargeRecordAdapter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

/**
 * Desc:充值记录
 */
public class RechargeRecordFragment extends BaseTitleFragment implements RechargeRecordCallback {
    
    @Bind(R.id.rv_recharge_record)
    RecyclerView mRvRechargeRecord;
    @Bind(R.id.sv_recharge_record)
    SpringView mSvRechargeRecord;
    
    private RechargeRecordAdapter adapter;
    /**
     * Handed to the adapter once. It is only cleared and appended to, never replaced, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<RechargeRecordEntity> records = new ArrayList<>();
    private RechargeRecordPresenter presenter;
    private int page = 1;
    
    public static RechargeRecordFragment newInstance() {
        return new RechargeRecordFragment();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is created in initViews, so this relies on initViews having run first.
        presenter.destroy();
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recharge_record;
    }
    
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.recharge_record, com.md.core.R.color.white);
        adapter = new RechargeRecordAdapter(records, getActivity());
        mRvRechargeRecord.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
            .color(getActivity().getResources().getColor(R.color.me_bg_color))
            .sizeResId(R.dimen.currency_ten)
            .build());
        mRvRechargeRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRechargeRecord.setAdapter(adapter);
        // Row clicks and simple clicks do nothing beyond the base listener's behavior.
        mRvRechargeRecord.addOnItemTouchListener(new OnItemClickListener() {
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
            }
        });
        mSvRechargeRecord.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and asks for page 1, size 10, with type 1, so the callback
                // clears the list before adding the result.
                page = 1;
                presenter.loadRecords(1, 1, 10);
            }
            
            @Override
            public void onLoadMore() {
                // Page is incremented before the request. If a load-more returns a null list or
                // fails, onRechargeRecordsLoaded or onRechargeError steps it back. For example,
                // page 1 requests page 2, and a null result returns page to 1.
                presenter.loadRecords(2, ++page, 10);
            }
        });
        mSvRechargeRecord.setHeader(new SpringHeader(getActivity()));
        mSvRechargeRecord.setFooter(new SpringFooter(getActivity()));
        
        // The spring listener only uses the presenter on a gesture. The first load uses type 0,
        // which clears the list and finishes no spring animation.
        presenter = new RechargeRecordPresenter(this);
        presenter.loadRecords(0, 1, 10);
    }
    
    @Override
    public void onRechargeRecordsLoaded(int type, ArrayList<RechargeRecordEntity> list) {
        // Types 0 and 1 replace the list. For example, a refresh that returns 10 rows shows
        // exactly those 10, and a following load-more of 4 rows makes 14.
        if (type == 0 || type == 1) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        
        if (list != null) {
            for (RechargeRecordEntity record : list) {
                records.add(record);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Only a null list on load-more steps page back. An empty but non-null list keeps the
            // increment, and a null list on type 0 or 1 leaves the list empty.
            if (type == 2) {
                page--;
            }
        }
        /**
         * 0 第一次直接加载, 1-下拉刷新, 2-上拉加载
         */
        if (type == 1 || type == 2) {
            mSvRechargeRecord.finishRefreshAndLoad();
        }
    }
    
    @Override
    public void onRechargeError(int type, String error) {
        // Rows already shown stay on failure; only the page counter and the spring state are
        // restored. Type 0 has no spring gesture to finish.
        if (type == 2) {
            page--;
        }
        if (type == 1 || type == 2) {
            mSvRechargeRecord.finishRefreshAndLoad();
        }
        ToastUtils.show(error);
    }
}
