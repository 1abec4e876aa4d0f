/*
 * Blank fallback screen: it inflates the empty layout and sets an empty title in white through the
 * base title fragment.
 */
package lib.live.module.general;

import android.view.View;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;

public class EmptyFragment extends BaseTitleFragment {

	public static EmptyFragment newInstance() {
		return new EmptyFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_empty;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		setTitleWithColor("", com.md.core.R.color.white);
	}

}
