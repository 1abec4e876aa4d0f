package lib.live.ui.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.banma.live.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.callback.LoginCallback;
import lib.live.callback2.FeverCallback;
import lib.live.callback2.RelationCallback;
import lib.live.model.entity.FeverEntity;
import lib.live.model.entity.RelationInfo;
import lib.live.presenter.FeverListPresenter;
import lib.live.presenter.RelationPresenter;
import lib.live.ui.adapter.ContributionAdapter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringView;

/**
 * 粉丝排行 of a live room: the fans ranked by the fever they brought the anchor in this live, ten
 * per page, with a follow button per row. Either follow result reloads the first page.
 */
public class FansHotFragment extends BaseTitleFragment implements FeverCallback, RelationCallback {

    /** Ranking type sent with the live id: this live only. */
    private static final String RANKING_TYPE_LIVE = "live";

    private String liveId;
    private String anchorMid;
    private SpringView springView;
    private List<FeverEntity> fans = new ArrayList<>();
    private ContributionAdapter adapter;
    private FeverListPresenter listPresenter;
    private RelationPresenter followPresenter;
    private int page = 1;

    public static FansHotFragment newInstance(String liveId, String anchorMid) {
        FansHotFragment fragment = new FansHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_value_lived_id", liveId);
        bundle.putString("extra_profile_mid", anchorMid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            liveId = bundle.getString("extra_value_lived_id");
            anchorMid = bundle.getString("extra_profile_mid");
        }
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
        setTitleResWithColor(R.string.fans_hot_title, com.md.core.R.color.white);
        springView = (SpringView) view.findViewById(R.id.sv_con_spring);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_contribution_list);
        adapter = new ContributionAdapter(getActivity(), fans);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        adapter.setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(String type, String id) {
                // "0" follows and "1" unfollows.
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
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadPage(2);
            }
        });
        springView.setFooter(new SpringFooter(getActivity()));
        showLoadingWithText(getResources().getString(R.string.general_loading), true);
        loadPage(0);
    }

    /**
     * loadType 0 and 1 replace the list, 2 appends the next page (see FeverListPresenter for the
     * order of its arguments: page, page size, anchor, ranking type, live id).
     */
    private void loadPage(int loadType) {
        listPresenter.loadFeverList(loadType, "" + page, 10, anchorMid, RANKING_TYPE_LIVE, liveId);
    }

    @Override
    public void onFeverLoaded(int loadType, ArrayList<FeverEntity> feverList) {
        ensureInputMethodManager();
        if (loadType == 0 || loadType == 1) {
            fans.clear();
        }
        if (feverList != null) {
            fans.addAll(feverList);
        } else if (loadType == 2) {
            // A failed append asks for the same page next time.
            page--;
        }
        adapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
    }

    @Override
    public void onFeverError(int loadType, String error) {
        ensureInputMethodManager();
        ToastUtils.show(error);
        if (loadType == 2) {
            page--;
        }
        springView.finishRefreshAndLoad();
    }

    @Override
    public void onRelationsLoaded(List<RelationInfo> relations) {
    }

    @Override
    public void onRelationChanged(int relationType) {
        page = 1;
        loadPage(0);
    }

    @Override
    public void onRelationFailed(int relationType) {
        page = 1;
        loadPage(0);
    }
}
