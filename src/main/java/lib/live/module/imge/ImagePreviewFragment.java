/*
 * Previews a local image file and returns its path to the calling activity when the user taps the
 * right title. newInstance puts the path in the arguments, parseArguments reads it back into
 * imagePath, and initViews sets up the title bar and then calls showPreview. showPreview puts the
 * file size in the checkbox label, decodes a downsampled bitmap, scales it to fit the screen,
 * rotates it by its EXIF orientation and shows it. The checkbox state goes back in the result
 * beside the path.
 */
package lib.live.module.imge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.banma.live.R;

import java.io.File;
import java.io.IOException;

import lib.live.base.BaseTitleFragment;
import lib.live.utils.common.ToastUtils;

public class ImagePreviewFragment extends BaseTitleFragment {

    @Bind(R.id.iv_preview)
    ImageView mImgPreview;
    @Bind(R.id.cb_preview)
    CheckBox mCheckPreview;

    private String imagePath;

    /**
     * The argument key is the same one ImagePreviewActivity.createIntent uses, and parseArguments
     * reads it back.
     */
    public static ImagePreviewFragment newInstance(String path) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_img_preview_path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            imagePath = bundle.getString("extra_img_preview_path");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_image_preview;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setCenterTitle("图片预览", com.md.core.R.color.black).setTitleBackground(com.md.core.R.color.white).setRightTitle("发送", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries the path under "path" and the checkbox state under "isOri"
                // for whoever started the activity for a result.
                Intent intent = new Intent();
                intent.putExtra("path", imagePath);
                intent.putExtra("isOri", mCheckPreview.isChecked());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        showPreview();
    }

    private void showPreview() {
        // An empty path shows nothing, and the fragment stays open with an empty image view.
        if (!imagePath.equals("")) {
            File file = new File(imagePath);
            // A missing or zero-length file pops the fragment and returns before anything is
            // decoded.
            if (!file.exists() || file.length() <= 0) {
                popFragment();
                return;
            }
            // The file size is appended to the label text, so a 1536-byte file adds "(1K)".
            mCheckPreview.setText(getResources().getString(R.string.chat_image_preview_ori) + "(" + formatSize(file.length()) + ")");
            int size;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;

            int targetWidth = 0;
            int targetHeight = 0;
            // The longer side is fitted to the matching screen side, and the other side follows
            // the image's aspect ratio: a 4000x3000 image on a 1080-wide display gets targetWidth
            // 1080 and targetHeight 1080*3000/4000 = 810.
            if (imgWidth > imgHeight) {
                targetWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                targetHeight = targetWidth * imgHeight / imgWidth;
            } else {
                targetHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                // A file that cannot be opened leaves the bounds at 0; the decode below then fails.
                targetWidth = imgHeight == 0 ? 0 : imgWidth * targetHeight / imgHeight;
            }
            // Sampling only applies when the image is larger than the target in some dimension;
            // otherwise it decodes at full size.
            if (imgHeight > targetHeight || imgWidth > targetWidth) {
                final int halfHeight = imgHeight / 2;
                final int halfWidth = imgWidth / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                int inSampleSize = 1;
                while ((halfHeight / inSampleSize) > targetHeight
                        && (halfWidth / inSampleSize) > targetWidth) {
                    // In the example the halves are 2000 and 1500, both above 1080 and 810 at step
                    // 1, so the value doubles to 2; then 1500/2 = 750 is not above 810 and the
                    // loop stops at 2.
                    inSampleSize *= 2;
                }

                size = inSampleSize;
            } else {
                size = 1;
            }
            try {
                options.inSampleSize = size;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
                // decodeFile returns null for a file that is no image it can read.
                if (bitmap == null) {
                    ToastUtils.show(getResources().getString(R.string.chat_image_preview_load_err));
                    return;
                }

                // The scale uses the expected sampled size, the original divided by size, to
                // stretch the decoded bitmap to the target: in the example 1080/2000 and 810/1500
                // both give 0.54.
                float scaleWidth = (float) targetWidth / (float) (imgWidth / size);
                float scaleHeight = (float) targetHeight / (float) (imgHeight / size);

                Matrix matrix = new Matrix();
                // Scaling is posted before rotation, so the target sizes apply to the image as
                // stored, before it is turned.
                matrix.postScale(scaleWidth, scaleHeight);

                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                // Only 90, 180 and 270 degrees are handled; other EXIF orientations show as stored.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;

                    default:
                        break;
                }

                // createBitmap applies the matrix with filtering, producing the scaled and rotated
                // bitmap that is shown.
                mImgPreview.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true));
            } catch (IOException e) {
                // An IOException from reading EXIF gets the same toast as a failed decode, and no
                // image is shown.
                ToastUtils.show(getResources().getString(R.string.chat_image_preview_load_err));
            }
        }

    }

    /**
     * Integer division truncates each unit: 1023 gives 1023B, 1536 gives 1K and 5,000,000 gives
     * 4M.
     */
    private String formatSize(long size) {
        StringBuilder sb = new StringBuilder();
        if (size < 1024) {
            sb.append(size).append("B");
        } else if (size < 1024 * 1024) {
            sb.append(size / 1024).append("K");
        } else {
            sb.append(size / 1024 / 1024).append("M");
        }
        return sb.toString();
    }
}
