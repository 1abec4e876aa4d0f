/*
 * Base for paged host lists. parseArguments turns the integer host type from the arguments into a
 * title, a list key and a request of 20 items per page. loadHosts sends that request through the
 * chat API and merges the reply into hosts. It then calls the subclass hooks notifyDataChanged and
 * onLoadComplete. parseArguments must run first, since loadHosts does nothing while listRequest is
 * null.
 */
package lib.live.module.vchat.fragments;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.vchat.model.NearHostReq;
import lib.live.utils.ThreadUtils;

public abstract class HostListFragment2 extends BaseTitleFragment {

	protected int hostType;

	protected String title;
	protected String listKey;

	protected BaseLiveListReq listRequest;

	protected List<MemberEntity> hosts = new ArrayList<>();

	/**
	 * Last page whose items are in hosts. A refresh resets it to 1, and a load-more advances it
	 * only when its reply has items.
	 */
	protected int pageNum = 1;


	@Override
	protected void parseArguments(Bundle args) {
		super.parseArguments(args);
		if (args != null) {
			hostType = args.getInt("extra_host_type");
		}

		// hostType stays 0 when there are no arguments or the key is absent. That falls to the
		// default branch, which pops the fragment and leaves listRequest null.
		switch (hostType) {
			case 1:
				title = "平台推荐";
				listKey = "recommend_host";
				listRequest = new BaseLiveListReq(pageNum + "", "20", new LiveListCondition(1));
				break;
			case 2:
				title = "热门主播";
				listKey = "hot_host";
				listRequest = new BaseLiveListReq(pageNum + "", "20", new LiveListCondition(1));
				break;
			case 3:
				title = "同城主播";
				listKey = "near_host";
				// Same page and size as the other types, with two more string arguments left
				// empty.
				listRequest = new NearHostReq(pageNum + "", "20", new LiveListCondition(
						1), "", "");
				break;
			case 4:
				title = "新人报道";
				listKey = "new_host";
				listRequest = new BaseLiveListReq(pageNum + "", "20", new LiveListCondition(1));
				break;
			default:
				popFragment();
				break;
		}
	}

	// 加载状态：0：初始化加载，1：下拉刷新， 2：上拉加载
	protected void loadHosts(final int loadType) {
		if (listRequest == null) { // an unknown type: the fragment pops, nothing to load
			return;
		}
		// Example: with pageNum 3, a load-more asks for page 4 but leaves pageNum at 3 until a
		// non-empty reply arrives. An empty reply leaves it at 3, so the next load-more asks for
		// page 4 again.
		int nextPage = pageNum;
		if (loadType == 0 || loadType == 1) {
			pageNum = 1;
			nextPage = 1;
		} else if (loadType == 2) {
			nextPage++;
		}

		listRequest.setPageNum(nextPage + "");
		addSubscription(ApiClient.getInstance().getVChatApi().getChatHostList(listKey,
				listRequest)
				.compose(RxSchedulers.<List<MemberEntity>>ioToMain())
				.subscribe(new ApiSubscriber<List<MemberEntity>>() {
					@Override
					protected void onSuccess(List<MemberEntity> data) {
						// For the initial load or a refresh, the old rows are dropped so the reply
						// replaces the list instead of appending to it.
						if (loadType == 0 || loadType == 1) {
							hosts.clear();
						} else if (loadType == 2) {
							if (data.size() > 0) {
								pageNum++;
							}
						}

						if (data.size() > 0) {
							for (MemberEntity model : data) {
								hosts.add(model);
							}
						}

						// The list shown changes at once, so it is notified at once. The initial
						// load completes at once; refresh and load-more complete 1.5 s later.
						notifyDataChanged();
						if (loadType == 0) {
							onLoadComplete(loadType);
						} else {
							// 延时调用
							ThreadUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									onLoadComplete(loadType);
								}
							}, 1500L);
						}
					}

					@Override
					protected void onFailure(String msg) {
						// hosts is left as it was, but a refresh or initial load has already set
						// pageNum to 1.
						onLoadComplete(loadType);
					}
				}));
	}

	protected abstract void onLoadComplete(int loadType);

	protected abstract void notifyDataChanged();
}
