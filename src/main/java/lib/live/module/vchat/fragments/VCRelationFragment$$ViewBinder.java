/*
 * Binds the one @Bind field of VCRelationFragment. bind finds rv_fans in source and casts it into
 * mFansView, failing if it is missing. unbind clears the field.
 */
package lib.live.module.vchat.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class VCRelationFragment$$ViewBinder<T extends VCRelationFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv_fans, "field 'mFansView'");
		target.mFansView = finder.castView(view, R.id.rv_fans, "field 'mFansView'");
	}

	@Override public void unbind(T target) {
		target.mFansView = null;
	}
}
