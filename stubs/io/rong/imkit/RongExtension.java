/*
 * Builds the input bar in code with no voice-input toggle, unlike IMKit's bar, which lets the user
 * switch between typing and voice.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's input bar (SDK not served), built in code: an input box, an
 * emoticon button, a "+" button and a send button that sends what the user typed as a text
 * message; the "+" panel shows the plugins and the emoticon panel the tabs of the registered
 * extension modules.
 */
public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IEmoticonTab> emoticonTabs = new ArrayList<>();

    private EditText input;
    private LinearLayout pluginPanel;
    private LinearLayout emoticonPanel;
    private FrameLayout emoticonPager;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button emoticon = new Button(context);
        emoticon.setText("表情");
        emoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(emoticonPanel, pluginPanel);
            }
        });
        bar.addView(emoticon);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(pluginPanel, emoticonPanel);
            }
        });
        bar.addView(plus);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pluginPanel = new LinearLayout(context);
        pluginPanel.setOrientation(HORIZONTAL);
        pluginPanel.setVisibility(GONE);
        addView(pluginPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emoticonPanel = new LinearLayout(context);
        emoticonPanel.setOrientation(VERTICAL);
        emoticonPanel.setVisibility(GONE);
        emoticonPager = new FrameLayout(context);
        emoticonPanel.addView(emoticonPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
        addView(emoticonPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void toggle(View show, View hide) {
        hide.setVisibility(GONE);
        show.setVisibility(show.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the conversation and loads the plugins and emoticon tabs of the registered modules. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        emoticonTabs.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) plugins.addAll(modulePlugins);
            List<IEmoticonTab> tabs = module.getEmoticonTabs();
            if (tabs != null) emoticonTabs.addAll(tabs);
        }
        buildPluginPanel();
        buildEmoticonPanel();
    }

    private void buildPluginPanel() {
        pluginPanel.removeAllViews();
        Context context = getContext();
        for (final IPluginModule plugin : plugins) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            item.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginPanel.setVisibility(GONE);
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginPanel.addView(item);
        }
    }

    private void buildEmoticonPanel() {
        while (emoticonPanel.getChildCount() > 1) {
            emoticonPanel.removeViewAt(1);
        }
        emoticonPager.removeAllViews();
        if (emoticonTabs.isEmpty()) return;
        showTab(emoticonTabs.get(0));
        if (emoticonTabs.size() < 2) return;
        LinearLayout tabBar = new LinearLayout(getContext());
        tabBar.setOrientation(HORIZONTAL);
        for (final IEmoticonTab tab : emoticonTabs) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tab.obtainTabDrawable(getContext()));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            tabBar.addView(icon, new LayoutParams(dp(40), dp(32)));
        }
        emoticonPanel.addView(tabBar);
    }

    private void showTab(IEmoticonTab tab) {
        emoticonPager.removeAllViews();
        View pager = tab.obtainTabPager(getContext());
        if (pager != null) emoticonPager.addView(pager);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().length() == 0) return;
        RongIMClient.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null);
        input.setText("");
    }

    public EditText getInputEditText() {
        return input;
    }

    /** Inserts text (e.g. an emoji) at the input box's cursor. */
    public void insertText(String text) {
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, text);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Starts an activity for a plugin; the result goes to that plugin's onActivityResult with the
     * plugin's own request code (0-255).
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0 || fragment == null) return;
        // A requestCode above 255 keeps only its low 8 bits in this stub, whereas IMKit throws
        // IllegalArgumentException for such a code.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Routes an activity result the fragment got back to the plugin that asked for it. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
