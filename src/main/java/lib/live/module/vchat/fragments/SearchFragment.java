/*
 * Searches members by nickname and shows the matches in a list. Each non-empty edit in the search
 * field requests matches and replaces searchResults, which SearchAdapter displays. Tapping a row's
 * follow icon calls follow or unfollow, then updates that row's follow flag. Tapping the row
 * itself opens PreChatFragment for that member. searchResults is reassigned by searches while
 * follow replies are pending, so the follow methods keep their own reference to the list.
 */
package lib.live.module.vchat.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseLoadingFragment;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.adapter.SearchAdapter;
import lib.live.utils.common.ToastUtils;

public class SearchFragment extends BaseLoadingFragment {


	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Bind(R.id.et_search) EditText mEditSearch;
	@Bind(R.id.rv_search) RecyclerView mSearchView;

	private SearchAdapter adapter;

	/**
	 * Replaced by each applied search with the list the server returned. The adapter receives the
	 * same list, so click positions index it.
	 */
	private List<MemberEntity> searchResults = new ArrayList<>();


	@Override
	protected int getLayoutId() {
		return R.layout.vc_frg_search;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		// The cancel text closes the search screen.
		rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popFragment();
			}
		});
		mEditSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String content = editable.toString();

				// Clearing the field sends no request and keeps the last results on screen.
				if (!TextUtils.isEmpty(content)) {
					// Every non-empty edit starts its own request; a response is applied only
					// while the field still holds its query.
					searchMembers(content);
				}
			}
		});
		// The adapter starts on the empty list. searchMembers swaps in each new reply through
		// setNewData.
		adapter = new SearchAdapter(searchResults);
		mSearchView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mSearchView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
											  .color(getResources().getColor(R.color.vc_list_divider))
											  .sizeResId(R.dimen.currency_one)
											  .build());
		mSearchView.setAdapter(adapter);
		mSearchView.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// position comes from the adapter, which shows this same list.
				MemberEntity entity = searchResults.get(position);
				switch (view.getId()) {
					case R.id.iv_follow_state:
						// A flag of "1" means followed, so the tap unfollows; any other value
						// follows.
						if (entity.getIsFollow().equals("1")) {
							unfollowMember(position, entity.getMemberId());
						} else {
							followMember(position, entity.getMemberId());
						}
						break;
					case R.id.rl_search:
						startFragment(PreChatFragment.newInstance(entity));
						break;
				}
			}
		});
	}

	private void searchMembers(final String keyword) {
		addSubscription(ApiClient.getInstance()
				.getVChatApi()
				.searchHostByNickname("1", "50", keyword)
				.compose(RxSchedulers.<ArrayList<MemberEntity>>ioToMain())
				.subscribe(new ApiSubscriber<ArrayList<MemberEntity>>() {
					@Override
					protected void onSuccess(ArrayList<MemberEntity> data) {
						// Every reply to the current text replaces the list, so a query with no
						// matches shows none. A late reply to an older text is dropped.
						if (data != null && keyword.equals(mEditSearch.getText().toString())) {
							searchResults = data;
							adapter.setNewData(searchResults);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void onFailure(String msg) {

					}
				}));
	}

	public void followMember(final int position, String targetId) {
		// The list the position indexes; a newer search may replace searchResults before the reply.
		final List<MemberEntity> results = searchResults;
		showLoading(false);
		addSubscription(ApiClient.getInstance()
				.getFriendApi()
				.follow(targetId).
						compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult data) {
						dismissLoading();
						// The position was captured at click time and is applied to the list it
						// indexed then; the row is redrawn only while that list is shown.
						results.get(position).setIsFollow("1");
						if (results == searchResults) {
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

	public void unfollowMember(final int position, String targetId) {
		// Captured for the same reason as in followMember.
		final List<MemberEntity> results = searchResults;
		showLoading(true);
		addSubscription(ApiClient.getInstance()
				.getFriendApi()
				.unfollow(targetId).
						compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult data) {
						dismissLoading();
						// The row stays in the list with its flag set to "0" and is redrawn only
						// if this list is still the one shown.
						results.get(position).setIsFollow("0");
						if (results == searchResults) {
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
