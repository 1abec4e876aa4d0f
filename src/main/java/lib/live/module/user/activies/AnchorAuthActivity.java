/*
 * Activity for anchor authentication that supplies a new AuthenFragment as its first fragment.
 */
package lib.live.module.user.activies;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;
import lib.live.module.user.fragments.AuthenFragment;

//主播用户认证
public class AnchorAuthActivity extends BaseCommonActivity{
    @Override
    protected BaseFragment getFirstFragment() {
        return AuthenFragment.newInstance();
    }
}
