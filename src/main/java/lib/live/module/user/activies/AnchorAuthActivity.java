package lib.live.module.user.activies;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;

//主播用户认证
public class AnchorAuthActivity extends BaseCommonActivity{
    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }
}
