/*
 * Supplies the banner widget's image loader: every path, whatever its object type, is passed to
 * Glide, which loads it into the given ImageView.
 */
package lib.live.module.vchat.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 类描述：轮播图图片加载
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
