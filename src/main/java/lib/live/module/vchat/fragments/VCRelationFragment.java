/*
 * Shows the signed-in member's fans or the members they follow, chosen by a PageType in the
 * arguments. parseArguments sets the title from that type. initData loads up to 100 members with
 * loadFans or loadFollows, and the reply replaces members. Tapping a row child toggles follow
 * through followMember or unfollowMember, which update members by position. In the follow list an
 * unfollow removes the row; in the fans list it only clears the flag.
 */
package lib.live.module.vchat.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.adapter.FansAdapter;
import lib.live.page.PageType;
import lib.live.utils.common.ToastUtils;

public class VCRelationFragment extends BaseTitleFragment {

	private PageType contentType;
	private String title;


	/**
	 * Stores the type under the key parseArguments reads. Only VC_FANS and VC_FOLLOW yield a
	 * title.
	 */
	public static VCRelationFragment newInstance(PageType contentType) {
		VCRelationFragment frg = new VCRelationFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_content_type", contentType);
		frg.setArguments(args);
		return frg;
	}

	@Override
	protected void parseArguments(Bundle args) {
		super.parseArguments(args);
		if (getArguments() != null) {
			contentType = (PageType) getArguments().getSerializable("extra_content_type");

			if (contentType == PageType.VC_FANS) {
				title = getResources().getString(R.string.title_vc_fans);
			} else if (contentType == PageType.VC_FOLLOW) {
				title = getResources().getString(R.string.title_vc_follow);
			}
		}

		// Any other type, or missing arguments, leaves title null, so the fragment pops.
		// contentType then matches neither branch in initData, so nothing is loaded.
		if (TextUtils.isEmpty(title)) {
			popFragment();
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.vc_frg_fans;
	}

	@Bind(R.id.rv_fans) RecyclerView mFansView;

	private FansAdapter adapter;

	/**
	 * Replaced wholesale by each load's reply. The adapter receives the same list through
	 * setNewData, so click positions index it.
	 */
	private List<MemberEntity> members = new ArrayList<>();

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		setDefaultTitle(title);
		adapter = new FansAdapter(members);
		mFansView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mFansView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
											.color(getActivity().getResources().getColor(R.color.vc_list_divider))
											.sizeResId(R.dimen.vc_list_divider_height)
											.build());
		mFansView.setAdapter(adapter);
		mFansView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// No view id is checked, so a click on any clickable child of a row toggles follow
				// for that row.
				MemberEntity member = members.get(position);
				// "1" means already followed, so the tap unfollows; any other value follows.
				if (member.getIsFollow().equals("1")) {
					unfollowMember(position, member.getMemberId());
				} else {
					followMember(position, member.getMemberId());
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		if (contentType == PageType.VC_FANS) {
			// Only page 1 with 100 members is requested; no later page is loaded.
			loadFans(UserModel.getInstance().getMemberId(), 1, 100);
		} else if (contentType == PageType.VC_FOLLOW) {
			loadFollows(UserModel.getInstance().getMemberId(), 1, 100);
		}
	}

	public void loadFans(String memberId, int pageNum, int pageSize) {
		showLoading(false);
		addSubscription(ApiClient.getInstance()
				.getVChatApi()
				.getFansList(memberId, pageNum, pageSize).
						compose(RxSchedulers.<ArrayList<MemberEntity>>ioToMain())
				.subscribe(new ApiSubscriber<ArrayList<MemberEntity>>() {
					@Override
					protected void onSuccess(ArrayList<MemberEntity> data) {
						dismissLoading();
						// Later clicks and follow replies index this new list.
						members = data;
						adapter.setNewData(members);
						adapter.notifyDataSetChanged();
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}

	public void loadFollows(String memberId, int pageNum, int pageSize) {
		showLoading(false);
		addSubscription(ApiClient.getInstance()
				.getVChatApi()
				.getFollowList(memberId, pageNum, pageSize).
						compose(RxSchedulers.<ArrayList<MemberEntity>>ioToMain())
				.subscribe(new ApiSubscriber<ArrayList<MemberEntity>>() {
					@Override
					protected void onSuccess(ArrayList<MemberEntity> data) {
						dismissLoading();
						members = data;
						adapter.setNewData(members);
						adapter.notifyDataSetChanged();
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}

	public void followMember(final int position, String targetId) {
		showLoading(false);
		addSubscription(ApiClient.getInstance()
				.getFriendApi()
				.follow(targetId).
						compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult data) {
						dismissLoading();
						// position is the row index captured at click time. It is applied to
						// members as it stands when the reply arrives.
						members.get(position).setIsFollow("1");
						adapter.notifyItemChanged(position);
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}

	public void unfollowMember(final int position, String targetId) {
		showLoading(true);
		addSubscription(ApiClient.getInstance()
				.getFriendApi()
				.unfollow(targetId).
						compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult data) {
						dismissLoading();

						// Example: in the follow list with rows A, B and C, unfollowing B at
						// position 1 removes it, and C moves to position 1. In the fans list the
						// member still follows you, so the row stays and only its flag becomes
						// "0".
						if (contentType == PageType.VC_FOLLOW) {
							members.remove(position);
							adapter.notifyItemRemoved(position);
						} else {
							members.get(position).setIsFollow("0");
							adapter.notifyItemChanged(position);
						}
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}
}
