/*
 * Offers camera, gallery or cancel in a bottom sheet, and every choice dismisses it. The two
 * picture choices first start the matching system activity from the host activity, so the result
 * lands there rather than in this fragment.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.banma.live.R;

/**
 * Bottom sheet: take a photo or pick one from the gallery. The host activity gets the picture in
 * onActivityResult, under REQUEST_CAMERA (the photo as the "data" bitmap extra) or REQUEST_GALLERY
 * (the image Uri in getData()).
 */
public class SelectImageDialog extends DialogFragment {

    /**
     * Request codes passed to the host activity's startActivityForResult. onActivityResult uses
     * them to tell the two sources apart.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 200;

    public static SelectImageDialog newInstance() {
        return new SelectImageDialog();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_image, null);
        builder.setView(view);
        view.findViewById(R.id.tv_select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Started through the activity rather than the fragment, so the request code
                // reaches the activity's onActivityResult unchanged. A fragment's own call would
                // route the result back to the fragment instead.
                getActivity().startActivityForResult(intent, REQUEST_CAMERA);
                // Dismissed right after starting, so the sheet is already gone when the picture
                // comes back.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection, narrowed to image types and
                // wrapped in a chooser so the user can pick which app handles it.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                getActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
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
        // By onStart the dialog window exists. Bottom gravity and full width make the dialog a
        // sheet along the bottom edge of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
