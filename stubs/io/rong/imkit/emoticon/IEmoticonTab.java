package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for RongCloud IMKit's emoticon tab (SDK not served): one tab of the input bar's
 * emoticon panel.
 */
public interface IEmoticonTab {

    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);
}
