/*
 * Profile page for one member. It draws the MemberEntity passed in the arguments at once, then
 * replaces it with the full profile from getProfile and redraws. At the same time it loads that
 * member's published streams into a RecyclerView; tapping a row opens playback only for replays
 * that carry URLs. Every handler reads the shared member field, so follow toggling, report, chat
 * and the three list pages act on the latest copy. On your own profile the follow/chat bar is
 * hidden and no report title is set.
 */
package lib.live.module.user.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.UserModel;
import lib.live.model.entity.BackEntity;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.PlayInfo;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;
import lib.live.module.live.fragments.LiveRecordFragment;
import lib.live.page.PageType;
import lib.live.ui.adapter.HomePageAdapter;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

/**
 * 个人主页：成员资料（user/profile）、关注/粉丝/贡献榜入口、关注按钮、私信、举报，以及其直播回放列表
 * （live/have_publish，状态 2 为回放，点开播放）
 */
public class HomePageFragment extends BaseTitleFragment {

    @Bind(R.id.iv_homepage_avatar)
    ImageView mIvHomepageAvatar;
    @Bind(R.id.tv_homepage_name)
    TextView mTvHomepageName;
    @Bind(R.id.iv_homepage_sex)
    ImageView mIvHomepageSex;
    @Bind(R.id.tv_homepage_id)
    TextView mTvHomepageId;
    @Bind(R.id.tv_homepage_sign)
    TextView mTvHomepageSign;
    @Bind(R.id.ll_homepage_follow)
    LinearLayout mLlHomepageFollow;
    @Bind(R.id.tv_homepage_follow_count)
    TextView mTvHomepageFollowCount;
    @Bind(R.id.ll_homepage_fans)
    LinearLayout mLlHomepageFans;
    @Bind(R.id.tv_homepage_fans_count)
    TextView mTvHomepageFansCount;
    @Bind(R.id.ll_homepage_contribution)
    LinearLayout mLlHomepageContribution;
    @Bind(R.id.rv_homepage_list)
    RecyclerView mRvHomepageList;
    @Bind(R.id.ll_homepage_bottom)
    LinearLayout mLlHomepageBottom;
    @Bind(R.id.tv_homepage_attention)
    TextView mTvHomepageAttention;
    @Bind(R.id.tv_homepage_chat)
    TextView mTvHomepageChat;

    /**
     * Every handler reads this field, and it is replaced whole when getProfile succeeds. It must
     * be non-null by initViews, since isSelf and showMember dereference it.
     */
    private MemberEntity member;
    private HomePageAdapter adapter;
    /**
     * The adapter holds this same list instance, so loadBackList changes it in place and notifies
     * the adapter instead of assigning a new list.
     */
    private List<BackEntity> backList = new ArrayList<>();

