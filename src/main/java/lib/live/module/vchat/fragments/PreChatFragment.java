/*
 * Shows another member's profile before contact and lets the user follow or unfollow, blacklist,
 * report, open a text chat or start a paid video call. The member entity arrives through the
 * arguments and parseArguments stores it. initViews then reloads the full profile by member id,
 * and the result replaces memberInfo and fills every view. Network actions show a loading
 * indicator and register with addSubscription. Follow changes update memberInfo locally and redraw
 * only the follow label, and every click handler reads memberInfo.
 */
package lib.live.module.vchat.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import io.rong.imkit.RongIM;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.app.ActivityStack;
import lib.live.base.BaseLoadingFragment;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.vchat.model.ChatStart;
import lib.live.ui.dialog.ConfirmDialog;
import lib.live.utils.common.ImageLoader;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

public class PreChatFragment extends BaseLoadingFragment{

	/**
	 * Starts as the argument entity and is replaced by the server profile once loadMemberInfo
	 * succeeds, so clicks made before that act on the argument data.
	 */
	private MemberEntity memberInfo;

	@Bind(R.id.ic_avatar) ImageView mHostAvatar;
	@Bind(R.id.tv_nickname) TextView mNickName;
	@Bind(R.id.iv_host_status) ImageView mHostStatus;
	@Bind(R.id.tv_host_id) TextView mHostId;
	@Bind(R.id.tv_follow_state) TextView mTxtFollowState;

	@Bind(R.id.total_time) TextView mTotalTime;
	@Bind(R.id.iv_more) ImageView mImgMore;
	@Bind(R.id.ll_more) LinearLayout mLayMore;
	@Bind(R.id.tv_unit_price) TextView mTxtPrice;
	@Bind(R.id.iv_sex) ImageView mImgSex;
	@Bind(R.id.tv_age) TextView mTxtAge;
	@Bind(R.id.tv_address) TextView mTxtAddress;

	/**
	 * The "extra_profile_info" key must match the one read in parseArguments.
	 */
	public static PreChatFragment newInstance(MemberEntity memberEntity) {
		PreChatFragment fragment = new PreChatFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_profile_info", memberEntity);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void parseArguments(Bundle bundle) {
		super.parseArguments(bundle);
		// initViews dereferences this value right away, so the argument is required for the screen
		// to open.
		memberInfo = (MemberEntity) bundle.getSerializable("extra_profile_info");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pre_chat;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		// Until the response arrives, the views keep their layout defaults; only the member id
		// from the argument is needed here.
		loadMemberInfo(memberInfo.getMemberId());
	}

	private void refreshFollowState() {
		// isFollow is compared as the string "1", so "0", an empty string or any other value shows
		// the follow action; the selected flag mirrors the same state.
		if(memberInfo.getIsFollow().equals("1")) {
			mTxtFollowState.setText("已关注"); //設取消關注
			mTxtFollowState.setSelected(true);
		} else {
			mTxtFollowState.setText("+关注"); //設關注
			mTxtFollowState.setSelected(false);
		}
	}

	private void refreshProfileViews() {
		ImageLoader.loadImage(getActivity(), memberInfo.getAvatar(), mHostAvatar, R.drawable.default_head);
		mNickName.setText(memberInfo.getNickName());
		mHostId.setText("ID : "+memberInfo.getTencentNum());
		mTxtAge.setText(memberInfo.getAge());
		mTotalTime.setText(TimeFormatter.formatDuration(memberInfo.getVcTotalTime()));

		//主播狀態
		switch (memberInfo.getHostStatus()) {
			// Status values 1 to 4 each pick a drawable; any other value leaves the icon as it was
			// in the layout or the previous refresh.
			case 1:
				mHostStatus.setImageResource(R.drawable.vc_status_1);
				break;
			case 2:
				mHostStatus.setImageResource(R.drawable.vc_status_2);
				break;
			case 3:
				mHostStatus.setImageResource(R.drawable.vc_status_3);
				break;
			case 4:
				mHostStatus.setImageResource(R.drawable.vc_status_4);
				break;
		}
        /* sex */
		if(memberInfo.getSex().equals("1")) {
			mImgSex.setImageResource(R.drawable.vc_sex_man);
		} else if(memberInfo.getSex().equals("2")) {
			mImgSex.setImageResource(R.drawable.vc_sex_women);
		} else {
			// Any sex value other than "1" or "2" falls through to the secret icon.
			mImgSex.setImageResource(R.drawable.dialog_means_secret);
		}

		mTxtPrice.setText(memberInfo.getPrice());
		mTxtAddress.setText(memberInfo.getLocation());
		refreshFollowState();
	}

	/**
	 * Tracks whether mLayMore is visible; it starts false, so the first tap on the more icon shows
	 * the panel and the second hides it again.
	 */
	private boolean moreExpanded = false;

