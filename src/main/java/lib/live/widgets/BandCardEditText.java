/*
 * A numeric input field that, after every edit, does two things in order. markGroups puts a
 * GapSpan on every fourth character, which widens that character by half the text size; no
 * characters are inserted, so getText() keeps only what was typed. findBank then looks up the
 * first six characters in a static table of prefixes and tells the listener the matching name or
 * that none matched. Each edit that leaves at least six characters triggers the listener again, so
 * it can hear the same result many times.
 */
package lib.live.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank card number field. It shows the number in groups of four ("6222 0212 3456 7890") by
 * spacing, so getText() stays the plain digits, and it recognises the bank from the first six
 * digits (the card BIN): the listener hears the bank's name, or that the number is not known.
 */
public class BandCardEditText extends EditText {

    /**
     * Exactly one of the two methods runs for each edit that leaves six or more characters, and
     * only when a listener is set.
     */
    public interface BankCardListener {
        void onCardTypeFound(String cardType);

        void onCardTypeMissing();
    }

    /**
     * The number of leading characters used as the lookup key.
     */
    private static final int BIN_LENGTH = 6;

    /**
     * Prefix to name, shared by all fields and filled once when the class loads.
     */
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        addBank("中国工商银行", "622202", "622203", "622208", "621225", "621226", "621281", "621558",
                "621559", "620058", "622200", "427018", "427020", "427028", "427029", "438125", "438126");
        addBank("中国农业银行", "622848", "622845", "622846", "622847", "622849", "622843", "622844",
                "622841", "622821", "622822", "622823", "622824", "622825", "622826", "622827");
        addBank("中国建设银行", "621700", "436742", "436745", "622280", "622700", "621284", "621081",
                "621466", "621467", "621488", "621499", "621598", "622966", "622988");
        addBank("中国银行", "621661", "621660", "621662", "621663", "621665", "621666", "621667",
                "621668", "621669", "456351", "601382", "621256", "621212", "621283", "622760");
        addBank("交通银行", "622260", "622262", "622261", "622258", "622259", "405512", "601428",
                "622250", "622251", "621069", "621436", "621335");
        addBank("招商银行", "622588", "621483", "621485", "621486", "410062", "468203", "512425",
                "524011", "622575", "622576", "622577", "622578", "622579", "622580", "621286", "622609");
        addBank("中国邮政储蓄银行", "621799", "621096", "621098", "622188", "622150", "622151",
                "622181", "622199", "621095", "620062", "621285", "621798", "621599", "621674");
        addBank("兴业银行", "622909", "622908", "438588", "438589", "461982", "486493", "486494",
                "486861", "523036", "451289", "622901", "622902", "622922");
        addBank("中信银行", "622690", "622691", "622692", "622696", "622698", "622998", "622999",
                "433670", "433680", "442729", "442730", "621771", "621767", "621768", "621770");
        addBank("中国民生银行", "622622", "622615", "622617", "622619", "415599", "421393",
                "421865", "427570", "427571", "472067", "472068", "622620", "621691");
        addBank("上海浦东发展银行", "622521", "622522", "622523", "622516", "622517", "622518",
                "622520", "621791", "621792", "621793", "621795", "621796", "456418", "498451");
        addBank("中国光大银行", "622660", "622661", "622662", "622663", "622664", "622665",
                "622666", "622667", "622668", "622669", "622670", "622671", "622672", "622673");
        addBank("平安银行", "622155", "622156", "622157", "622158", "622159", "622160", "621626",
                "623058", "602907", "622986", "622989", "622298");
        addBank("广发银行", "622568", "520152", "520382", "548844", "622555", "622556", "622557",
                "622558", "622559", "622560", "621462");
        addBank("华夏银行", "622630", "622631", "622632", "622633", "523959", "528709", "539867",
                "539868", "622637", "622638");
    }

    /**
     * Every prefix is stored with the given name; if a prefix were listed twice, the later put
     * would overwrite the earlier name.
     */
    private static void addBank(String name, String... bins) {
        for (String bin : bins) {
            BANKS.put(bin, name);
        }
    }

    private BankCardListener listener;

    public BandCardEditText(Context context) {
        super(context);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BandCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor so each creation path gets numeric input and the watcher;
     * setting the input type after super overrides any inputType from XML.
     */
    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spans change here, not characters, so the watcher is not run again by its
                // own work.
                markGroups(s);
                findBank(s.toString());
            }
        });
    }

    public void setBankCardListener(BankCardListener listener) {
        this.listener = listener;
    }

    /** A gap after every fourth character (not after the last one). */
    private void markGroups(Editable s) {
        // Old gaps are cleared first because inserting or deleting characters moves the spans;
        // without this, gaps would pile up at stale positions.
        for (GapSpan span : s.getSpans(0, s.length(), GapSpan.class)) {
            s.removeSpan(span);
        }
        float gap = getTextSize() / 2;
        // Starts at the fourth character and steps by four; i < length - 1 skips the last
        // character, so no gap trails the text. With 8 digits i = 3 gets a gap and i = 7, the
        // last, does not; with 4 digits there are none.
        for (int i = 3; i < s.length() - 1; i += 4) {
            s.setSpan(new GapSpan(gap), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Tells the listener once the first six digits are typed. */
    private void findBank(String number) {
        // With fewer than six characters the listener is not called at all, so whatever it heard
        // last still stands.
        if (listener == null || number.length() < BIN_LENGTH) {
            return;
        }
        String bank = BANKS.get(number.substring(0, BIN_LENGTH));
        if (bank != null) {
            listener.onCardTypeFound(bank);
        } else {
            listener.onCardTypeMissing();
        }
    }

    /** Draws its character followed by empty space. */
    private static class GapSpan extends ReplacementSpan {
        private final float gap;

        GapSpan(float gap) {
            this.gap = gap;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) (paint.measureText(text, start, end) + gap);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Draws only the character at x; the extra width claimed in getSize stays blank and
            // forms the visible space.
            canvas.drawText(text, start, end, x, y, paint);
        }
    }
}
