/*
 * Shows a paged list of FeverEntity records for the profile id passed to newInstance, in a
 * RecyclerView inside a SpringView whose footer triggers loading more. initViews wires the adapter
 * and listeners and requests page 1 with load type 0. FeverListPresenter answers through
 * onFeverLoaded or onFeverError with the same type: types 0 and 1 replace the list and type 2
 * appends to it. Follow and unfollow taps from the adapter go to RelationPresenter, and each
 * result resets paging and reloads the first page. The contributions list is the one handed to the
 * adapter, so editing it and calling notifyDataSetChanged updates the screen.
 */
package lib.live.ui.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.callback.LoginCallback;
import lib.live.callback2.FeverCallback;
import lib.live.callback2.RelationCallback;
import lib.live.presenter.FeverListPresenter;
import lib.live.presenter.RelationPresenter;
import lib.live.model.entity.FeverEntity;
import lib.live.model.entity.RelationInfo;
import lib.live.ui.adapter.ContributionAdapter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringView;

public class ContributionFragment extends BaseTitleFragment implements FeverCallback, RelationCallback {
    @Bind(R.id.sv_con_spring)
    SpringView mSvConSpring;
    @Bind(R.id.rv_contribution_list)
    RecyclerView rvContributionList;
    private String profileMid;
    /**
     * Handed to ContributionAdapter in initViews; this code only clears it and appends to it, and
     * never reassigns it.
     */
    private List<FeverEntity> contributions = new ArrayList<>();
    private ContributionAdapter contributionAdapter;
    private FeverListPresenter listPresenter;
    private RelationPresenter followPresenter;
    /**
     * Pages start at 1. onLoadMore increments this before requesting, and onFeverLoaded decrements
     * it when an append returns null, as onFeverError does when an append fails, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;     //当前的页面
    protected String requestType = "history"; //默认history
    /**
     * Sent unchanged, together with requestType, on every list request; empty by default.
     */
    protected String liveId = "";

    public static ContributionFragment newInstance(String mid) {
        ContributionFragment fragment = new ContributionFragment();
        Bundle bundle = new Bundle();
        // parseArguments reads the id back under this same key.
        bundle.putString("extra_profile_mid", mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            profileMid = bundle.getString("extra_profile_mid");
        }
        // Both presenters call back into this fragment and are released in onDestroyView.
        listPresenter = new FeverListPresenter(this);
        followPresenter = new RelationPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listPresenter.detachView();
        followPresenter.release();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_contribution;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.contribution_tv_title, com.md.core.R.color.white);
        contributionAdapter = new ContributionAdapter(getActivity(), contributions);
        rvContributionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContributionList.setAdapter(contributionAdapter);
        contributionAdapter.setLoginCallback(new LoginCallback() {

            @Override
            public void onSuccess(String type, String id) {
                // Type "0" follows and "1" unfollows; any other type does nothing. Either result
                // callback reloads the list.
                if (type.equals("0")) {
                    followPresenter.followUser(id);
                } else if (type.equals("1")) {
                    followPresenter.unfollowUser(id);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        mSvConSpring.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                // Load type 2 appends a page. If the result is null or the request fails,
                // onFeverLoaded or onFeverError undoes this increment.
                page++;
                // The page number goes as a string, with a page size of 10.
                listPresenter.loadFeverList(2, "" + page, 10, profileMid, requestType, liveId);
            }
        });
        SpringFooter springFooter = new SpringFooter(getActivity());
        mSvConSpring.setFooter(springFooter);
        // Initial load: type 0 for page "1", which leaves page at its starting value of 1.
        listPresenter.loadFeverList(0, "1", 10, profileMid, requestType, liveId);
        showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
    }

    @Override
    public void onFeverLoaded(int loadType, ArrayList<FeverEntity> feverList) {
        Logger.d("条数:" + (feverList == null ? 0 : feverList.size()));
        dismissLoading();
        // Example: after a first load of 10 entries, a load-more that returns 4 gives 14 entries
        // at page 2. A type 1 load would clear first and leave only the new entries.
        if (loadType == 0 || loadType == 1) {
            contributions.clear();
        }
        if (feverList != null) {
            for (FeverEntity fever : feverList) {
                contributions.add(fever);
            }
        } else if (loadType == 2) {
            page--;
        }
        contributionAdapter.notifyDataSetChanged();
        // Type 0 loads come from initViews and the follow results, not from the SpringView, so
        // only types 1 and 2 end its refresh state.
        if ((loadType == 1) || (loadType == 2)) {
            mSvConSpring.finishRefresh();
        }
    }

    @Override
    public void onFeverError(int loadType, String error) {
        dismissLoading();
        // The presenter's error text is shown as is, and the entries already loaded stay
        // untouched.
        ToastUtils.show(error);
        if (loadType == 2) {
            page--;
        }
        if ((loadType == 1) || (loadType == 2)) {
            mSvConSpring.finishRefresh();
        }
    }

    @Override
    public void onRelationsLoaded(List<RelationInfo> relationInfos) {
    }

    @Override
    public void onFollowResult(int status) {
        // The reload replaces the list with page 1, so page must restart at 1 or the next
        // load-more would skip pages.
        page = 1;
        listPresenter.loadFeverList(0, "1", 10, profileMid, requestType, liveId);
    }

    @Override
    public void onUnfollowResult(int status) {
        page = 1;
        listPresenter.loadFeverList(0, "1", 10, profileMid, requestType, liveId);
    }
}
