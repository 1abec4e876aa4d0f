package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's extension module (SDK not served): supplies the "+" panel's
 * plugins and the emoticon tabs of the conversation screen's input bar.
 */
public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
