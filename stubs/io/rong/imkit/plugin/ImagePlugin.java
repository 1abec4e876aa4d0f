/*
 * Keeps the clicked extension so that the picked content uri, returned with RESULT_OK for request
 * 23, is sent as an ImageMessage with no result callback.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

/**
 * Stand-in for RongCloud IMKit's image plugin (SDK not served): picks a picture with the system
 * picker (ACTION_GET_CONTENT, image/*) and sends it to the conversation as an ImageMessage.
 */
public class ImagePlugin implements IPluginModule {

    private static final int REQUEST_PICK = 23;

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(0xFF4CAF50);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_PICK, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || extension == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(extension.getConversationType(), extension.getTargetId(),
                ImageMessage.obtain(data.getData(), data.getData()), null);
    }
}
