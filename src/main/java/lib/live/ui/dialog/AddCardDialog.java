/*
 * Carries a CardEntity through the fragment arguments: newInstance stores it, onCreate reads it
 * back, onCreateDialog fills the three text fields and wires the buttons, and onStart sizes the
 * window.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.event.TipEvent;
import lib.live.model.entity.CardEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the bank card about to be added (holder, number, bank) for a last check. Confirm posts
 * TipEvent "y", which the add-card screen answers by submitting the card; cancel only closes.
 */
public class AddCardDialog extends DialogFragment {

    private CardEntity cardEntity;

    public static AddCardDialog newInstance(CardEntity cardEntity) {
        AddCardDialog dialog = new AddCardDialog();
        Bundle bundle = new Bundle();
        // The key has to match the one onCreate reads; keeping the card in the arguments lets it
        // be restored when the fragment is recreated.
        bundle.putSerializable("extra_card_info", cardEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance, and runs before onCreateDialog, so cardEntity is
        // set when the views are filled.
        cardEntity = (CardEntity) getArguments().getSerializable("extra_card_info");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Confirm);
        // Inflated with a null parent because the AlertDialog hosts the view it is given through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_card, null);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(cardEntity.getCardName());
        ((TextView) view.findViewById(R.id.tv_card_number)).setText(cardEntity.getCardCode());
        ((TextView) view.findViewById(R.id.tv_card_bank)).setText(cardEntity.getBank());
        view.findViewById(R.id.tv_card_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before dismiss, so the confirmation reaches subscribers even though the
                // dialog is closing.
                EventBus.getDefault().post(new TipEvent("y"));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart because the dialog and its window exist only
        // after onCreateDialog; this centers the dialog and stretches it to full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
