/*
 * Fills profit_record_item rows with withdrawal records: mark id, amount, creation time, and a
 * status label coloured by whether the withdrawal has arrived. Taps on ll_record_all are
 * registered as child clicks so the host receives them.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.core.base.utils.DateHelper;

import java.util.List;

import lib.live.model.entity.WithdrawRecordEntity;

public class WithdrawRecordAdapter extends BaseQuickAdapter {
    private Context context;

    public WithdrawRecordAdapter(List data, Context context) {
        super(R.layout.profit_record_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (WithdrawRecordEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, WithdrawRecordEntity item) {

        // createTime is a numeric string treated as seconds and scaled to milliseconds before
        // formatting, so "120" becomes 120000; a null or non-numeric value makes Long.valueOf
        // throw.
        helper.setText(R.id.tv_record_number, item.getMarkId())
                .setText(R.id.tv_record_money, item.getMoney())
                .setText(R.id.tv_record_time, DateHelper.formatTime(Long.valueOf(item.getCreateTime()) * 1000));

        TextView tv_record_currency = helper.getView(R.id.tv_record_currency);
        TextView tv_record_type = helper.getView(R.id.tv_record_type);
        TextView tv_record_money = helper.getView(R.id.tv_record_money);

        // ,提现状态, 3代表已到账（与提现详情相同），其他代表审核中
        if (item.getStatus().equals("3")) {

            // Status "3" counts as arrived, with the arrival label and colour_two; a null status
            // throws at the equals call above.
            tv_record_currency.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_two));
            tv_record_type.setText(context.getResources().getString(R.string.profit_record_arrival));
            tv_record_money.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_two));
            tv_record_type.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_two));

        } else {

            // Every colour is set again in this branch, so a reused row drops the arrived
            // colouring.
            tv_record_currency.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_one));
            tv_record_money.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_one));
            tv_record_type.setText(context.getResources().getString(R.string.profit_record_audit));
            tv_record_type.setTextColor(context.getResources().getColor(R.color.profit_tv_record_type_color_one));

        }

        // Taps on ll_record_all reach the host through the child click listener, together with the
        // row position.
        helper.addOnClickListener(R.id.ll_record_all);//添加每一个按钮的点击事件
    }
}
