/*
 * Lists a member's fans or the members they follow, chosen by a PageType argument, and lets the
 * viewer follow or unfollow each entry. Requests go through a RelationPresenter, which answers
 * through the RelationListCallback and RelationCallback methods implemented here. Every load asks
 * for page 1 with 10 entries and replaces relationList as a whole. A pull-down, and each follow or
 * unfollow result, trigger the same reload. Tapping a row opens that member's home page.
 */
package lib.live.module.user.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.live.base.BaseTitleFragment;
import lib.live.callback2.RelationCallback;
import lib.live.callback2.RelationListCallback;
import lib.live.model.UserModel;
import lib.live.model.entity.RelationInfo;
import lib.live.page.PageType;
import lib.live.presenter.RelationPresenter;
import lib.live.ui.adapter.FansAdapter;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

public class RelationFragment extends BaseTitleFragment implements RelationListCallback, RelationCallback {

    private RelationPresenter presenter;

    public static RelationFragment newInstance(PageType type, String mid) {
        RelationFragment fragment = new RelationFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_content_type", type);
        // The mid is stored with putSerializable and read back with getString; this works because
        // the stored object is a String.
        args.putSerializable("extra_profile_mid", mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (getArguments() != null) {
            profileMid = getArguments().getString("extra_profile_mid");
            relationType = (PageType) getArguments().getSerializable("extra_content_type");
        }

        // The presenter is created here, before initViews calls loadRelations, and is released in
        // onDestroy.
        presenter = new RelationPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * Member whose relations are shown. It is compared with the signed-in member id to choose
     * between the own and the other-member title wording.
     */
    private String profileMid;
    private PageType relationType;

    @Bind(R.id.ll_fans_no)
    LinearLayout llFansNo;
    @Bind(R.id.rv_relation_list)
    RecyclerView mRelationRecyclerView;
    @Bind(R.id.spring_view)
    SpringView mSpringView;

    private FansAdapter relationAdapter;
    private List<RelationInfo> relationList = new ArrayList<RelationInfo>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // The placeholder title stays if relationType is neither FANS nor FOLLOW.
        String title = "标题";
        // profileMid must be non-null here, since equals is called on it.
        if (profileMid.equals(UserModel.getInstance().getMemberId())) {
            if (relationType == PageType.FANS) {
                title = getResources().getString(R.string.fans_tv_title);
            } else if (relationType == PageType.FOLLOW) {
                title = getResources().getString(R.string.follow_tv_title);
            }
        } else {
            if (relationType == PageType.FANS) {
                title = getResources().getString(R.string.fans_tv_other_title);
            } else if (relationType == PageType.FOLLOW) {
                title = getResources().getString(R.string.follow_tv_other_title);
            }
        }

        setTitleWithColor(title, com.md.core.R.color.white);

        relationAdapter = new FansAdapter(relationList);
        mRelationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRelationRecyclerView.setAdapter(relationAdapter);
        mRelationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // relationList is the adapter's own list, so the row position indexes it directly.
                RelationInfo relationInfo = relationList.get(i);
                //进入他人的个人主页
                startFragment(HomePageFragment.newInstance(TimeFormatter.toProfile(relationInfo)));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.rl_fans_follow) {
                    Logger.d("点击关注");
                    final RelationInfo relationInfo = relationList.get(i);
                    // An isfollow of 1 leads to an unfollow and 0 to a follow; any other value
                    // makes the tap do nothing.
                    int isfollow = relationInfo.getIsfollow();
                    if (!relationInfo.getMemberId().equals(UserModel.getInstance().getMemberId())) {
                        //自己不能关注自己
                        if (isfollow == 1) {
                            //取消关注
                            presenter.unfollowUser(relationInfo.getMemberId());

                        } else if (isfollow == 0) {
                            //关注
                            presenter.followUser(relationInfo.getMemberId());
                        }
                    } else {
                        ToastUtils.show("不能关注自己");
                    }


                }
            }
        });


        mSpringView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                loadRelations();
            }

            @Override
            public void onLoadMore() {

            }
        });


        mSpringView.setHeader(new SpringHeader(getActivity()));

        loadRelations();
    }

    private void loadRelations() {
        if (relationType == PageType.FANS) {
            // Only page 1 with size 10 is requested; nothing here asks for a later page.
            presenter.loadFansList(profileMid, 1, 10);
        } else if (relationType == PageType.FOLLOW) {
            presenter.loadFollowList(profileMid, 1, 10);
        }
    }

    @Override
    public void onFollowResult(int status) {
        //关注
        if (status == 0) {
            ToastUtils.show("关注成功！");
        } else {
            ToastUtils.show("关注失败！");
        }
        loadRelations();

    }

    @Override
    public void onUnfollowResult(int status) {
        //取消关注
        if (status == 0) {
            ToastUtils.show("取消成功！");
        } else {
            ToastUtils.show("取消失败！");
        }
        loadRelations();
    }

    @Override
    public void onRelationsLoaded(List<RelationInfo> list) {
        // Clearing first means a null list leaves the screen empty. finishRefresh ends any
        // pull-down that is in progress.
        this.relationList.clear();
        if (list != null) {
            for (RelationInfo info : list) {
                relationList.add(info);
            }
        }
        relationAdapter.notifyDataSetChanged();
        mSpringView.finishRefresh();
    }

    @Override
    public void onRelationListLoaded(int page, List<RelationInfo> list) {
        // Entries replace the list exactly as in onRelationsLoaded; the page argument does not
        // change where they go.
        this.relationList.clear();
        if (list != null) {
            for (RelationInfo info : list) {
                relationList.add(info);
            }
        }
        relationAdapter.notifyDataSetChanged();
        mSpringView.finishRefresh();
    }


}
