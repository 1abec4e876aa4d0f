package lib.live.module.chat;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;

/**
 * The private-message page: hosts the conversation list.
 */
public class ConversationListActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return new ConversionFragment();
    }
}
