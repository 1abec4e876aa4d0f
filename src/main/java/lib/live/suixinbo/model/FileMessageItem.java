/*
 * An item is built either by wrapping a received or stored image message, or from a local path for
 * a new message. showMessage puts an image view in the bubble and loads the thumbnail URL, or the
 * local file before upload. A tap calls showOriginal, which saves the original under its uuid in
 * MediaUtil's image folder once, reuses that file afterwards, and opens ImageViewActivity with the
 * uuid.
 */
package lib.live.suixinbo.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

import java.io.File;

import lib.live.module.imge.ImageViewActivity;
import lib.live.module.vchat.banner.MediaUtil;
import lib.live.suixinbo.adapters.MessageAdapter;
import lib.live.utils.common.ToastUtils;

/**
 * A picture message. Sent pictures are image elements (the original, or the SDK's compressed
 * copy); a tap on a picture loads its original into MediaUtil's image folder and shows it full
 * screen.
 */
public class FileMessageItem extends MessageItem {

    /** Image level of the SDK: 0 sends the original, 1 a compressed copy. */
    private static final int LEVEL_ORIGINAL = 0;
    private static final int LEVEL_COMPRESSED = 1;

    public FileMessageItem(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an unsent message; the level decides whether the SDK sends the original or its
     * compressed copy.
     */
    public FileMessageItem(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? LEVEL_ORIGINAL : LEVEL_COMPRESSED);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void showMessage(MessageAdapter.ViewHolder viewHolder, final Context context) {
        // On every bind a new square, center-cropped ImageView sized from chat_image_size is
        // created and added to the bubble.
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.chat_image_size);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bubble.addView(imageView);
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() != TIMElemType.Image) continue;
            final TIMImageElem imageElem = (TIMImageElem) elem;
            String thumb = null;
            // If several thumb entries exist, the URL of the last one wins.
            for (TIMImage image : imageElem.getImageList()) {
                if (image.getType() == TIMImageType.Thumb) {
                    thumb = image.getUrl();
                }
            }
            // Order of choice: the server thumbnail, then the local path of a message not yet
            // uploaded, then the default picture.
            if (thumb != null) {
                Glide.with(context).load(thumb).placeholder(R.drawable.chat_image_default).into(imageView);
            } else if (!TextUtils.isEmpty(imageElem.getPath())) {
                // Not uploaded yet: the picture is still the local file.
                Glide.with(context).load(new File(imageElem.getPath())).placeholder(R.drawable.chat_image_default).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.chat_image_default);
            }
            // Set inside the loop, so if there are several image elements, the last one's listener
            // stays on the bubble.
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOriginal(imageElem, context);
                }
            });
        }
    }

    private void showOriginal(TIMImageElem elem, final Context context) {
        // Only entries of type Original are fetched; a message without one does nothing on tap.
        for (TIMImage image : elem.getImageList()) {
            if (image.getType() != TIMImageType.Original) continue;
            final String uuid = image.getUuid();
            // The file named by the uuid acts as a cache: if it exists the viewer opens at once,
            // otherwise the image is downloaded to that path first.
            if (new File(MediaUtil.getImagePath(uuid)).exists()) {
                openViewer(context, uuid);
            } else {
                image.getImage(MediaUtil.getImagePath(uuid), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed download only shows a toast; the viewer is not opened.
                        ToastUtils.show(context.getString(R.string.chat_image_download_err));
                    }

                    @Override
                    public void onSuccess() {
                        openViewer(context, uuid);
                    }
                });
            }
        }
    }

    /**
     * The viewer receives the uuid under the key filename, not the full path.
     */
    private void openViewer(Context context, String fileName) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("filename", fileName);
        context.startActivity(intent);
    }
}
