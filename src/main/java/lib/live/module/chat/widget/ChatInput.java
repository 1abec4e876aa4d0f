/*
 * Provides a chat input bar that switches among text, voice, emoticon and attachment panels and
 * passes user actions to a ChatView listener. Every panel change goes through switchMode: it tears
 * down the current mode with hideCurrentMode and then shows the new one, and inputMode records
 * which mode is active. Typing toggles the add and send buttons and reports typing. Holding the
 * voice panel starts recording and releasing it stops recording. The camera, gallery and voice
 * buttons check runtime permissions before acting. setChatView must be called before the user
 * types, holds the voice panel or taps send, because those paths call the listener directly.
 */
package lib.live.module.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;

import lib.live.module.chat.view.ChatView;

/**
 * 描述：聊天输入框
 */

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private ImageButton sendButton;
    private ImageButton addButton;
    private ImageButton emoticonButton;
    private ImageButton voiceButton;
    private ImageButton keyboardButton;
    private EditText inputEdit;
    /**
     * Whether the edit box holds any text; decides whether the send or the add button is visible.
     */
    private boolean hasText;
    /**
     * 显示类型
     */
    private InputMode inputMode = InputMode.NONE;
    private LinearLayout emoticonPanel;
    /**
     * Set after the first build, so the emoticon grid is created only on the first switch to
     * EMOTICON.
     */
    private boolean emoticonsLoaded;
    private LinearLayout morePanel;
    private TextView voicePanel;
    /**
     * True while a finger is held on the voice panel.
     */
    private boolean voicePressed;

    /**
     * Receives send, typing, recording and attachment callbacks; it is null until setChatView is
     * called.
     */
    private ChatView chatListener;
    private LinearLayout textPanel;

    /**
     * The same request code goes with every permission request here; the results are delivered to
     * the Activity, not to this view.
     */
    private final int requestCode = 100;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates chat_input into this layout before initViews, because every findViewById there
        // searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initViews();
    }

    private void initViews() {
        //输入框
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        //添加按钮
        addButton = (ImageButton) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        sendButton = (ImageButton) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        voiceButton = (ImageButton) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        emoticonButton = (ImageButton) findViewById(R.id.btnEmoticon);
        emoticonButton.setOnClickListener(this);
        morePanel = (LinearLayout) findViewById(R.id.morePanel);
        LinearLayout photoButton = (LinearLayout) findViewById(R.id.btn_photo);
        photoButton.setOnClickListener(this);
        LinearLayout imageButton = (LinearLayout) findViewById(R.id.btn_image);
        imageButton.setOnClickListener(this);
        LinearLayout videoButton = (LinearLayout) findViewById(R.id.btn_video);
        videoButton.setOnClickListener(this);

        LinearLayout fileButton = (LinearLayout) findViewById(R.id.btn_file);
        fileButton.setOnClickListener(this);


        // This runs before inputEdit is assigned, but it touches only the add and send buttons,
        // which are already found; hasText is still false, so the add button shows.
        updateButtons();
        keyboardButton = (ImageButton) findViewById(R.id.btn_keyboard);
        keyboardButton.setOnClickListener(this);


        voicePanel = (TextView) findViewById(R.id.voice_panel);
        // Returning true takes every touch. Pressing starts recording; lifting, or a cancelled
        // touch, stops it.
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voicePressed = true;
                        updateVoiceButton();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        voicePressed = false;
                        updateVoiceButton();
                        break;
                }
                return true;
            }
        });


        inputEdit = (EditText) findViewById(R.id.input);
        inputEdit.addTextChangedListener(this);
        // Any focus on the edit box switches to TEXT, which closes whichever panel was open.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchMode(InputMode.TEXT);
                }
            }
        });
        // Records whether the inflated edit box already holds text; it does not call updateButtons
        // again.
        hasText = inputEdit.getText().length() != 0;

        //表情
        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);
    }

    /**
     * 切换类型
     */
    private void switchMode(InputMode mode) {
        // Switching to the current mode does nothing, so an open panel is never hidden and shown
        // again.
        if (mode == this.inputMode) {
            return;
        }
        // The old mode is removed before inputMode changes, because hideCurrentMode reads
        // inputMode to decide what to hide.
        hideCurrentMode();
        this.inputMode = mode;
        // VIDEO and NONE have no case, so switching to either only hides the current mode.
        switch (mode) {
            case TEXT:
                // inputMode is already TEXT here, so the focus listener's own switchMode(TEXT)
                // call returns at once instead of looping; the keyboard is shown only if focus was
                // actually taken.
                if (inputEdit.requestFocus()) {
                    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case VOICE:
                voicePanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                break;
            case MORE:
                morePanel.setVisibility(View.VISIBLE);
                break;
            case EMOTICON:
                // The emoticon grid is built on first use rather than at construction.
                if (!emoticonsLoaded) {
                    loadEmoticons();
                }
                emoticonPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 隐藏软键盘或其他界面
     */
    private void hideCurrentMode() {
        // Leaving NONE or VIDEO hides nothing, since neither has a case.
        switch (inputMode) {
            case TEXT:
                // Requires the view's Context to be an Activity. With no focused view (the focus
                // request may have failed) the edit box's window is used.
                View v = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((v != null ? v : inputEdit).getWindowToken(), 0); //强制隐藏键盘
                // Clearing focus means the next tap on the edit box gains focus again, which fires
                // the listener and returns to TEXT.
                inputEdit.clearFocus();
                break;
            case VOICE:
                // Undoes the VOICE layout from switchMode: the text row and voice button come back
                // and the keyboard button is hidden.
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                break;
            case MORE:
                morePanel.setVisibility(View.GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新语音按钮状态
     */
    private void updateVoiceButton() {
        // Both branches call chatListener, so a press or release before setChatView fails on a
        // null listener.
        if (voicePressed) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
            //操作录音
            chatListener.startRecording();
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
            //停止录音操作
            chatListener.stopRecording();
        }
    }

    public void setChatView(ChatView chatView) {
        this.chatListener = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null or empty text counts as none, so clearing the box brings the add button back.
        hasText = s != null && s.length() > 0;
        updateButtons();
        if (hasText) {
            // onTyping fires on every change that leaves text, deletions included, but not when
            // the box becomes empty.
            chatListener.onTyping();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateButtons() {
        if (hasText) {
            addButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载表情
     */
    private void loadEmoticons() {
        // Builds a grid of 5 rows by 7 columns: the cell in row i, column j loads asset
        // emoticon/(i*7+j).gif, so indexes run 0 to 34; for example row 2, column 3 loads 17.gif.
        // If emoticonPanel is null nothing is built and the loaded flag stays false.
        if (emoticonPanel != null) {
            for (int i = 0; i < 5; i++) {
                LinearLayout row = new LinearLayout(getContext());
                row.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                for (int j = 0; j < 7; j++) {
                    try {
                        AssetManager am = getContext().getAssets();
                        // index is final so each click listener keeps its own value.
                        final int index = i * 7 + j;
                        // A missing asset makes open throw IOException, which the catch swallows,
                        // so that cell is left out of its row.
                        InputStream is = am.open(String.format("emoticon/%d.gif", index));
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scales each image by 3.5 in both directions; a 20 by 20 pixel source
                        // becomes 70 by 70.
                        matrix.postScale(3.5f, 3.5f);
                        final Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        ImageView iv = new ImageView(getContext());
                        iv.setImageBitmap(scaled);
                        iv.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        row.addView(iv);
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click appends the index digits, e.g. "17", with an ImageSpan
                                // over their full length, so the box shows the picture while the
                                // text underneath stays the number.
                                String emoticon = String.valueOf(index);
                                SpannableString ss = new SpannableString(String.valueOf(index));
                                ss.setSpan(new ImageSpan(getContext(), scaled, ImageSpan.ALIGN_BASELINE), 0, emoticon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                inputEdit.append(ss);
                            }
                        });
                        is.close();
                    } catch (IOException e) {
                        // Nop
                    }
                }
                emoticonPanel.addView(row);
            }
            // Marked loaded even when some assets failed, so failed cells are not retried.
            emoticonsLoaded = true;
        }
    }

    /**
     * 获取点击事件
     */
    @Override
    public void onClick(View view) {
        // The view must be inflated with an Activity context; any other context makes this cast
        // throw on every click.
        Activity activity = (Activity) getContext();

        // The IDs are tested with separate ifs, but each clicked view has one ID, so at most one
        // branch runs.
        int id = view.getId();
        //点击发送的操作
        if (id == R.id.btn_send) {
            chatListener.sendText();
        }
        if (id == R.id.btn_add) {
            // The add button toggles: from MORE it returns to TEXT, and from any other mode it
            // opens MORE.
            switchMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }
        if (id == R.id.btn_photo) {
            // When the permission is missing, a request is only started and the camera does not
            // open; the user must tap again after granting it.
            if (activity != null && requestCameraPermission(activity)) {
                //照相机
                chatListener.openCamera();
            }
        }
        if (id == R.id.btn_image) {
            // Gallery access is gated on the write-storage permission, and a missing permission
            // again only starts the request.
            if (activity != null && requestStoragePermission(activity)) {
                //读取相册
                chatListener.openGallery();
            }
        }

        if (id == R.id.btn_voice) {
            // VOICE mode opens only once the record-audio permission is held.
            if (activity != null && requestAudioPermission(activity)) {
                //录音
                switchMode(InputMode.VOICE);
            }
        }
        if (id == R.id.btn_keyboard) {

            switchMode(InputMode.TEXT);
        }
        if (id == R.id.btn_video) {
            if (getContext() instanceof FragmentActivity && requestCameraAndAudioPermissions((FragmentActivity) getContext())) {
                //录制视频的操作
            }
        }

        if (id == R.id.btnEmoticon) {
            // The emoticon button toggles in the same way: from EMOTICON it returns to TEXT,
            // otherwise it opens the grid.
            switchMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }

        if (id == R.id.btn_file) {
            // File selection goes to the listener with no permission check here.
            chatListener.onFileSelect();
        }
    }

    /**
     * 获取输入内容
     */
    public Editable getText() {
        // Returns the edit box's own Editable, so changes made to it show in the box.
        return inputEdit.getText();
    }

    public void setText(String text) {
        // setText fires the TextWatcher, so the send and add buttons follow the new text, and
        // non-empty text also calls onTyping.
        inputEdit.setText(text);
    }

    /**
     * 设置显示类型
     */
    public void setInputMode(InputMode mode) {
        // Goes through switchMode, so setting the current mode does nothing and any other mode
        // hides the old panel first.
        switchMode(mode);
    }

    private boolean requestCameraAndAudioPermissions(Activity activity) {
        // Starts as true and turns false only when a request is sent, so below Android M it always
        // reports the permissions as held.
        boolean hasAllPermissions = true;
        if (isMarshmallowOrLater()) {
            List<String> requiredPermissions = new ArrayList<>();
            if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(android.Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(android.Manifest.permission.RECORD_AUDIO);
            }
            // All missing permissions are asked for in one request; e.g. with the camera granted
            // but audio not, only RECORD_AUDIO is requested.
            if (requiredPermissions.size() != 0) {
                activity.requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), requestCode);
                hasAllPermissions = false;
            } else {
                if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, requestCode);
                    hasAllPermissions = false;
                }
            }
        }
        return hasAllPermissions;
    }

    private boolean requestCameraPermission(Activity activity) {
        // Returns true only when the camera permission is already held or the device is below M;
        // otherwise it starts a request and returns false without waiting for the answer.
        boolean hasAllPermissions = false;
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, requestCode);
            } else {
                hasAllPermissions = true;
            }
        } else {
            hasAllPermissions = true;
        }
        return hasAllPermissions;
    }

    private boolean requestAudioPermission(Activity activity) {
        // Works like the camera check, but for RECORD_AUDIO.
        boolean hasAllPermissions = false;
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, requestCode);
            } else {
                hasAllPermissions = true;
            }
        } else {
            hasAllPermissions = true;
        }
        return hasAllPermissions;
    }

    private boolean requestStoragePermission(Activity activity) {
        // Works like the camera check, but for WRITE_EXTERNAL_STORAGE.
        boolean hasAllPermissions = false;
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            } else {
                hasAllPermissions = true;
            }
        } else {
            hasAllPermissions = true;
        }
        return hasAllPermissions;
    }

    private boolean isMarshmallowOrLater() {
        // Runtime permission checks begin at API 23 (M); on earlier versions permissions are
        // granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * VIDEO and NONE have no panel; NONE is the starting mode, so the first switchMode call hides
     * nothing.
     */
    public enum InputMode {
        TEXT,
        VOICE,
        EMOTICON,
        MORE,
        VIDEO,
        NONE
    }
}
