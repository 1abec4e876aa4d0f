package lib.live.module.vchat.event;

/**
 * 视频聊天事件
 * LiveChatHostActivity subscribes to it; it carries no data.
 */
public class VChatEvent {
}
