package lib.live.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.banma.live.R;
import com.md.core.utils.app.AppHelper;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.AppModel;
import lib.live.model.entity.UpdateInfo;
import lib.live.module.UIHelper;

/**
 * Asks the server (version/info) whether a newer version is out. A newer version with the update
 * switch (update_open) on is offered in a dialog; confirming downloads and installs it through
 * UIHelper.openDownLoadService. Asked by the user (showNewest true, the About screen) it also says
 * when the app is already the newest or the request failed; from the main screens it stays silent.
 */
public class UpdateChecker {

    /** The client type sent as origin (Android). */
    private static final String ORIGIN = "3";

    private final Context context;
    private final boolean showNewest;

    public UpdateChecker(Context context, boolean showNewest) {
        this.context = context;
        this.showNewest = showNewest;
    }

    public void check() {
        final int versionCode = getVersionCode();
        ApiClient.getInstance().getAccountApi().getVersionInfo(ORIGIN, versionCode)
                .compose(RxSchedulers.<UpdateInfo>ioToMain())
                .subscribe(new ApiSubscriber<UpdateInfo>() {
                    @Override
                    protected void onSuccess(UpdateInfo info) {
                        AppModel.getInstance().setUpdate(info);
                        if (info != null && info.getVersionCode() > versionCode && info.getUpdateOpen() == 1
                                && !TextUtils.isEmpty(info.getDownloadUrl())) {
                            showUpdateDialog(info);
                        } else if (showNewest) {
                            ToastUtils.show("已经是最新版本");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (showNewest) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    private int getVersionCode() {
        AppHelper.AppVersion appVersion = AppHelper.getAppVersion(context);
        return appVersion != null ? appVersion.getVersionCode() : AppModel.getInstance().getVersionCode();
    }

    private void showUpdateDialog(final UpdateInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String title = "发现新版本";
        if (!TextUtils.isEmpty(info.getVersionName())) {
            title += " " + info.getVersionName();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(info.getUpdateLogo())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.openDownLoadService(context, info.getDownloadUrl(),
                                context.getString(R.string.app_name));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
