/*
 * Notifies a listener which goods entity was picked and at which list position.
 */
package lib.live.callback;

import lib.live.model.entity.GoodsEntity;

public interface GoodsSelectListener {

    void onGoodsSelected(GoodsEntity goods,int position);
}
