package lib.live.ui.activity;

import com.banma.live.R;

import lib.live.base.BaseAppActivity;
import lib.live.ui.dialog.SearchDialogFragment;

/**
 * Live search page: hosts the search fragment full-screen.
 */
public class SearchActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // After a recreation the fragment manager has brought the fragment back already.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SearchDialogFragment.newInstance())
                    .commit();
        }
    }
}
