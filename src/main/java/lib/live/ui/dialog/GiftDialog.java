/*
 * Shows a gift grid as a full-width sheet at the bottom of the screen and fetches the goods list
 * when the dialog is built. The chosen row is kept in selectedPosition. Tapping a row records its
 * position and redraws the grid. Tapping send checks that a row is chosen and that the count is
 * valid, passes the goods item and count to the host activity when it implements
 * GoodsSelectListener, then dismisses. goodsList is filled by the load callback and read by the
 * adapter and by sendGift, so each change to it is followed by a redraw.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.callback.GoodsSelectListener;
import lib.live.model.entity.GoodsEntity;
import lib.live.ui.base.BaseDialogFragment;
import lib.live.utils.common.ToastUtils;

/**
 * Gift panel: loads the virtual goods list, lets the user pick one item and a count, and hands
 * the choice to the host activity (a GoodsSelectListener), which sends it.
 */
public class GiftDialog extends BaseDialogFragment {

    private String uid;
    /**
     * Filled in place by the load callback and read by position in the adapter and in sendGift. It
     * starts empty, so the grid shows no rows until the first load succeeds.
     */
    private List<GoodsEntity> goodsList = new ArrayList<>();
    /**
     * Index into goodsList of the chosen row, or -1 while none is chosen. It is reset on every
     * reload so it cannot point into a list that has since changed.
     */
    private int selectedPosition = -1;
    private GoodsAdapter adapter;
    private EditText countEdit;

    /**
     * uid is the receiver the gift is meant for (in a video chat, the chat id).
     */
    public static GiftDialog newInstance(String uid) {
        GiftDialog dialog = new GiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", uid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments().getString("extra_uid");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated without a parent because the AlertDialog builder attaches it as
        // the dialog's content view.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_gift, null);
        builder.setView(view);
        RecyclerView goodsView = (RecyclerView) view.findViewById(R.id.rv_gift_list);
        countEdit = (EditText) view.findViewById(R.id.et_gift_count);
        // The adapter has to exist before loadGoods runs, since the success callback notifies it.
        adapter = new GoodsAdapter();
        goodsView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        goodsView.setAdapter(adapter);
        view.findViewById(R.id.tv_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        loadGoods();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. BOTTOM gravity with
        // MATCH_PARENT width turns the dialog into a full-width sheet along the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void loadGoods() {
        addSubscription(ApiClient.getInstance().getWalletApi().getVgoodsList()
                .compose(RxSchedulers.<ArrayList<GoodsEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<GoodsEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<GoodsEntity> data) {
                        // The list is replaced, not appended to, so a second load shows no
                        // duplicates. A null payload leaves it empty.
                        goodsList.clear();
                        if (data != null) {
                            goodsList.addAll(data);
                        }
                        selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure the grid keeps what it showed before, and the message goes to
                        // a toast.
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * The count field must hold a whole number of at least 1.
     */
    private void sendGift() {
        // With no row chosen yet, a toast asks for a gift and the dialog stays open.
        if (selectedPosition < 0) {
            ToastUtils.show("请选择礼物");
            return;
        }
        String countText = countEdit.getText().toString();
        // isDigitsOnly is true for an empty string, hence the length check. Allowing at most five
        // digits keeps parseInt from overflowing. For example, "12" gives 12, while "", "123456",
        // "-3" and "0" all give 0 and fail the next check.
        int count = TextUtils.isDigitsOnly(countText) && countText.length() > 0 && countText.length() < 6
                ? Integer.parseInt(countText) : 0;
        if (count < 1) {
            ToastUtils.show("请输入礼物数量");
            return;
        }
        // If the host activity does not implement GoodsSelectListener, the choice is dropped but
        // the dialog still closes.
        if (getActivity() instanceof GoodsSelectListener) {
            ((GoodsSelectListener) getActivity()).onGoodsSelected(goodsList.get(selectedPosition), count);
        }
        dismiss();
    }

    class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {

        @Override
        public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsHolder holder, final int position) {
            GoodsEntity goods = goodsList.get(position);
            holder.nameText.setText(goods.getGoodsName());
            // Concatenation produces a String, so setText shows the value as text.
            holder.priceText.setText(goods.getFreeCoin() + "");
            // Only the row at selectedPosition is marked selected and every other row is reset,
            // which matters because holders are reused for different positions.
            holder.itemView.setSelected(position == selectedPosition);
            // Rows with no image, or whose image fails to load, show the default gift drawable.
            Glide.with(getActivity())
                    .load(goods.getGoodsImg())
                    .placeholder(R.drawable.gift_default)
                    .error(R.drawable.gift_default)
                    .into(holder.iconView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time. notifyDataSetChanged redraws
                    // every row, so the old selection loses its mark and the new one gains it.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView priceText;

        GoodsHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_gift_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
