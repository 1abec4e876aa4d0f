/*
 * Hosts one of many screens in a single activity, chosen by the PageType in its launch intent. The
 * static factories build intents that always carry the type under "extra_content_type", plus at
 * most one more extra. isArgumentsValid reads the type into contentType, and getFirstFragment
 * turns it into a fragment, pulling from the same intent whichever extra that screen needs. Types
 * without a case get EmptyFragment.
 */
package lib.live.module.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.base.BaseLoadingFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.module.chat.ChatFragment;
import lib.live.module.pay.fragments.ApplyFragment;
import lib.live.module.setting.fragments.SettingFragment;
import lib.live.module.user.fragments.AuthenFragment;
import lib.live.module.user.fragments.BalanceFragment;
import lib.live.module.user.fragments.BoxFragment;
import lib.live.module.user.fragments.HomePageFragment;
import lib.live.module.user.fragments.RecordFragment;
import lib.live.module.user.fragments.RelationFragment;
import lib.live.module.user.fragments.ShowVipFragment;
import lib.live.module.vchat.fragments.AcceptGiftDetailFragment;
import lib.live.module.vchat.fragments.CallRecordFragment;
import lib.live.module.vchat.fragments.PriceSettingFragment;
import lib.live.module.vchat.fragments.SearchFragment;
import lib.live.module.vchat.fragments.VCRelationFragment;
import lib.live.module.vchat.main.VCMsgFragment;
import lib.live.page.PageType;
import lib.live.ui.fragment.live.ContributionFragment;
import lib.live.ui.fragment.live.FansHotFragment;

public class CommonActivity extends BaseCommonActivity {

	/**
	 * Set from the intent in isArgumentsValid; getFirstFragment switches on it, and switching on a
	 * null value throws NullPointerException.
	 */
	PageType contentType;

	public static Intent newIntent(Context context, PageType type) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("extra_content_type", type);
		return intent;
	}

	/**
	 * For types that take a member id: FOLLOW, FANS, CONTRIBUTION, RECORD, and the anchor id of
	 * FANS_HOT.
	 */
	public static Intent newIntentWithMid(Context context, PageType type, String mId) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("extra_content_type", type);
		intent.putExtra("extra_profile_mid", mId);
		return intent;
	}

	/**
	 * For PROFILE_INFO and CHAT, which both read the member back from "extra_profile_info" with
	 * getSerializableExtra.
	 */
	public static Intent newIntentWithProfile(Context context, PageType type, MemberEntity member) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("extra_content_type", type);
		intent.putExtra("extra_profile_info", member);
		return intent;
	}

	/**
	 * Only APPLY_DEPOSIT reads "extra_value_1" here, passing it on as its certify state.
	 */
	public static Intent newIntentWithValue(Context context, PageType type, String value) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("extra_content_type", type);
		intent.putExtra("extra_value_1", value);
		return intent;
	}

	@Override
	protected boolean isArgumentsValid(Bundle savedInstanceState) {
		contentType = (PageType) getIntent().getSerializableExtra("extra_content_type");
		// Accepts every intent; a missing type is not rejected here and shows up only in
		// getFirstFragment.
		return true;
	}

	@Override
	protected BaseFragment getFirstFragment() {

		BaseLoadingFragment fragment;

		switch (contentType) {

		case SETTING:
			fragment = SettingFragment.newInstance();
			break;

		case FOLLOW:
		case FANS:
			// FOLLOW and FANS share one fragment, told apart by the content type passed in with
			// the member id.
			String mid = getIntent().getStringExtra("extra_profile_mid");

			fragment = RelationFragment.newInstance(contentType, mid);
			break;

		case PROFILE_INFO:
			MemberEntity memberEntity = (MemberEntity) getIntent().getSerializableExtra("extra_profile_info");
			fragment = HomePageFragment.newInstance(memberEntity);
			break;

		case CONTRIBUTION:
			String contributionMid = getIntent().getStringExtra("extra_profile_mid");
			fragment = ContributionFragment.newInstance(contributionMid);
			break;

		case BOX:
			fragment = BoxFragment.newInstance();
			break;

		case CONVERSION:
			fragment = VCMsgFragment.newInstance();
			break;

		case CHAT:
			MemberEntity chatMember = (MemberEntity) getIntent().getSerializableExtra("extra_profile_info");
			fragment = ChatFragment.newInstance(chatMember);
			break;

		case RECORD:
			String recordMid = getIntent().getStringExtra("extra_profile_mid");
			fragment = RecordFragment.newInstance(recordMid);
			break;

		case APPLY_DEPOSIT:
			String certifyState = getIntent().getStringExtra("extra_value_1");
			fragment = ApplyFragment.newInstance(certifyState);
			break;

		case BLANCE:
			fragment = BalanceFragment.newInstance();
			break;

		case VIP:
			fragment = ShowVipFragment.newInstance();
			break;

		case ANCHOR_AUTH:
			fragment = AuthenFragment.newInstance();
			break;

		case FANS_HOT:

			// FANS_HOT reads "extra_value_lived_id", which none of the four factories above sets;
			// callers must add it to the intent themselves, or the fragment receives null.
			String livedId = getIntent().getStringExtra("extra_value_lived_id");
			String anchorId = getIntent().getStringExtra("extra_profile_mid");
			fragment = FansHotFragment.newInstance(livedId, anchorId);
			break;

		case SETTING_PRICE:
			fragment = PriceSettingFragment.newInstance();
			break;

		case GIFT_DETAIL:
			fragment = AcceptGiftDetailFragment.newInstance();
			break;

		case VC_FOLLOW:
		case VC_FANS:
			fragment = VCRelationFragment.newInstance(contentType);
			break;

		case VC_CALL_REOCRD:
			fragment = CallRecordFragment.newInstance();
			break;

		case VC_SEARCH:
			fragment = SearchFragment.newInstance();
			break;

		// Any other type, such as one added to PageType without a case here, opens the blank
		// EmptyFragment instead of failing.
		default:
			fragment = EmptyFragment.newInstance();
			break;

		}
		return fragment;
	}

}
