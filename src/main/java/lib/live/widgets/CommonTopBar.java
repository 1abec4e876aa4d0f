/*
 * A FrameLayout that inflates view_common_top_bar into itself; each setter looks up its child by
 * id on every call and sets that child's text, image or visibility, so the layout must contain
 * every id used here.
 */
package lib.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

/**
 * Title bar: background, left image, centre text or image, right image or text, divider.
 */
public class CommonTopBar extends FrameLayout {

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_top_bar, this);
    }

    public void setTextCenter(String text) {
        ((TextView) findViewById(R.id.tv_title_center)).setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its space in the bar.
     */
    public void setShowImgLeft(boolean show) {
        findViewById(R.id.iv_title_left).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setImgLeft(int resId) {
        ((ImageView) findViewById(R.id.iv_title_left)).setImageResource(resId);
    }

    public void setImgRight(int resId) {
        ((ImageView) findViewById(R.id.iv_title_right)).setImageResource(resId);
    }

    public void setShowImgRight(boolean show) {
        findViewById(R.id.iv_title_right).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the whole fl_title_right area, while setShowImgRight only affects the image
     * inside it.
     */
    public void setShowRight(boolean show) {
        findViewById(R.id.fl_title_right).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
