/*
 * Supplies a list of goods entities on demand to whoever holds this callback.
 */
package lib.live.callback;

import java.util.List;

import lib.live.model.entity.GoodsEntity;

public interface GoodsProvider {

    List<GoodsEntity> getGoods();

}
