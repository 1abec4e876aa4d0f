/*
 * Builds a new centred grey text view to stand in for an empty list; each call returns a fresh
 * view, and nothing is shared between calls.
 */
package lib.live.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The view a list shows when it has nothing to show.
 */
public class EmptyViewFactory {

    public static View createEmptyView(Context context) {
        TextView view = new TextView(context);
        // 40 dp in pixels, truncated by the cast: at density 1.5 the padding is 60 px, and at
        // 2.625 it is 105 px.
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText("暂无内容");
        return view;
    }
}
