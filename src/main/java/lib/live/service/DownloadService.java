/*
 * Downloads a file over HTTP on a background thread while showing a progress notification, then
 * asks to install the saved file. A client binds with a URL and title, calls startDownload on the
 * returned DownloadBinder, and may register a ResultCallback. The worker posts messages to a
 * Handler: 0 means done, 1 means progress, 2 means failure. The Handler updates or cancels
 * notification id 0 and starts installation.
 */
package lib.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.banma.live.R;
import com.banma.live.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.live.callback.ResultCallback;
import lib.live.module.main.MainActivity;
import lib.live.utils.common.StringUtils;
import lib.live.utils.common.TimeFormatter;

// 下载服务
public class DownloadService extends Service{
    private final String tag = "download";
    private NotificationManager notificationManager;
    /** 表示当前的通知 */
    private Notification notification;
    private ResultCallback progressListener;
    private Handler handler;// 用来接收下载消息，让下载界面更新进度
    private DownloadBinder binder;
    /**
     * Starts as the download directory. onBind appends the file name taken from the URL, so this
     * field becomes the full target path.
     */
    private String filePath = AppConstants.DOWNLOAD_DIR;
    private String downloadUrl;
    /**
     * onBind replaces %s with the bound title. From then on the field holds the finished heading
     * used in every progress update.
     */
    private String titleFormat = "正在下载%s";
    private Context appContext = this;
    private Runnable downloadRunnable;
    private Thread downloadThread;
    private boolean finished;
    private boolean completed = false;

    @Override
    public IBinder onBind(Intent intent) {
        // onBind must run before startDownload, because the worker reads the downloadUrl and
        // filePath set here.
        downloadUrl = intent.getStringExtra("download_url");
        String title = intent.getStringExtra("title");
        filePath += extractFileName(downloadUrl);
        titleFormat = String.format(titleFormat, title);
        return binder;
    }

    private String extractFileName(String downloadUrl) {
        if (downloadUrl == null || StringUtils.isEmpty(downloadUrl)) {
            return "";
        }
        return downloadUrl.substring(downloadUrl.lastIndexOf("/"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    public class DownloadBinder extends Binder{
        public void startDownload(){
            // Starts only when no download thread exists or the last one has ended, so calls made
            // while a download runs are ignored.
            if (downloadThread == null || !downloadThread.isAlive()) {
                progress = 0;
                showProgressNotification();
                // This thread only calls beginDownload, which creates and starts downloadThread
                // with downloadRunnable. The guard above checks that second thread.
                new Thread(){
                    @Override
                    public void run() {
                        beginDownload();
                    }
                }.start();
            }
        }

        public void setProgressListener(ResultCallback listener){
            // The listener is called straight from the download loop, on the worker thread, so any
            // UI work inside it must be posted to the main thread.
            progressListener = listener;
        }
    }

    private void beginDownload() {
        finished = false;
        startDownloadThread();
    }

    private void showProgressNotification() {
        // 设置自定义的Notification内容
        String tickerText = "准备下载";
        long when = System.currentTimeMillis();
        notification = new Notification(R.mipmap.app_logo, tickerText, when);
        // ONGOING_EVENT stops the user from swiping away the progress notification while the
        // download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, titleFormat);
        notification.contentView = contentView;
        // 点击的意图ACTION是跳转到 Intent
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Id 0 is shared with the Handler's updates and cancels, so all of them act on this one
        // notification.
        notificationManager.notify(0, notification);// 发送通知
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    private void installDownloadedFile() {
        File apkfile = new File(filePath);
        if (apkfile.exists()) {
            TimeFormatter.installApk(appContext, apkfile);
        }
    }
    //目前进度
    private int progress;

    //下载文件
    public long downloadFile(String url, File infoFile) throws Exception {
        long totalSize = 0;// 文件总大小
        InputStream inStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpConnection = null;
        try {
            URL infoUrl = new URL(url);
            httpConnection = (HttpURLConnection) infoUrl.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(20 * 1000);
            int contentLength = httpConnection.getContentLength();// 下载文件大小
            // Only a 404 is treated as failure here. The exception reaches downloadRunnable, which
            // sends message 2 to remove the notification.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            inStream = httpConnection.getInputStream();
            fileOutputStream = new FileOutputStream(infoFile, false);// 文件存在则覆盖掉
            byte buffer[] = new byte[1024];
            int readsize = 0;
            int tempprogress = 0;
            boolean first = true;
            while ((readsize = inStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比的变化要达到4%以上才通知
                if (first || (int) (totalSize * 100 / contentLength) - 4 > tempprogress) {
                    first = false;
                    tempprogress += 4;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = tempprogress;
                    // Progress goes through the Handler so the notification is updated on the
                    // thread that built the service, not on this worker.
                    handler.sendMessage(message);
                    //通知监听者自己当前的进度，可以做自己的UI进度
                    if (progressListener != null) {
                        progressListener.onResult(tempprogress);
                    }
                }
            }
            // Sent once the stream ends. The Handler cancels the progress notification and
            // installs the file.
            handler.sendEmptyMessage(0);//下载完成
            finished = true;
        } catch (Exception e) {
            throw e;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (inStream != null) {
                inStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return totalSize;
    }

    public DownloadService() {
        // Handler() with no Looper binds to the thread running the constructor, which for a
        // Service is the main thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        notificationManager.cancel(0);
                        installDownloadedFile();
                        break;
                    case 1:
                        int percent = msg.arg1;
                        if (percent < 100) {
                            RemoteViews contentView = notification.contentView;
                            contentView.setTextViewText(R.id.tv_download_state, titleFormat + "(" + percent + "%)");
                            contentView.setProgressBar(R.id.pb_download, 100, percent, false);
                        } else {
                            // At 100% or more the notification becomes dismissible, drops its
                            // custom view and is reposted, completed is set, and the service stops
                            // itself.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.contentView = null;
                            Intent intent = new Intent(appContext, MainActivity.class);
                            intent.putExtra("completed", "yes");
                            PendingIntent pendingintent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            completed = true;
                            stopSelf();
                        }
                        notificationManager.notify(0, notification);
                        break;
                    case 2:
                        notificationManager.cancel(0);
                        break;
                }
            }
        };
        downloadRunnable = new Runnable() {
            public void run() {
                // Creates the download directory first so FileOutputStream can open the target
                // path.
                File infoFdr = new File(AppConstants.DOWNLOAD_DIR);
                if (!infoFdr.exists()) {
                    infoFdr.mkdirs();
                }
                File infoFile = new File(filePath);
                try {
                    downloadFile(downloadUrl, infoFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2); // failed: drop the progress notification
                }
            }
        };
    }
}