	@OnClick({ R.id.iv_back, R.id.rl_chat, R.id.rl_video, R.id.iv_more, R.id.tv_add_black, R.id.tv_report,
			R.id.tv_follow_state })
	public void onClick(View v) {
		// The ids dispatched here are the ones the view binder hooks up; a listed id with no case
		// simply does nothing.
		switch (v.getId()) {
			case R.id.iv_back: {
				popFragment();
				break;

			}
			case R.id.iv_more: {
				moreExpanded = !moreExpanded;
				if(moreExpanded) {
					mLayMore.setVisibility(View.VISIBLE);
				} else {
					mLayMore.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.tv_add_black: {
				addToBlacklist(memberInfo.getMemberId());
				break;
			}
			case R.id.tv_report: {
				UIHelper.showReportDialog(getActivity(), memberInfo);
				break;
			}
			case R.id.tv_follow_state: { //關注 or 取消關注
				// The action is chosen from the current local flag; after the server call
				// succeeds, followMember or unfollowMember flips that flag and redraws the label.
				if(memberInfo.getIsFollow().equals("1")) {
					unfollowMember(memberInfo.getMemberId());
				} else {
					followMember(memberInfo.getMemberId());
				}
				break;
			}
			/* 文字 */
			case R.id.rl_chat: {
				// Opens a RongIM private chat that uses the member id as the target and the
				// nickname as the title; no server call or loading indicator is involved.
				RongIM.getInstance().startPrivateChat(getActivity(), memberInfo.getMemberId(), memberInfo.getNickName());
				break;
			}
			/* 視頻 */
			case R.id.rl_video: {
				startVideoCall(memberInfo);
				break;
			}
		}
	}

	public void loadMemberInfo(String memberId) {
		showLoading(true);
		// ioToMain delivers the callbacks on the main thread so they can touch views. If the call
		// fails, memberInfo stays the argument entity and only a toast is shown.
		addSubscription(ApiClient.getInstance().getUserApi()
				.getProfile(memberId)
				.compose(RxSchedulers.<MemberEntity>ioToMain())
				.subscribe(new ApiSubscriber<MemberEntity>() {
					@Override
					protected void onSuccess(MemberEntity data) {
						dismissLoading();
						// Replacing the entity means later clicks, follow toggles and the call
						// price all use the server's data.
						memberInfo = data;
						refreshProfileViews();
					}

					@Override
					protected void onError(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				})
		);
	}

	/**
	 * Shows the server's message on success; no local state or view changes, so the screen stays
	 * open.
	 */
	public void addToBlacklist(String memberId) {
		showLoading(true);
		addSubscription(ApiClient.getInstance().getFriendApi()
				.addBlack(memberId)
				.compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult result) {
						ToastUtils.show(result.msg);
						dismissLoading();
					}

					@Override
					protected void onError(String msg) {
						ToastUtils.show(msg);
						dismissLoading();
					}
				}));
	}

	/**
	 * Builds a call record with the callee taken from the member and the caller from UserModel,
	 * then asks the server to start the chat at the member's price. On success the server's chat
	 * id is copied in and the call page opens.
	 */
	private void startVideoCall(final MemberEntity member) {
		showLoading(true);

		final CallEntity callEntity = new CallEntity();
		// The call id 0 and host "0" are fixed values for a call started from this screen.
		callEntity.setCallId(0);
		callEntity.setPrice(member.getPrice());
		callEntity.setHost("0"); //主播 ?

		callEntity.setAcceptAvatar(member.getAvatar()); //被呼叫者
		callEntity.setAcceptUid(member.getMemberId()); //被呼叫者
		callEntity.setAcceptName(member.getNickName()); //被呼叫者
		callEntity.setAcceptTencentUid(member.getTencentUid()); //被呼叫者

		callEntity.setGuestUid(UserModel.getInstance().getMemberId()); //主叫方
		callEntity.setGuestName(UserModel.getInstance().getNickName()); //主叫方
		callEntity.setGuestAvatar(UserModel.getInstance().getAvatarOrigin()); //主叫方
		callEntity.setGuestTencentUid(UserModel.getInstance().getTencentUid()); //主叫方

		// The chat id is only known after the server replies, which is why callEntity is final and
		// completed inside the callback.
		addSubscription(ApiClient.getInstance().getVChatApi()
				.startChat(member.getMemberId(), member.getPrice())
				.compose(RxSchedulers.<ChatStart>ioToMain())
				.subscribe(new ApiSubscriber<ChatStart>() {
					@Override
					protected void onSuccess(ChatStart data) {
						dismissLoading();
						callEntity.setChatId(data.getChatId());
						UIHelper.showVCCallPage(getActivity(), callEntity);
					}

					@Override
					protected void onError(String msg) {
					}

					@Override
					protected void onFailure(int status, String msg) {
						dismissLoading();
						// Status 1160 is silent, 10086 (insufficient balance) offers recharge
						// instead of a toast, and any other status shows the server message.
						switch (status) {
							case 1160: //不提示错误
								break;
							case 10086: //余额不足
								showRechargeDialog();
								break;
							default:
								ToastUtils.show(msg);
								break;
						}
					}
				})
		);
	}

	private void showRechargeDialog() {
		// The dialog is built on the current activity from ActivityStack rather than this
		// fragment's activity, so it can run from the network callback.
		final Activity activity = ActivityStack.getInstance().currentActivity();
		final ConfirmDialog dialog = new ConfirmDialog(activity, "提示", "您当前余额不足,是否去充值！");
		// The positive button closes the dialog and opens the pay page on that same activity; the
		// negative button only closes it.
		dialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				UIHelper.showPayPage(activity);
			}
		});
		dialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	//关注
	private void followMember(String memberId) {
		// On success the flag is set to "1" locally instead of reloading the profile, so only the
		// follow label is redrawn.
		showLoading(true);
		addSubscription(ApiClient.getInstance().getFriendApi()
				.follow(memberId)
				.compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult result) {
						dismissLoading();
						memberInfo.setIsFollow("1");
						refreshFollowState();
					}

					@Override
					protected void onError(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}

	//取消关注
	private void unfollowMember(String memberId) {
		// Mirrors followMember: on success the flag becomes "0" and the label switches back to the
		// follow action.
		showLoading(true);
		addSubscription(ApiClient.getInstance().getFriendApi()
				.unfollow(memberId)
				.compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult result) {
						dismissLoading();
						memberInfo.setIsFollow("0");
						refreshFollowState();
					}

					@Override
					protected void onError(String msg) {
						dismissLoading();
						ToastUtils.show(msg);
					}
				}));
	}
}