    public static HomePageFragment newInstance(MemberEntity member) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        // This must be the same key that parseArguments reads; a mismatch would leave member null.
        args.putSerializable("extra_profile_info", member);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments != null) {
            member = (MemberEntity) arguments.getSerializable("extra_profile_info");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.homepage_title, com.md.core.R.color.white);
        // 自己的主页不显示关注/私信，也不能举报自己
        if (isSelf()) {
            mLlHomepageBottom.setVisibility(View.GONE);
        } else {
            setRightTitle(getResources().getString(R.string.homepage_report), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // member is read at click time, so after loadMember succeeds the report uses
                    // the refreshed IDs.
                    UIHelper.showReport(getActivity(), member.getMemberId(), member.getTencentUid());
                }
            });
        }
        adapter = new HomePageAdapter(backList, getActivity());
        mRvHomepageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHomepageList.setAdapter(adapter);
        // OnItemClickListener is added as a touch listener on the RecyclerView. Only onItemClick
        // acts; the simple variant is left empty.
        mRvHomepageList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes backList directly, which holds because the adapter was built
                // on this same list.
                BackEntity entity = backList.get(i);
                // 只有回放（状态 2）且有播放地址时才打开播放页
                if (entity.getStatus() != 2 || entity.getPublish_url() == null
                        || entity.getPublish_url().size() == 0) return;
                PlayInfo info = new PlayInfo();
                info.setTitle(entity.getTitle());
                // PlayInfo carries the whole URL list and the stream ID. For example, a row with
                // status 2 and two URLs passes both URLs to LiveRecordFragment.
                info.url = entity.getPublish_url();
                info.liveId = entity.getId();
                startFragment(LiveRecordFragment.newInstance(info));
            }
        });
        // showMember paints the passed-in fields at once, so the page is not empty while
        // getProfile and the replay request are in flight.
        showMember();
        loadMember();
        loadBackList();
    }

    private boolean isSelf() {
        return member.getMemberId() != null && member.getMemberId().equals(UserModel.getInstance().getMemberId());
    }

    private void showMember() {
        // The avatar path goes through TimeFormatter.getImageUrl before loading, and default_head
        // covers both the loading and the error state.
        Glide.with(this).load(TimeFormatter.getImageUrl(member.getAvatar())).dontAnimate()
                .placeholder(R.drawable.default_head).error(R.drawable.default_head).into(mIvHomepageAvatar);
        mTvHomepageName.setText(member.getNickName());
        mTvHomepageId.setText(getResources().getString(R.string.me_id, member.getMemberId()));
        mTvHomepageSign.setText(member.getSignature());
        mTvHomepageFollowCount.setText(member.getFollowcount());
        mTvHomepageFansCount.setText(member.getFanscount());
        // Sex "1" shows the male icon and "2" the female one. Any other value, including null,
        // leaves the icon as it was.
        if ("1".equals(member.getSex())) {
            mIvHomepageSex.setImageResource(R.drawable.list_male);
        } else if ("2".equals(member.getSex())) {
            mIvHomepageSex.setImageResource(R.drawable.list_female);
        }
        // isFollow "1" means the member is already followed, so the button offers to stop
        // following. Any other value, null included, shows follow.
        mTvHomepageAttention.setText("1".equals(member.getIsFollow())
                ? R.string.general_cease_follow : R.string.general_follow);
    }

    /**
     * 传入的成员信息可能只有部分字段，这里按 mid 取完整资料
     */
    private void loadMember() {
        // On success both the field and the views are replaced. A null body keeps the partial
        // member already on screen.
        addSubscription(ApiClient.getInstance().getUserApi().getProfile(member.getMemberId())
                .compose(RxSchedulers.<MemberEntity>ioToMain())
                .subscribe(new ApiSubscriber<MemberEntity>() {
                    @Override
                    protected void onSuccess(MemberEntity data) {
                        if (data != null) {
                            member = data;
                            showMember();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void loadBackList() {
        // This uses the ID from the passed-in member, because getProfile may not have answered yet
        // when this request is built.
        addSubscription(ApiClient.getInstance().getLiveApi().getHavePublished("1", "20", member.getMemberId())
                .compose(RxSchedulers.<ArrayList<BackEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<BackEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<BackEntity> list) {
                        // The list is cleared before adding so a repeated load does not duplicate
                        // rows. A null list leaves the page empty rather than keeping old rows.
                        backList.clear();
                        if (list != null) {
                            backList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void changeFollow() {
        // The decision is taken from member before the request and captured as final, so the
        // response is applied against the state the tap saw. For example, isFollow "1" sends
        // unfollow; on success it stores "0" and relabels the button to follow.
        final boolean followed = "1".equals(member.getIsFollow());
        addSubscription((followed
                ? ApiClient.getInstance().getFriendApi().unfollow(member.getMemberId())
                : ApiClient.getInstance().getFriendApi().follow(member.getMemberId()))
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The server message is shown whether or not the change succeeded. Only
                        // isSuccess updates the stored state and the label.
                        ToastUtils.show(result.msg);
                        if (result.isSuccess()) {
                            member.setIsFollow(followed ? "0" : "1");
                            mTvHomepageAttention.setText(followed
                                    ? R.string.general_follow : R.string.general_cease_follow);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    @OnClick({R.id.ll_homepage_follow, R.id.ll_homepage_fans, R.id.ll_homepage_contribution,
            R.id.tv_homepage_attention, R.id.tv_homepage_chat})
    public void onClick(View view) {
        // The follow, fans and contribution pages all take the member ID, while chat is given the
        // whole member entity.
        switch (view.getId()) {
            case R.id.ll_homepage_follow:
                UIHelper.showFollowPage(getActivity(), member.getMemberId());
                break;
            case R.id.ll_homepage_fans:
                UIHelper.showFansPage(getActivity(), member.getMemberId());
                break;
            case R.id.ll_homepage_contribution:
                UIHelper.goContributionPage(getActivity(), member.getMemberId());
                break;
            case R.id.tv_homepage_attention:
                changeFollow();
                break;
            case R.id.tv_homepage_chat:
                startActivity(CommonActivity.newIntentWithProfile(getActivity(), PageType.CHAT, member));
                break;
        }
    }
}
