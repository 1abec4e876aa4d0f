/*
 * Sets up the contribution ranking screen for one live. newInstance stores the live id and the
 * anchor mid in the arguments. parseArguments then fixes the request to type "live" for that id.
 */
package lib.live.ui.fragment.live;

import android.os.Bundle;
import android.view.View;

import com.banma.live.R;

/**
 * Fans heat ranking of one live: the contribution ranking of type "live" for the live's id.
 */
public class FansHotFragment extends ContributionFragment {

    public static FansHotFragment newInstance(String liveId, String anchorMid) {
        FansHotFragment fragment = new FansHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_value_lived_id", liveId);
        bundle.putString("extra_profile_mid", anchorMid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Runs first, so the two assignments below override whatever the parent assigned.
        super.parseArguments(bundle);
        requestType = "live";
        liveId = bundle.getString("extra_value_lived_id");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.fans_hot_title, com.md.core.R.color.white);
    }
}
