/*
 * Offers a bottom dialog with a logout row and a cancel row. onCreateDialog inflates
 * fragment_loginout into an AlertDialog in the Dialog_Share style, binds the two layouts and
 * attaches their listeners, and onStart pins the window to the bottom at full width. Cancel only
 * dismisses, while logout sends the request through the shared ApiClient and finishes in its
 * callback. This class extends the support-library DialogFragment, so it must be shown with a
 * support FragmentManager.
 */
package lib.live.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.presenter.LoginHelper;
import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.AccountApi;
import lib.live.model.entity.BaseResult;
import lib.live.module.UIHelper;
import lib.live.utils.common.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LoginOutDialogFragment extends DialogFragment {

    @Bind(R.id.rl_login_out)
    RelativeLayout mLoginOutLayout;
    @Bind(R.id.rl_cancel)
    RelativeLayout mRlCancel;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_loginout, null);
        builder.setView(view);
        // Binding comes before setClickListeners because that method dereferences both bound
        // fields, which are null until this call.
        ButterKnife.bind(this, view);
        setClickListeners(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setClickListeners(View view) {
        mLoginOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Either result sends the user to the login page and dismisses the dialog. Only a successful
     * response also runs the Tencent logout and shows the server message. The callback runs after
     * the request, so it uses the activity of the tap: the fragment may have detached by then.
     */
    private void logout() {
        final Activity activity = getActivity();
        Call<BaseResult> call = ApiClient.getInstance().create(AccountApi.class).logout();
        // The request runs asynchronously; the dialog stays open, and its rows stay tappable,
        // until one of the callbacks below dismisses it.
        call.enqueue(new ApiCallback<BaseResult>() {
            @Override
            protected void onSuccess(Response<BaseResult> response) {
                LoginHelper.logoutTencent();
                ToastUtils.show(response.body().msg);
                UIHelper.goLoginPage(activity, UIHelper.EVENT_LOGIN);
                // dismissAllowingStateLoss does not throw when the callback arrives after the
                // activity has saved its state, as a plain dismiss would; isAdded skips the
                // dismiss once the fragment is no longer attached.
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            protected void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
                UIHelper.goLoginPage(activity, UIHelper.EVENT_LOGIN);
                if (isAdded()) dismissAllowingStateLoss();
            }
        });
    }
}
