/*
 * Opens the recharge screen: newIntent builds the launching Intent, and getFirstFragment supplies
 * a new RechargeFragment as the activity's first fragment.
 */
package lib.live.module.pay.activies;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.pay.fragments.RechargeFragment;

public class PayActivity extends BaseCommonActivity
{

	public static Intent newIntent(Context context)
	{
		return new Intent(context, PayActivity.class);
	}

	@Override
	protected BaseFragment getFirstFragment()
	{
		return RechargeFragment.newInstance();
	}
}
