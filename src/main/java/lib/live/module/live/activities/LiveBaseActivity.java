/*
 * Base activity that lights the screen and keeps it on while it is shown, and tracks each instance
 * in the app-wide ActivityStack for its lifetime by pushing it on create and removing it on
 * destroy.
 */
package lib.live.module.live.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.zhy.autolayout.AutoLayoutActivity;

import lib.live.app.ActivityStack;

public class LiveBaseActivity extends AutoLayoutActivity {

    /**
     * Final and set to 0 by the only constructor, so every instance holds 0.
     */
    final protected int state;

    public LiveBaseActivity(){
        super();
        this.state = 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //点亮并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        //将当前Activity推入栈中
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将当前Activity移除
        ActivityStack.getInstance().remove(this);
    }
}
