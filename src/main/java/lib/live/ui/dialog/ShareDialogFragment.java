package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import lib.live.model.entity.ShareEntity;
import lib.live.module.vchat.dialog.ShareDialog;

/**
 * Share sheet for a live room, kept across recreation as a fragment: its dialog is ShareDialog,
 * which shares the entity to the platform tapped.
 */
public class ShareDialogFragment extends DialogFragment {

    private ShareEntity shareEntity;

    public static ShareDialogFragment newInstance(ShareEntity shareEntity) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("extra_share_info", shareEntity);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareEntity = (ShareEntity) getArguments().getSerializable("extra_share_info");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ShareDialog(getActivity(), shareEntity, null);
    }
}
