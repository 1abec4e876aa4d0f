/*
 * Shows a paged list of the live sessions a member has published, with a count of the entries
 * loaded so far. initViews wires a RecyclerView with an IssuedAdapter over the shared issuedList
 * and requests page 1. Pulling up requests the next page. loadIssued calls the published-list API
 * with a page size of 10 and passes the result to showIssued or showIssuedError, both of which act
 * on a type code: 0 and 1 replace the list, and 2 appends to it. Tapping a row that has playback
 * URLs opens LiveRecordFragment, and deleteIssued removes an entry and reloads page 1.
 */
package lib.live.module.user.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import lib.live.model.entity.BackEntity;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.PlayInfo;
import lib.live.module.live.fragments.LiveRecordFragment;
import lib.live.ui.adapter.IssuedAdapter;
import lib.live.ui.dialog.ConfirmDialog;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringView;

public class RecordFragment extends BaseTitleFragment {


    /**
     * Member id whose published sessions are listed. It is read from the arguments under
     * "extra_profile_mid" and sent with every list request.
     */
    private String profileMid;

    public static RecordFragment newInstance(String mid) {

        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putString("extra_profile_mid", mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Reads getArguments rather than the parameter. Without arguments, profileMid stays null.
        if (getArguments() != null) {
            profileMid = getArguments().getString("extra_profile_mid");
        }
    }

    @Bind(R.id.ll_issued_no)
    LinearLayout llIssuedNo;
    @Bind(R.id.rv_issued_list)
    RecyclerView rvIssuedList;
    @Bind(R.id.tv_issued_num)
    TextView mTvIssuedNum;
    @Bind(R.id.sv_issued_spring)
    SpringView mSvIssuedSpring;
    /**
     * The adapter is built on issuedList itself, so each change to the list must be followed by
     * notifyDataSetChanged, as showIssued does.
     */
    private IssuedAdapter issuedAdapter;
    private List<BackEntity> issuedList = new ArrayList<>();
    /**
     * Last page requested. It starts at 1, rises on each load-more and is reset to 1 after a
     * delete.
     */
    private int currentPage = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_record;
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.me_issued, com.md.core.R.color.white);
        issuedAdapter = new IssuedAdapter(issuedList, getActivity());
        rvIssuedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIssuedList.setAdapter(issuedAdapter);
        rvIssuedList.addItemDecoration(new HorizontalDividerItemDecoration.Builder
                (getActivity()).color(getActivity().getResources().getColor(R.color.me_bg_color))
                .sizeResId(R.dimen.currency_twenty).build());
        rvIssuedList.setLayoutManager(new LinearLayoutManager(
                getActivity()));
        rvIssuedList.setAdapter(issuedAdapter);
        rvIssuedList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes issuedList directly; this matches the rows because the
                // adapter was built on the same list.
                BackEntity entity = issuedList.get(i);
                // An entry whose publish_url list is empty has nothing to play, so the tap is
                // ignored.
                if (entity.getPublish_url().size() == 0) return;
                PlayInfo info = new PlayInfo();
                info.setTitle(entity.getTitle());
                info.url = entity.getPublish_url();
                info.liveId = entity.getId();
                startFragment(LiveRecordFragment.newInstance(info));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, int i) {
                super.onItemChildClick(baseQuickAdapter, view, i);
                // id is captured as final so the confirm listener, which runs later, deletes the
                // row that was tapped.
                final String id = issuedList.get(i).getId();
                switch (view.getId()) {
                    case R.id.rl_issued_delete:
                        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "删除提示", "是否删除该直播?");
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteIssued(id);
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }

        });

        mSvIssuedSpring.setListener(new SpringView.SpringListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. showIssued steps it back when the
                // response list is null, and showIssuedError when the request fails, so the next
                // pull asks for the same page again.
                loadIssued(2, ++currentPage + "", profileMid);
            }
        });

        mSvIssuedSpring.setFooter(new SpringFooter(getActivity()));
        // The first load uses type 0, which clears the list before filling it and does not touch
        // the SpringView's state.
        loadIssued(0, "1", profileMid);
    }

    /**
     * type tells showIssued and showIssuedError how to treat the result: 0 for a first load or
     * reload, 2 for the next page. page is sent as a string with the page size fixed at "10", so a
     * second load-more sends page "3" and size "10".
     */
    private void loadIssued(final int type, String page, String mid) {
        addSubscription(ApiClient.getInstance().getLiveApi().getHavePublished(page, String.valueOf(10), mid)
                .compose(RxSchedulers.<ArrayList<BackEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<BackEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<BackEntity> list) {
                        showIssued(type, list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showIssuedError(type, msg);
                    }
                }));
    }


    public void deleteIssued(final String id) {
        // The server message is shown as a toast on both outcomes; a success reloads page 1.
        addSubscription(ApiClient.getInstance().getLiveApi().delPublish(id)
                .compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {

                    @Override
                    protected void onSuccess(BaseResult data) {
                        ToastUtils.show(data.msg);
                        // Resetting currentPage makes the next load-more after the reload ask for
                        // page 2 again.
                        currentPage = 1;
                        loadIssued(0, "1", profileMid);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);

                    }
                }));
    }


    private void showIssued(int type, ArrayList<BackEntity> list) {
        // Types 0 and 1 start over from an empty list; type 2 keeps earlier pages and appends the
        // new ones.
        if (type == 0 || type == 1) {
            issuedList.clear();
        }

        if (list != null) {
            for (BackEntity backEntity : list) {
                issuedList.add(backEntity);
            }
        } else {
            // A null list on type 0 leaves the list cleared, so the counter below shows 0.
            if (type == 2) {
                currentPage--;
            }
        }
        issuedAdapter.notifyDataSetChanged();
        // The count is the size of issuedList, all pages loaded so far.
        mTvIssuedNum.setText(getActivity().getResources().
                getString(R.string.issued_playback, issuedList.size() + ""));

        // Only types 1 and 2 end the SpringView's refresh or load state here; type 0 leaves it as
        // it is.
        if (type == 1 || type == 2) {
            mSvIssuedSpring.finishRefresh();
        }
    }

    private void showIssuedError(int type, String msg) {
        // A failed first load sets the counter to 0 and shows no toast; failures of other types
        // show the message instead.
        if (type == 0) {
            mTvIssuedNum.setText(getActivity().getResources().getString(R.string.issued_playback, "0"));
        } else {
            ToastUtils.show(msg);
        }
        if (type == 2) {
            currentPage--;
        }
        // Unlike showIssued, a failure ends the SpringView state whatever the type.
        mSvIssuedSpring.finishRefresh();
    }


}
