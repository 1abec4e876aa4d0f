/*
 * Lists the grabs of one red packet. newInstance stores the bonus id in the arguments, and
 * onCreateDialog inflates dialog_open_red in the Dialog_RED style, binds the RecyclerView and
 * calls initList. initList wires the adapter and starts the request for that id. onStart centers
 * the window at wrap-content width, and onDestroyView cancels the request before unbinding.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BonusResultInfo;
import lib.live.ui.adapter.RedMoneyAdapter;
import lib.live.utils.common.ToastUtils;
import rx.Subscription;

public class OpenRedDialogFragment extends DialogFragment {

    @Bind(R.id.rv_open_red_list)
    RecyclerView rvOpenRedList;

    /**
     * Created once and handed to the adapter; responses clear and refill this same object instead
     * of replacing it.
     */
    private List<BonusResultInfo> items = new ArrayList<>();

    private RedMoneyAdapter adapter;
    private Subscription subscription;

    /**
     * The grabs of the red packet bonusId.
     */
    public static OpenRedDialogFragment newInstance(String bonusId) {
        OpenRedDialogFragment dialog = new OpenRedDialogFragment();
        Bundle bundle = new Bundle();
        // The framework keeps a fragment's arguments when the fragment is recreated, so the id
        // survives where a plain field would not; initList reads it back under the same key.
        bundle.putString("extra_bonus_id", bonusId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_RED);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_open_red, null);
        builder.setView(view);
        ButterKnife.bind(this, view);
        initList();
        return builder.create();
    }

    /**
     * Rows are who grabbed how much (Redbagredis/get_red_list_new), refilled on every load.
     */
    private void initList() {
        adapter = new RedMoneyAdapter(getActivity(), items);
        rvOpenRedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOpenRedList.setAdapter(adapter);
        subscription = ApiClient.getInstance().getWalletApi().getRedBagList(getArguments().getString("extra_bonus_id"))
                .compose(RxSchedulers.<ArrayList<BonusResultInfo>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<BonusResultInfo>>() {
                    @Override
                    protected void onSuccess(ArrayList<BonusResultInfo> data) {
                        // Replaces rather than appends: with 3 rows shown, a 5-row response leaves
                        // 5 rows, and an empty response leaves none.
                        items.clear();
                        items.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the request here keeps a late response from refilling the list and notifying
        // the adapter after the view is gone; subscription is set in onCreateDialog, so it is
        // non-null whenever a view was created.
        subscription.unsubscribe();
        ButterKnife.unbind(this);
    }
}
