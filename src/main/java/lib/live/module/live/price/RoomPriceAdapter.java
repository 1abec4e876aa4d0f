/*
 * Binds a list of PriceInfo items into item_room_setting rows, showing each price as text and
 * marking the text view selected when the item is selected.
 */
package lib.live.module.live.price;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lib.live.model.entity.PriceInfo;

public class RoomPriceAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast here, so the list must hold only PriceInfo objects or binding throws
        // ClassCastException.
        bindPrice(helper, (PriceInfo) item);
    }


    public RoomPriceAdapter(List data) {
        super(R.layout.item_room_setting, data);
    }


    protected void bindPrice(BaseViewHolder helper, PriceInfo item) {
        helper.setText(R.id.room_price_text, "" + item.getPrice())
                .getView(R.id.room_price_text).setSelected(item.isSelect());


    }


}
