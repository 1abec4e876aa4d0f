/*
 * Shows one image full screen and closes when the root layout is tapped. onCreate sets the
 * full-screen window flag before the base setup runs. initViews resolves the file through
 * MediaUtil.getImagePath and shows the bitmap that decodeSampled returns. decodeSampled reads the
 * bounds, picks a power-of-two sample size against a target fitted to the screen, decodes, and
 * rotates by the EXIF orientation; unlike the preview fragment, it applies no extra scaling.
 */
package lib.live.module.imge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.banma.live.R;

import java.io.IOException;

import lib.live.base.BaseAppActivity;
import lib.live.module.vchat.banner.MediaUtil;

public class ImageViewActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_view;
    }


    @Override
    protected void initViews() {
        super.initViews();

        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The name comes from the "filename" extra and is turned into a path by MediaUtil before
        // decoding.
        String path = getIntent().getStringExtra("filename");
        ImageView image = (ImageView) findViewById(com.md.core.R.id.image);
        Bitmap bmp = decodeSampled(MediaUtil.getImagePath(path));
        // A null bitmap leaves the image view unchanged; for a failed decode, decodeSampled has
        // already shown a toast.
        if (bmp != null)
            image.setImageBitmap(bmp);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * 解析图片
     */
    private Bitmap decodeSampled(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        int targetWidth = 0;
        int targetHeight = 0;
        if (imgWidth > imgHeight) {
            targetWidth = getWindowManager().getDefaultDisplay().getWidth();
            targetHeight = targetWidth * imgHeight / imgWidth;
        } else {
            targetHeight = getWindowManager().getDefaultDisplay().getHeight();
            // A file that cannot be opened leaves the bounds at 0; the decode below then fails.
            targetWidth = imgHeight == 0 ? 0 : imgWidth * targetHeight / imgHeight;
        }

        // size stays 1 when the image fits the target, so small images decode at full size.
        int size = 1;
        if (imgHeight > targetHeight || imgWidth > targetWidth) {
            final int halfHeight = imgHeight / 2;
            final int halfWidth = imgWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / size) > targetHeight
                    && (halfWidth / size) > targetWidth) {
                size *= 2;
            }
        }

        Bitmap newBitmap;
        try {
            options.inSampleSize = size;
            options.inJustDecodeBounds = false;
            // The matrix only ever gets a rotation, so the returned bitmap keeps the sampled size.
            Matrix matrix = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            // A failed decode is reported with a toast and null, which initViews skips.
            if (bitmap == null) {
                Toast.makeText(ImageViewActivity.this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                return null;
            }

            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only 90, 180 and 270 degrees are rotated; other orientations show as stored.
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

            newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);

        } catch (IOException e) {
            // An IOException from reading EXIF yields null with no toast, and the decoded bitmap
            // is dropped.
            newBitmap = null;
        }
        return newBitmap;

    }

}
