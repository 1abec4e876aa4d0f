/*
 * A flat amber square stands for the tab icon, and one unpaged grid of a short fixed list with no
 * delete key stands for IMKit's paged emoji board.
 */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for RongCloud IMKit's emoji tab (SDK not served): a grid of emoji; a tap inserts the
 * emoji into the input box of the RongExtension that shows the tab.
 */
public class EmojiTab implements IEmoticonTab {

    private static final int[] EMOJI = {
            0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F62D,
            0x1F621, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F339, 0x1F389
    };

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return new ColorDrawable(0xFFFFC107);
    }

    @Override
    public View obtainTabPager(Context context) {
        String[] items = new String[EMOJI.length];
        for (int i = 0; i < EMOJI.length; i++) {
            items[i] = new String(Character.toChars(EMOJI[i]));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewParent p = parent.getParent();
                while (p != null && !(p instanceof RongExtension)) {
                    p = p.getParent();
                }
                if (p != null) {
                    ((RongExtension) p).insertText((String) parent.getItemAtPosition(position));
                }
            }
        });
        return grid;
    }
}
