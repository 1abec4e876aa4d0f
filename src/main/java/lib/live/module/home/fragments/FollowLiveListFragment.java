/*
 * Shows the user's followed live list in a vertical RecyclerView with pull-to-refresh and
 * load-more, and lets a row toggle following through RelationPresenter. initViews builds the
 * adapter over the entities list inherited from BaseLiveListFragment, wires row clicks and the
 * SpringView callbacks, then starts the first load. The presenter answers through onFollowResult
 * or onUnfollowResult with the row position, and these flip that row's follow flag and redraw it.
 * notifyListChanged and stopRefresh are overrides that redraw the whole list and close the refresh
 * indicator.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import lib.live.model.UserModel;
import lib.live.model.entity.LiveEntity;
import lib.live.module.home.adapter.SearchResultAdapter;
import lib.live.module.home.base.BaseLiveListFragment;
import lib.live.presenter.RelationPresenter;
import lib.live.callback2.IntPairCallback;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.EmptyViewFactory;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

public class FollowLiveListFragment extends BaseLiveListFragment implements IntPairCallback{

    public static FollowLiveListFragment newInstance() {
        return new FollowLiveListFragment();
    }

    @Bind(R.id.rv_live_list)
    RecyclerView mLiveListRecyclerView;

    @Bind(R.id.spingView)
    SpringView mSpingView;

    private SearchResultAdapter followAdapter;

    private RelationPresenter followPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list_follow;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The fragment itself is the IntPairCallback, so presenter results arrive in
        // onFollowResult and onUnfollowResult.
        followPresenter = new RelationPresenter(this);
        // The adapter reads the same entities list the base class holds, so changes to that list
        // show after a notify call rather than through a new adapter.
        followAdapter = new SearchResultAdapter(entities);
        mLiveListRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getActivity().getResources().getColor(R.color.me_bg_color))
                        .sizeResId(R.dimen.currency_twenty)
                        .build());
        mLiveListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLiveListRecyclerView.setAdapter(followAdapter);
        mLiveListRecyclerView.addOnItemTouchListener(new OnItemClickListener(){

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                LiveEntity entity = entities.get(position);
                switch (view.getId()){
                    case R.id.rl_anchor_follow:
                        // Following oneself is refused with a toast before any request is made.
                        if (entity.getTencentUid().equals(UserModel.getInstance().getTencentUid())) {
                            ToastUtils.show("不能关注自己");
                        } else {
                            // A follow flag of 0 means not followed, so the tap follows; any other
                            // value unfollows.
                            if (entity.getFollow()==0) {
                                followPresenter.followUserAt(position, entity.getMid());
                            } else {
                                followPresenter.unfollowUserAt(position, entity.getMid());
                            }
                        }
                        break;
                    case R.id.iv_anchor_cover:
                        enterLiveAt(position);
                        break;
                }
            }
        });

        // 空界面
        View headerView = EmptyViewFactory.createEmptyView(getActivity());
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The empty view is added as a header, so adapter positions are shifted by
        // getHeaderLayoutCount relative to indices in entities.
        followAdapter.addHeaderView(headerView);

        // Same mode numbers as the first load at the end of initViews: 0 is used once there, 1
        // refreshes, 2 loads the next page.
        mSpingView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                loadFollowLiveList(1);
            }

            @Override
            public void onLoadMore() {
                loadFollowLiveList(2);
            }
        });

        mSpingView.setHeader(new SpringHeader(getActivity()));
        mSpingView.setFooter(new SpringFooter(getActivity()));
        loadFollowLiveList(0);
    }

    @Override
    public void onFollowResult(int position, int result) {
        // Only a result of 0 changes the entity; any other result leaves the row as it was. The
        // header offset turns the data index into an adapter position: with one header, entity 2
        // is redrawn at adapter row 3.
        if (result == 0) {
            entities.get(position).setFollow(1);
            followAdapter.notifyItemChanged(position + followAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void onUnfollowResult(int position, int result) {
        if (result == 0) {
            entities.get(position).setFollow(0);
            followAdapter.notifyItemChanged(position + followAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    protected void notifyListChanged() {
        followAdapter.notifyDataSetChanged();
    }

    @Override
    protected void stopRefresh() {
        mSpingView.finishRefresh();
    }
}
