/*
 * Binds the two @Bind fields of SearchFragment. bind finds et_search and rv_search in source and
 * casts them into the fields, failing if either view is missing. unbind clears both fields again.
 */
package lib.live.module.vchat.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_search, "field 'mEditSearch'");
		target.mEditSearch = finder.castView(view, R.id.et_search, "field 'mEditSearch'");
		view = finder.findRequiredView(source, R.id.rv_search, "field 'mSearchView'");
		target.mSearchView = finder.castView(view, R.id.rv_search, "field 'mSearchView'");
	}

	@Override public void unbind(T target) {
		target.mEditSearch = null;
		target.mSearchView = null;
	}
}
