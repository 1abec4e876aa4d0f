package lib.live.base;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.widgets.CommonTopBar;

/**
 * baseTitleFragment
 * 使用自定义topBar
 */

public abstract class BaseTitleFragment extends BaseLoadingFragment {

    protected abstract @LayoutRes
    int getContentLayoutId();

    private CommonTopBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    protected void inflateContent(View rootView) {
        super.inflateContent(rootView);
        // Runs during inflateContent, before ButterKnife binds, so views in the content layout can
        // be bound by subclasses.
        ViewStub contentStub = (ViewStub) rootView.findViewById(R.id.layout_content);
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Every setter below does nothing until this runs. Subclasses overriding initViews must
        // call super before using them.
        topBar = (CommonTopBar) rootView.findViewById(R.id.top_bar);
    }

    /**
     * Only sets the text. Unlike setCenterTitle, it does not make the top bar visible.
     */
    public BaseTitleFragment setTitle(String titleCenter) {
        if (topBar != null) {
            topBar.setTextCenter(titleCenter);
        }
        return this;
    }

    public BaseTitleFragment setTitleResource(@StringRes int resId) {
        // Uses the default top bar color as the background.
        return setTitleWithColor(getResources().getString(resId), R.color.vc_top_bar_default_color);
    }
    public BaseTitleFragment setDefaultTitle(String title) {
        return setTitleWithColor(title,R.color.vc_top_bar_default_color);
    }
    public BaseTitleFragment setTitleResWithColor(@StringRes int resId,
                                                  @ColorRes int colorId) {
        return setTitleWithColor(getResources().getString(resId), colorId);
    }
    public BaseTitleFragment setTitleWithColor(String title,
                                               @ColorRes int colorId) {

        // Shows a black center title on the given background and makes the left button pop the
        // current fragment.
        return setCenterTitle(title, com.md.core.R.color.black)
                .setTitleBackground(colorId)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popFragment();
                    }
                });
    }

    public BaseTitleFragment setCenterTitle(String title,
                                            @ColorRes int colorId) {

        if (topBar != null) {
            TextView centerTitle = (TextView) topBar.findViewById(R.id.tv_title_center);
            centerTitle.setText(title);
            centerTitle.setTextColor(getResources().getColor(colorId));
            // Undoes an earlier hideTopBar.
            topBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BaseTitleFragment hideLeftIcon() {
        if (topBar != null) {
            topBar.setShowImgLeft(false);
        }
        return this;
    }

    public BaseTitleFragment setTitleRes(@StringRes int resId) {
        if (topBar != null) {
            topBar.setTextCenter(getResources().getString(resId));
        }
        return this;
    }

    public BaseTitleFragment setTitleBackground(@ColorRes int titleBgColor) {
        if (topBar != null) {
            ImageView ivTitleBg = (ImageView) topBar.findViewById(R.id.iv_title_bg);
            if (ivTitleBg != null) {
                // A color id of 0 falls back to the default top bar color.
                if (titleBgColor == 0) {
                    ivTitleBg.setBackgroundColor(getResources().getColor(R.color.vc_top_bar_default_color));
                } else {
                    ivTitleBg.setBackgroundColor(getResources().getColor(titleBgColor));
                }
            }
        }
        return this;
    }

    public BaseTitleFragment setTitleIcon(@DrawableRes int resId) {
        if (topBar != null) {
            TextView tvTitle = (TextView) topBar.findViewById(R.id.tv_title_center);
            // The text title is hidden and the image view shows the same drawable in its place.
            tvTitle.setBackground(getResources().getDrawable(resId));
            tvTitle.setVisibility(View.GONE);
            ImageView ivTitle=(ImageView)topBar.findViewById(R.id.iv_title_center);
            ivTitle.setImageResource(resId);
            ivTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BaseTitleFragment setLeftIcon(@DrawableRes int resId) {
        if (topBar != null) {
            topBar.setImgLeft(resId);
            topBar.setShowImgLeft(true);
        }
        return this;
    }

    public BaseTitleFragment setRightTitle(String title, View.OnClickListener listener) {
        if (topBar != null) {
            // Shows the right area and sets its listener. setRightClickListener only sets the
            // listener.
            topBar.setShowRight(true);
            FrameLayout rightLayout = (FrameLayout) topBar.findViewById(R.id.fl_title_right);
            rightLayout.setOnClickListener(listener);
            TextView tvRight = (TextView) topBar.findViewById(R.id.tv_title_right);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
        return this;
    }

    public BaseTitleFragment setLeftClickListener(View.OnClickListener listener) {
        if (topBar != null) {
            FrameLayout leftLayout = (FrameLayout) topBar.findViewById(R.id.fl_title_left);
            leftLayout.setOnClickListener(listener);
        }
        return this;
    }

    public BaseTitleFragment setRightIcon(@DrawableRes int resId) {
        if (topBar != null) {
            topBar.setImgRight(resId);
            topBar.setShowImgRight(true);
        }
        return this;
    }

    public BaseTitleFragment setRightClickListener(View.OnClickListener listener) {
        if (topBar != null) {
            FrameLayout rightLayout = (FrameLayout) topBar.findViewById(R.id.fl_title_right);
            rightLayout.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * A later setCenterTitle or setTitleWithColor makes the bar visible again.
     */
    public BaseTitleFragment hideTopBar() {
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseTitleFragment hideDivider() {
        if (topBar != null) {
            // The top bar layout must contain title_divider, or this throws.
            topBar.findViewById(R.id.title_divider).setVisibility(View.GONE);
        }
        return this;
    }

}
