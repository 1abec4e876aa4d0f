/*
 * Gson fills chatId from the JSON key chat_id through the annotation; the class carries nothing
 * else.
 */
package lib.live.module.vchat.model;

import com.google.gson.annotations.SerializedName;

/**
 * chat/chat_start 的返回数据
 */
public class ChatStart {

    @SerializedName("chat_id")
    private String chatId;//会话id号

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
