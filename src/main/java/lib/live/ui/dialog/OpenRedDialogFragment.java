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

import lib.live.ui.adapter.RedMoneyAdapter;

public class OpenRedDialogFragment extends DialogFragment {

    @Bind(R.id.rv_open_red_list)
    RecyclerView rvOpenRedList;

    private List<String> items = new ArrayList<>();

    /**
     * Fourteen fixed entries, each shown as its own row. Repeated values are kept as separate
     * rows.
     */
    private String[] defaultItems = new String[]{
            "1", "2", "3", "3", "3", "3", "3",
            "3", "3", "3", "3", "3", "3", "3"
    };

    private RedMoneyAdapter adapter;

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
     * items is refilled on every call, so a recreated dialog still shows the 14 entries once.
     */
    private void initList() {
        items.clear();
        for (int i = 0; i < defaultItems.length; i++) {
            items.add(defaultItems[i]);
        }
        adapter = new RedMoneyAdapter(getActivity(), items);
        rvOpenRedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOpenRedList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Centred, and only as wide as its content.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
