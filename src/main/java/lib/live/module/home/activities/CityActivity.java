package lib.live.module.home.activities;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;

public class CityActivity extends BaseCommonActivity {
  @Override
  protected BaseFragment getFirstFragment2() {
    return null;
  }
}
