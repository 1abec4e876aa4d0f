package lib.live.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLayoutActivity;

import lib.live.app.ActivityStack;

/**
 * activity基类
 * 已经使用butterknife
 */

public abstract class BaseActivity extends AutoLayoutActivity {



    protected abstract int getLayoutId();   //获取当前布局id

    protected void initViews() {
    }

    protected void initData() {
    }

    private boolean backIntercepted = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushed before the argument check, so an activity that finishes at once is still
        // registered. onDestroy removes it.
        ActivityStack.getInstance().push(this);

        Bundle args = getIntent().getExtras();
        // When this is false, no layout is set, initViews and initData never run, and the activity
        // finishes.
        if (isArgumentsValid(args)) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            initViews();
            initData();
        } else {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().remove(this);

    }

    /**
     * 子类可重写该方法判断参数是否有效,false不创建Activity
     *
     * @param args intent数据
     */
    protected boolean isArgumentsValid(Bundle args) {
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with interception off turns it back on. The press itself still goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backIntercepted) {
            setBackIntercepted(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    void setBackIntercepted(boolean backIntercepted) {
        this.backIntercepted = backIntercepted;
    }
}
