package lib.live.base;

import com.banma.live.R;

import lib.live.widgets.LoadingDialog;

public abstract class BaseLoadingFragment extends BaseFragment {
    public LoadingDialog loadingDialog;

    /**
     * Each call replaces loadingDialog, so dismissLoading closes only the dialog shown last.
     */
    public void showLoadingWithText(String text, boolean isCanCanceled) {
        loadingDialog = new LoadingDialog(getActivity(), text, isCanCanceled);
        loadingDialog.showDialog();
    }

    public void showLoading(boolean isCanCanceled) {
        loadingDialog = new LoadingDialog(getActivity(), getResources().getString(R.string.general_loading), isCanCanceled);
        loadingDialog.showDialog();
    }

    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismissDialog();
    }

    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Subclasses call this where a request ends: it closes the loading dialog.
     */
    protected void ensureInputMethodManager() {
        dismissLoading();
    }


}
