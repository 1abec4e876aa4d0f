/*
 * ButterKnife binder that assigns the home list's RecyclerView to mHomeRecycleView in bind and
 * clears it in unbind.
 */
package lib.live.module.vchat.main;

import butterknife.ButterKnife;

import com.banma.live.R;

public class VCHomeFragment$$ViewBinder<T extends VCHomeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mHomeRecycleView = finder.castView(finder.findRequiredView(source, R.id.rv_home, "field 'mHomeRecycleView'"), R.id.rv_home, "field 'mHomeRecycleView'");
  }

  @Override public void unbind(T target) {
    target.mHomeRecycleView = null;
  }
}
