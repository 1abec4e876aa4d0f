package lib.live.utils.text;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Coloured text spans for list rows.
 */
public class SpanUtils {

    private static final String TOPIC_MARK = "#";

    /**
     * Colours the part of text that runs from the start mark to the end mark, both included (null
     * marks mean "#", so a leading "#topic#" is coloured), bold when bold is set. Without such a
     * part the text comes back plain. A null text gives an empty span.
     */
    public static SpannableString createSpannable(int color, String text, boolean bold, String startMark,
                                                  String endMark) {
        if (text == null) {
            return new SpannableString("");
        }
        String start = startMark == null ? TOPIC_MARK : startMark;
        String end = endMark == null ? TOPIC_MARK : endMark;
        SpannableString span = new SpannableString(text);
        int from = text.indexOf(start);
        if (from < 0) {
            return span;
        }
        int to = text.indexOf(end, from + start.length());
        if (to < 0) {
            return span;
        }
        to += end.length();
        span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
