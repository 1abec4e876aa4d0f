/*
 * Custom chat input bar that moves between five modes: none, text with the soft keyboard, voice
 * push-to-talk, the "+" panel and an emoticon grid. Every mode change goes through switchMode,
 * which first undoes the current mode in hideCurrentMode and then shows the new one, so at most
 * one mode's views are showing at a time. User actions are passed to the ChatView given by
 * setChatView: sending text, typing notices, recording start and stop, opening the gallery and
 * starting a video call. setChatView has to be called before the user can type, touch the voice
 * panel or press the buttons, because those paths call chatView without a null check.
 */
package lib.live.module.chat.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banma.live.R;

import java.io.IOException;
import java.io.InputStream;

import lib.live.model.UserModel;
import lib.live.module.chat.view.ChatView;
import lib.live.module.chat.widget.ChatInput.InputMode;

public class ChatInputV2 extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Starts as NONE, so the first switchMode has nothing to hide; it is set before the new mode's
     * views are shown, which the TEXT focus callback relies on.
     */
    private ChatInput.InputMode inputMode = ChatInput.InputMode.NONE;
    /**
     * 文本模式的区域
     */
    private LinearLayout textPanel;
    private ImageButton addButton;
    private ImageButton sendButton;
    private EditText inputEditText;

    /**
     * "+"按钮切出来的区域
     */
    private LinearLayout morePanel;

    /**
     * "语音"按钮
     */
    private ImageButton voiceButton;
    private ImageButton keyboardButton;
    /**
     * 语音模式的区域
     */
    private TextView voicePanel;

    //根据字的数量改变状态
    private boolean hasText;

    //正在录音的标志
    private boolean recording;

    // 权限请求码
    private final int requestCode = 100;

    /**
     * 表情按钮
     */
    private ImageButton emoticonButton;
    private LinearLayout emoticonPanel;

    /**
     * Set once the grid is built, so loadEmoticons runs at most once and emoticonPanel keeps its
     * rows from then on.
     */
    private boolean emoticonsLoaded;
    /**
     * Receives all input actions; null until setChatView is called.
     */
    private ChatView chatView;

    public ChatInputV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view itself, so every findViewById in initViews resolves
        // against its children.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        //ImageButton init
        {
            textPanel = (LinearLayout) findViewById(R.id.text_panel);

            addButton = (ImageButton) findViewById(R.id.btn_add);
            addButton.setOnClickListener(this);

            sendButton = (ImageButton) findViewById(R.id.btn_send);
            sendButton.setOnClickListener(this);

            voiceButton = (ImageButton) findViewById(R.id.btn_voice);
            voiceButton.setOnClickListener(this);

            emoticonButton = (ImageButton) findViewById(R.id.btnEmoticon);
            emoticonButton.setOnClickListener(this);
        }

        //Plus init
        {
            morePanel = (LinearLayout) findViewById(R.id.morePanel);

            LinearLayout btn_image = (LinearLayout) findViewById(R.id.btn_image);
            btn_image.setOnClickListener(this);

            // The video-chat entry is made visible and clickable only when the user's state is not
            // "2"; otherwise it keeps the visibility set in the layout, and a null state would
            // throw here.
            if (!UserModel.getInstance().getState().equals("2")) {
                LinearLayout layout = findViewById(R.id.btn_video_chat);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(this);
            }

            // hasText is still false at this point, so the add button shows and the send button is
            // hidden.
            updateSendButton();

            keyboardButton = (ImageButton) findViewById(R.id.btn_keyboard);
            keyboardButton.setOnClickListener(this);
        }

        //voice init
        {
            voicePanel = (TextView) findViewById(R.id.voice_panel);
            // Returning true for every event keeps the whole press for this listener: down starts
            // recording, up or cancel stops it, and moves are ignored.
            voicePanel.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            recording = true;
                            updateVoiceButton();
                        }
                        break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            recording = false;
                            updateVoiceButton();
                        }
                        break;

                        default:
                            break;
                    }
                    return true;
                }
            });
        }

        //edittext init
        {
            inputEditText = (EditText) findViewById(R.id.input);
            inputEditText.addTextChangedListener(this);
            // Tapping into the field moves to TEXT mode; switchMode's same-mode check stops this
            // from looping when TEXT itself requests focus.
            inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        switchMode(ChatInput.InputMode.TEXT);
                }
            });
            hasText = inputEditText.getText().length() != 0;
        }

        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel); //表情区域
    }

    private void switchMode(InputMode mode) {
        // Same-mode calls return early, so repeated focus events or taps on the active mode change
        // nothing.
        if (mode == inputMode) {
            // do nothing
            return;
        }

        // The old mode is hidden before inputMode changes, because hideCurrentMode picks what to
        // hide from the current value.
        hideCurrentMode();
        inputMode = mode;
        switch (mode) {
            case MORE: // bottom view like keyboard
            {
                morePanel.setVisibility(View.VISIBLE);
            }
            break;

            case EMOTICON: {
                if (!emoticonsLoaded)
                    loadEmoticons();
                emoticonPanel.setVisibility(View.VISIBLE);
            }
            break;

            case TEXT: {
                // requestFocus fires the focus listener, which calls switchMode(TEXT) again; since
                // inputMode is already TEXT, that call returns at once. The keyboard is shown only
                // if focus was actually taken.
                if (inputEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            break;

            // Voice mode swaps the text row for the push-to-talk panel and the voice button for
            // the keyboard button; hideCurrentMode reverses exactly these four changes.
            case VOICE: {
                voicePanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
            }
            break;

            default: // do nothing
                break;
        }
    }

    private void hideCurrentMode() {
        switch (inputMode) {
            case MORE: {
                morePanel.setVisibility(View.GONE);
            }
            break;

            case VOICE: {
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
            }
            break;

            case TEXT: {
                // The keyboard is hidden through the focused view's window token, falling back to
                // the edit text when nothing has focus; the host context has to be an Activity for
                // this cast.
                View v = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((v != null ? v : inputEditText).getWindowToken(), 0);
                inputEditText.clearFocus();
            }
            break;

            case EMOTICON: {
                emoticonPanel.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Runs on each press and release of the voice panel; the label and background follow the
     * recording flag, and the matching start or stop call goes to chatView.
     */
    private void updateVoiceButton() {
        if (recording) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
            chatView.startRecording();
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
            chatView.stopRecording();
        }
    }

    public void setChatView(ChatView view) {
        this.chatView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change recomputes hasText from the new length; deleting the last character, for
        // example, gives length 0, shows the add button again and sends no typing notice.
        hasText = (s != null && s.length() > 0);
        updateSendButton();
        if (hasText) {
            chatView.onTyping();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void updateSendButton() {
        if (hasText) {
            addButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Scale applied to both axes of each emoticon bitmap, so a 20 by 20 pixel image becomes 70 by
     * 70.
     */
    private static final float SMALL_IMAGE_FACTOR = 3.5f;

    /**
     * Builds the emoticon grid from assets as 5 rows of 7 icons, 35 in all, with each row a
     * weighted LinearLayout added to emoticonPanel.
     */
    private void loadEmoticons() {

        if (emoticonPanel == null)
            return;

        // load emoticons icon
        for (int i = 0; i < 5; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            layout.setLayoutParams(lp);

            for (int j = 0; j < 7; j++) {
                try {
                    // 1. decode asset to icon
                    AssetManager assetManager = getContext().getAssets();
                    // Icons are numbered row by row: row 2, column 3 gives index 2*7+3 = 17 and
                    // the asset path emoticon/17.gif, so the files run from 0.gif to 34.gif.
                    int index = i * 7 + j;
                    String path = String.format("emoticon/%d.gif", index);
                    InputStream is = assetManager.open(path);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);

                    // 2. scale icon
                    Matrix matrix = new Matrix();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    matrix.postScale(SMALL_IMAGE_FACTOR * 1f, SMALL_IMAGE_FACTOR * 1f);
                    final Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

                    ImageView small = new ImageView(getContext());

                    small.setImageBitmap(scaleBitmap);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp2.weight = 1f;
                    small.setLayoutParams(lp2);
                    layout.addView(small);

                    final int finalI = index;
                    small.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 3. append icon to the edittext
                            String ss = String.valueOf(finalI);
                            // The inserted text is the index digits, such as "17", covered by an
                            // ImageSpan of the scaled bitmap, so the field shows the icon while
                            // its plain text holds the number.
                            Spannable span = new SpannableString(String.valueOf(finalI));
                            span.setSpan(new ImageSpan(getContext(), scaleBitmap, ImageSpan.ALIGN_BASELINE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            inputEditText.append(span);
                        }
                    });

                    // An asset that cannot be opened throws IOException before its ImageView is
                    // created, so that slot is left out of the row.
                    is.close();
                } catch (IOException e) {
                }
            }

            emoticonPanel.addView(layout);
        }

        emoticonsLoaded = true;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the host context to be an Activity; the ids below are checked one after
        // another, and each view id matches at most one branch.
        Activity activity = ((Activity) getContext());
        int id = v.getId();

        if (id == R.id.btn_send) {
            chatView.sendText();
        }

        if (id == R.id.btn_add) {
            // The add and emoticon buttons both toggle: pressing while their panel is open returns
            // to TEXT, otherwise their panel opens.
            switchMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }

        // When storage permission is missing, it is requested and the gallery stays closed on this
        // tap; the user taps again once it is granted.
        if (id == R.id.btn_image)
            if (activity != null && checkStoragePermission(activity))
                chatView.openGallery();

        // Voice mode opens only once recording permission is held; the first tap without it only
        // triggers the request.
        if (id == R.id.btn_voice)
            if (activity != null && checkRecordPermission(activity))
                switchMode(InputMode.VOICE);

        if (id == R.id.btn_keyboard) {
            switchMode(InputMode.TEXT);
        }

        if (id == R.id.btn_video_chat) {
            chatView.startVideoCall();
        }

        if (id == R.id.btnEmoticon) {
            switchMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }
    }

    public Editable getText() {
        return inputEditText.getText();
    }

    public void setText(String text) {
        inputEditText.setText(text);
    }

    /**
     * 提供给外面设置当前的输入框模式
     *
     * @param inputMode 模式
     */
    public void setInputMode(InputMode inputMode) {
        switchMode(inputMode);
    }

    /**
     * 声音录制权限
     *
     * @param activity Host Activity
     * @return 是否已经拥有该权限
     */
    private boolean checkRecordPermission(Activity activity) {
        // Android 6.0 以上的系统运行时动态权限检查
        boolean hasPermission = true;
        // Below Android 6.0 (API 23) permissions are granted at install time, so the method
        // returns true without checking.
        if (needsRuntimePermission()) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Both permission checks send the same request code, 100.
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
                hasPermission = false;
            }

        }

        return hasPermission;
    }

    /**
     * 读写扩展卡权限
     *
     * @param activity Host Activity
     * @return 是否已经拥有该权限
     */
    private boolean checkStoragePermission(Activity activity) {
        // Android 6.0 以上的系统运行时动态权限检查
        boolean hasPermission = true;
        if (needsRuntimePermission() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            hasPermission = false;
        }
        return hasPermission;
    }

    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
