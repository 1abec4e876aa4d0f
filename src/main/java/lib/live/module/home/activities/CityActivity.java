/*
 * Hosts the near live list, returning a new NearLiveListFragment whenever getFirstFragment is
 * called as the first fragment.
 */
package lib.live.module.home.activities;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.home.fragments.NearLiveListFragment;

public class CityActivity extends BaseCommonActivity {
  @Override
  protected BaseFragment getFirstFragment() {
    return NearLiveListFragment.newInstance();
  }
}
