/*
 * Price picker for a priced room. The constructor picks a label and a price list by type: live
 * fees for group rooms (3), time fees for private rooms (4), and only a label for type 2. The
 * prices appear in a horizontal RecyclerView through RoomPriceAdapter. Tapping an item makes it
 * the only selected one and writes its price into the setting. Confirm passes the setting to the
 * listener only when that price is valid, then clears all selection flags and closes.
 */
package lib.live.module.live.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import lib.live.model.AppModel;
import lib.live.model.entity.PriceInfo;
import lib.live.model.entity.RoomSetting;
import lib.live.model.entity.TradeEntity;
import lib.live.module.live.price.RoomPriceAdapter;
import lib.live.ui.dialog.BaseDialog;
import lib.live.utils.common.StringUtils;
import lib.live.utils.common.ToastUtils;

public class PriceSelectDialog extends BaseDialog {

    private TextView titleText;
    private RecyclerView priceRecyclerView;
    private RoomPriceAdapter priceAdapter;
    private List<PriceInfo> prices;
    private String typeLabel = "";

    private RoomSetting setting;

    public PriceSelectDialog(Context context, RoomSetting setting) {
        super(context);
        this.setting = setting;
        TradeEntity tradeModel = AppModel.getInstance().getTradeInfo();
        // Only types 3 and 4 assign a price list; type 2 sets just the label, and any other type
        // sets neither.
        if (setting.getType() == 2) {
            typeLabel = "私密";
        } else if (setting.getType() == 3) {
            typeLabel = "群播";
            prices = tradeModel.getLiveFrees();
        } else if (setting.getType() == 4) {
            typeLabel = "私播";
            prices = tradeModel.getTimeFress();
        }
        setupViews();
    }

    @Override
    protected View createContentView() {
        View view = inflater.inflate(R.layout.room_setting_select_layout, null);
        titleText = (TextView) view.findViewById(R.id.room_title_text);
        priceRecyclerView = (RecyclerView) view.findViewById(R.id.price_recycler_view);
        return view;
    }

    private void setupViews() {
        titleText.setText(context.getResources().getString(R.string.dialog_publish_room_title, typeLabel));
        priceAdapter = new RoomPriceAdapter(prices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        priceRecyclerView.setLayoutManager(layoutManager);
        priceRecyclerView.setAdapter(priceAdapter);
        // Selection is handled in onItemClick; onSimpleItemClick is left empty.
        priceRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All flags are cleared before one is set, so at most one price is selected at a
                // time.
                for (PriceInfo priceInfo : prices) {
                    priceInfo.setSelect(false);
                }
                PriceInfo priceInfo = prices.get(position);
                // The price is stored as a string; with prices 5, 10 and 20, tapping position 1
                // sets "10" and flags only that item.
                setting.setPrice(priceInfo.getPrice() + "");
                priceInfo.setSelect(true);
                priceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onConfirm() {
        // A missing listener or a price that StringUtils.isValidPrice rejects shows the same toast
        // and keeps the dialog open, so nothing chosen yet also ends here.
        if (listener != null && StringUtils.isValidPrice(setting.getPrice())) {
            listener.onRoomSettingConfirmed(setting);
            // Flags are reset only after a successful confirm, so a reopened list starts with
            // nothing selected while the setting keeps the chosen price.
            for (PriceInfo priceInfo : prices) {
                priceInfo.setSelect(false);
            }
            dismiss();
        } else {
            ToastUtils.show("请选择付费金额!");
        }
    }

}
