package lib.live.utils.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads every remote image of the app (avatars, covers) into an ImageView with Glide.
 */
public class ImageLoader {

    /**
     * Loads url into imageView; placeholderRes shows while loading and when the load fails
     * (0 = none). No cross-fade, so round image views (CircleImageView) show the result too.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .dontAnimate()
                .into(imageView);
    }
}
