package lib.live.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * fragment基类
 */

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    private CompositeSubscription subscriptions;
    private InputMethodManager inputMethodManager;
    private boolean hideKeyboardOnPause;

    protected View rootView;
    protected Bundle arguments;

    protected BaseActivity activity;   //继承基类activity的fragment才调用其方法
    protected BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host that is not a BaseActivity throws at once.
        if (context instanceof BaseActivity) {   //确保activity是继承baseActivity
            activity = (BaseActivity) context;
        } else {
            throw new RuntimeException(context.toString()+"must extends BaseActivity!");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and cleared in onDestroy.
        arguments = getArguments();
        parseArguments(arguments);
    }




    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView. On re-creation the same view is detached from its old
        // parent and returned, without inflating, binding or calling initViews/initData again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Order matters: inflateContent adds views before ButterKnife binds them, and
            // initViews runs after binding. restoreState runs only on the first inflation with
            // saved state.
            rootView = inflater.inflate(getLayoutId(), container, false);
            inflateContent(rootView);
            ButterKnife.bind(this, rootView);
            if(savedInstanceState!=null) {
                restoreState(savedInstanceState);
            }
            initViews(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hideKeyboardOnPause) {
            hideKeyboard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions end with the view, not the fragment. The holder is nulled, so later adds
        // start a new one.
        unsubscribeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound in onDestroy rather than onDestroyView because rootView and its bound views are
        // reused when the view is recreated.
        ButterKnife.unbind(this);
        arguments =null;
    }

    /**
     * 读取arguments
     */
    protected void parseArguments(Bundle arguments){}

    /**
     * 跟布局填充后与ButterKnife及initViews之间 用于代码动态添加view
     */
    protected void inflateContent(View rootView) {
    }

    /**
     * 恢复状态
     */
    protected void restoreState(Bundle savedInstanceState) {
    }


    protected void initViews(View rootView) {
    }

    protected void initData() {
    }

    /**
     * 添加订阅以便于退出界面取消订阅,防止内存溢出
     */
    public void addSubscription(Subscription subscription) {
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 取消订阅避免内存溢出
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    protected void hideKeyboard() {
        // Does nothing before the view exists or after it is gone.
        if (getView() != null) {
            ensureInputMethodManager();
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }


    private void ensureInputMethodManager() {
        if (inputMethodManager == null) {
            // Fetched once from the attached activity and then reused.
            inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 开启新fragment
     */
    protected void startFragment(BaseFragment fragment) {
        // Only a BaseCommonActivity host can show or pop fragments. With any other host these
        // calls do nothing.
        if (null != fragment && getBaseActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getBaseActivity()).showFragment(fragment);
        }
    }

    /**
     * 弹出当前fragment
     */
    protected void popFragment() {
        if (getBaseActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getBaseActivity()).popFragment();
        }
    }

}
