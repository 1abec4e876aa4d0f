/*
 * Reads the first custom element of an IM message as UTF-8 JSON and keeps only whether it is a
 * typing notice. showMessage hides the system line and both panels, so these messages take no
 * visible space in the chat list.
 */
package lib.live.suixinbo.model;

import android.content.Context;
import android.view.View;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import lib.live.suixinbo.adapters.MessageAdapter;

/**
 * A custom (signalling) message, never shown as a chat row: the typing notice
 * {"userAction":14,...}, or anything else (e.g. the gift notices of a video call), which counts as
 * INVALID.
 */
public class CustomMessage extends MessageItem {

    /** userAction of the typing notice. */
    private static final int ACTION_TYPING = 14;

    private CustomType type = CustomType.INVALID;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        // Only the first custom element is parsed; any later ones are ignored.
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                parse(((TIMCustomElem) elem).getData());
                break;
            }
        }
    }

    private void parse(byte[] data) {
        // Null data, bad JSON, or a missing or different userAction all leave the type at INVALID.
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            if (json.optInt("userAction", -1) == ACTION_TYPING) {
                type = CustomType.TYPING;
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            type = CustomType.INVALID;
        }
    }

    public CustomType getType() {
        return type;
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void showMessage(MessageAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
    }

    public enum CustomType {
        TYPING,
        INVALID,
    }
}
