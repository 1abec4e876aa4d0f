/*
 * Uploads a local image file to OSS storage, then sends the stored object's name to the user API
 * and reports the result to an ImageCallback. The OSS settings come from AppModel once, when the
 * presenter is built. Each upload builds its own client and names the object from the prefix plus
 * the clock. Only after the storage upload succeeds is that name sent to the server. release
 * clears subscriptions and drops the listener, after which listener calls are skipped.
 */
package lib.live.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.app.AppContext;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.model.entity.AppEntity;
import lib.live.model.entity.ImageEntity;
import lib.live.callback2.ImageCallback;

public class ImageUploadPresenter extends BasePresenter {
    /**
     * Holds whatever AppModel returned at construction; uploadImage reads the key pair, endpoint
     * and bucket from it, so it must be non-null before any upload.
     */
    private AppEntity.OssInfo ossInfo;
    private ImageCallback listener;

    public ImageUploadPresenter(ImageCallback callback) {
        this.listener = callback;
        this.ossInfo = AppModel.getInstance().getOssInfo();
    }


    /**
     * type is forwarded to the server with the object name and, when it equals "2", also makes the
     * returned image URL the user's avatar; path is the local file to upload.
     */
    public void uploadImage(final String dir, final String prefix, final String type, String path) {

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossInfo.getAccessKeyId(), ossInfo.getAccessKeySecret());
        final OSS oss = new OSSClient(AppContext.getInstance(), ossInfo.getEndPoint(), credentialProvider);

        StringBuilder key = new StringBuilder();

        if (prefix != null && !TextUtils.isEmpty(prefix)) {
            key.append(prefix);
        }

        // The key is the prefix followed by the millisecond clock, e.g. prefix "img_" at time
        // 12345 gives "img_12345", while a null or empty prefix leaves just "12345"; two uploads
        // with the same prefix in the same millisecond get the same key.
        key.append(System.currentTimeMillis());

        PutObjectRequest put = new PutObjectRequest(ossInfo.getBuckey(), key.toString(), path);
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                progress((PutObjectRequest) request, currentSize, totalSize);
            }

            public void progress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

            }
        });

        // Kept as a final copy so the success handler can send the exact object name that was
        // stored, the same key given to the put request.
        final String remoteName = key.toString();
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailed((PutObjectRequest) request, clientException, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                onUploadSucceeded((PutObjectRequest) request, (PutObjectResult) result);
            }

            public void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                // Registration starts only after storage succeeds and is added with
                // addSubscription so release can clear it.
                addSubscription(ApiClient.getInstance().getUserApi().uploadPic("3", type, remoteName).compose(RxSchedulers.<ImageEntity>ioToMain()).subscribe(new ApiSubscriber<ImageEntity>() {
                    @Override
                    protected void onSuccess(ImageEntity imageEntity) {
                        // Only type "2" changes the stored avatar URL, and it does so before the
                        // listener hears of the result.
                        if (type.equals("2"))
                            UserModel.getInstance().setAvatarUrl(imageEntity.getImageUrl());
                        if (listener != null)
                            listener.onImageLoaded(imageEntity);
                    }

                    @Override
                    protected void onError(String err) {
                        if (listener != null)
                            listener.onImageError(err);
                    }
                }));
            }

            public void onUploadFailed(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null; each non-null one sends its own onImageError, so a
                // failure carrying both reports twice, client message first.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    if (listener != null)
                        listener.onImageError(clientExcepion.getMessage());
                }

                if (serviceException != null) {
                    if (listener != null)
                        listener.onImageError(serviceException.getRawMessage());
                    // The server error code, request id and host id are only logged; the listener
                    // gets just the raw message.
                    com.orhanobut.logger.Logger.d(serviceException.getErrorCode(), new Object[0]);
                    com.orhanobut.logger.Logger.d(serviceException.getRequestId(), new Object[0]);
                    com.orhanobut.logger.Logger.d(serviceException.getHostId(), new Object[0]);
                    com.orhanobut.logger.Logger.d(serviceException.getRawMessage(), new Object[0]);
                }

            }
        });

    }

    public void release() {
        clearSubscriptions();
        listener = null;
    }
}
