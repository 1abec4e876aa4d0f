/*
 * Opens an image preview by carrying a file path in the launching intent and passing that same
 * path to ImagePreviewFragment as the first fragment.
 */
package lib.live.module.imge;

import android.content.Context;
import android.content.Intent;

import lib.live.base.BaseCommonActivity;
import lib.live.base.BaseFragment;

public class ImagePreviewActivity extends BaseCommonActivity {


    /**
     * The extra key must match the one read in getFirstFragment.
     */
    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("extra_img_preview_path", path);
        return intent;
    }


    @Override
    protected BaseFragment getFirstFragment() {
        // getStringExtra yields null when the intent has no such extra.
        return ImagePreviewFragment.newInstance(getIntent().getStringExtra("extra_img_preview_path"));
    }
}
