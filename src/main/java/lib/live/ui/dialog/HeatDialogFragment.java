/*
 * Shows a tip dialog built from the dialog_heat_tip layout in the Dialog_Heat style.
 * onCreateDialog inflates the layout, binds the view fields and only then runs initViews, which
 * dims two panel backgrounds and attaches one shared click listener. onStart centers the window at
 * full width, and onDestroyView unbinds the fields. Tapping the close panel or the background
 * dismisses the dialog.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

/**
 * 热度提示弹窗
 */

public class HeatDialogFragment extends DialogFragment {

    @Bind(R.id.iv_heat_dialog_tipsone) ImageView ivHeatDialogTipsone;
    @Bind(R.id.tv_heat_dialog_tipsone) TextView tvHeatDialogTipsone;

    @Bind(R.id.iv_heat_dialog_tipstwo) ImageView ivHeatDialogTipstwo;
    @Bind(R.id.tv_heat_dialog_tipstwo) TextView tvHeatDialogTipstwo;

    @Bind(R.id.rl_heat_dialog_bg) RelativeLayout rlHeatDialogBg;
    @Bind(R.id.rl_heat_dialog_close) RelativeLayout rlHeatDialogClose;
    @Bind(R.id.rl_heat_dialog_tips) RelativeLayout rlHeatDialogTips;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Heat);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_heat_tip, null);
        builder.setView(view);
        ButterKnife.bind(this, view);
        initViews();
        return builder.create();
    }


    private void initViews() {
        // Drawable alpha runs from 0 to 255, so 120 leaves the close panel's background about 47%
        // opaque and 204 leaves the tips panel's background 80% opaque.
        rlHeatDialogClose.getBackground().setAlpha(120);
        rlHeatDialogTips.getBackground().setAlpha(204);
        rlHeatDialogClose.setOnClickListener(dismissClickListener);
        // The listener makes the tips panel clickable, so taps on it are taken by it; its id has
        // no case in the switch, so those taps do nothing.
        rlHeatDialogTips.setOnClickListener(dismissClickListener);
        rlHeatDialogBg.setOnClickListener(dismissClickListener);
    }

    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_heat_dialog_close:
                    dismiss();
                    break;
                case R.id.rl_heat_dialog_bg:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, so its window exists here; a match-parent width makes
        // it span the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
