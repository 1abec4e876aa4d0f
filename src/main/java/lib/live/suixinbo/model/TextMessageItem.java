/*
 * Turns chat messages made of text and face elements into display text and back again. A message
 * can come from the SDK, from a saved draft, or from the input box, where each emoticon is a run
 * of index digits covered by an ImageSpan. The Editable constructor splits that text into
 * alternating text and face elements. getString does the reverse and rebuilds the same
 * digits-under-picture form, so chat rows and the input box share one format. getSummary flattens
 * each face to a fixed placeholder for lists, and emoticon pictures are read from the assets and
 * enlarged before they go into a span.
 */
package lib.live.suixinbo.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banma.live.R;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lib.live.suixinbo.adapters.MessageAdapter;

/**
 * A text message: text elements and emoticons (face elements whose index names the asset
 * emoticon/<index>.gif). In the input box an emoticon is its index digits under an ImageSpan.
 */
public class TextMessageItem extends MessageItem {

    /**
     * Scale applied to both axes of an emoticon bitmap; a 20 by 20 asset comes out 70 by 70.
     */
    private static final float EMOTICON_FACTOR = 3.5f;

    public TextMessageItem(TIMMessage message) {
        this.message = message;
    }

    /**
     * Copies each element of the draft into a new message, in draft order.
     */
    public TextMessageItem(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * Builds the message from the input box: the digits under each ImageSpan become a face
     * element, the text around them text elements.
     */
    public TextMessageItem(Editable s) {
        message = new TIMMessage();
        final Editable text = s;
        // Sorting the spans by their start lets the loop below walk the text left to right, so the
        // text between spans lands in the right order.
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        // last is the end of the previous span, and the gap from last to the next start becomes a
        // text element; for "hi12yo" with a span over "12" this gives text "hi", face 12, text
        // "yo".
        int last = 0;
        for (ImageSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Adjacent spans (start equal to last) add no empty text element between them.
            if (start > last) {
                addText(text.subSequence(last, start).toString());
            }
            TIMFaceElem face = new TIMFaceElem();
            // The characters under the span must be digits; any other text makes parseInt throw
            // NumberFormatException out of the constructor.
            face.setIndex(Integer.parseInt(text.subSequence(start, end).toString()));
            message.addElement(face);
            last = end;
        }
        // Trailing text after the last span; with no spans the whole input becomes one text
        // element, and an empty input adds no element at all.
        if (last < text.length()) {
            addText(text.subSequence(last, text.length()).toString());
        }
    }

    private void addText(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        // Elements that are neither text nor face add nothing to the summary.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                sb.append("[表情]");
            }
        }
        return sb.toString();
    }

    @Override
    public void showMessage(MessageAdapter.ViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        // Copies the elements into a list so the shared static getString can render them.
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
        }
        // A new TextView goes into the bubble on each call; getBubbleView has already removed the
        // bubble's old children.
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(context.getResources().getColor(isSelf() ? R.color.chat_text_self : R.color.chat_text_peer));
        tv.setText(getString(elems, context));
        bubble.addView(tv);
    }

    /**
     * The text of the elements with each emoticon shown as its picture over its index digits, as
     * the input box holds it.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TIMElem elem : elems) {
            if (elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                // The index digits stay in the text even when no bitmap loads, so the emoticon
                // then reads as its number.
                String index = String.valueOf(((TIMFaceElem) elem).getIndex());
                SpannableString span = new SpannableString(index);
                Bitmap bitmap = loadEmoticon(context, ((TIMFaceElem) elem).getIndex());
                if (bitmap != null) {
                    span.setSpan(new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE), 0, index.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(span);
            }
        }
        return builder;
    }

    private static Bitmap loadEmoticon(Context context, int index) {
        try {
            // A missing asset for this index makes open throw IOException, which yields null, so
            // the face shows as plain digits.
            InputStream is = context.getAssets().open(String.format("emoticon/%d.gif", index));
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // decodeStream gives null for data it cannot decode, and the span is then left without
            // a picture.
            if (bitmap == null) return null;
            Matrix matrix = new Matrix();
            matrix.postScale(EMOTICON_FACTOR, EMOTICON_FACTOR);
            // The last argument turns on filtering, so the enlarged picture is smoothed rather
            // than blocky.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return null;
        }
    }
}
