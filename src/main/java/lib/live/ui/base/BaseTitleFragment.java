package lib.live.ui.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.banma.live.R;

import lib.live.widgets.CommonTopBar;

/**
 * Fragment whose view is a top bar over a content area. Subclasses call super.onCreateView for
 * that frame, then fill it through initTitleBar(...)...attachContent(contentView).
 */
public abstract class BaseTitleFragment extends BaseUiFragment {

    /**
     * How the title is shown; TEXTVIEW shows it as text in the middle of the bar.
     */
    public enum TitleStyle {
        TEXTVIEW
    }

    private View titleRootView;
    private CommonTopBar topBar;
    private FrameLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleRootView = inflater.inflate(R.layout.fragment_ui_title, container, false);
        topBar = (CommonTopBar) titleRootView.findViewById(R.id.top_bar);
        contentLayout = (FrameLayout) titleRootView.findViewById(R.id.fl_title_content);
        return titleRootView;
    }

    /**
     * Needs the view from onCreateView; the returned bar sets up the top bar and takes the content.
     */
    protected TitleBar initTitleBar(TitleStyle style) {
        return new TitleBar(style);
    }

    public class TitleBar {

        private final TitleStyle style;

        TitleBar(TitleStyle style) {
            this.style = style;
        }

        public TitleBar setTitle(String title) {
            if (style == TitleStyle.TEXTVIEW) {
                topBar.setTextCenter(title);
            }
            return this;
        }

        public TitleBar setLeftIcon(@DrawableRes int resId) {
            topBar.setImgLeft(resId);
            topBar.setShowImgLeft(true);
            return this;
        }

        public TitleBar setLeftClickListener(View.OnClickListener listener) {
            topBar.findViewById(R.id.fl_title_left).setOnClickListener(listener);
            return this;
        }

        /**
         * Puts the content view under the bar, filling the rest of the screen.
         */
        public View attachContent(View contentView) {
            contentLayout.removeAllViews();
            contentLayout.addView(contentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return titleRootView;
        }
    }
}
