package lib.live.base;

import com.banma.live.R;

import lib.live.widgets.LoadingDialog;

public abstract class BaseLoadingFragment extends BaseFragment {
    public LoadingDialog loadingDialog;

    /**
     * Each call closes the dialog shown before and replaces loadingDialog, so one dialog at most
     * is left for dismissLoading to close.
     */
    public void showLoadingWithText(String text, boolean isCanCanceled) {
        dismissLoading();
        loadingDialog = new LoadingDialog(getActivity(), text, isCanCanceled);
        loadingDialog.showDialog();
    }

    public void showLoading(boolean isCanCanceled) {
        dismissLoading();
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


}
