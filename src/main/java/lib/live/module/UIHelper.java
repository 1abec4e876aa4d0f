/*
 * Turns screen and dialog requests into Android navigation. Most methods build an Intent, often a
 * CommonActivity intent keyed by a PageType, and start it from the caller. Dialog helpers mostly
 * look up a tag in the FragmentManager first and show a DialogFragment only when none with that
 * tag exists. Before launching login or a live room, the helpers write to the AccountModel,
 * UserModel and CurLiveModel singletons, and the launched screens can read those values. Some
 * helpers finish the calling activity right after starting the next one, so Back does not return
 * to it.
 */
package lib.live.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.umeng.socialize.UMShareListener;

import lib.live.callback.ResultCallback;
import lib.live.model.AccountModel;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.CardEntity;
import lib.live.model.entity.GiftInfo;
import lib.live.model.entity.LiveEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.PlayInfo;
import lib.live.model.entity.ShareEntity;
import lib.live.model.entity.UserEntity;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.account.activities.BindPhoneActivity;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.chat.ChatActivity;
import lib.live.module.chat.ConversationListActivity;
import lib.live.module.general.CommonActivity;
import lib.live.module.imge.ImagePreviewActivity;
import lib.live.module.pay.activies.PayActivity;
import lib.live.module.start.activies.GuideActivity;
import lib.live.module.user.activies.AuthenActivity;
import lib.live.module.user.activies.ProfileEditActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.module.vchat.activies.LiveChatGuestActivity;
import lib.live.module.vchat.activies.LiveChatHostActivity;
import lib.live.module.vchat.activies.PreChatActivity;
import lib.live.module.vchat.dialog.ReportDialogFragment2;
import lib.live.module.vchat.dialog.ShareDialogFragment2;
import lib.live.module.vchat.model.CallCustom;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.web.WebActivity;
import lib.live.page.PageType;
import lib.live.service.DownloadService;
import lib.live.ui.activity.LiveActivity;
import lib.live.ui.activity.RedMoneyActivity;
import lib.live.ui.dialog.AddCardDialog;
import lib.live.ui.dialog.AnchorInfoDialog;
import lib.live.ui.dialog.BonusDialog;
import lib.live.ui.dialog.BoxDialog;
import lib.live.ui.dialog.GiftDialog;
import lib.live.ui.dialog.ReportDialogFragment;
import lib.live.ui.dialog.SearchDialogFragment;
import lib.live.ui.dialog.SelectImageDialog;
import lib.live.ui.dialog.ShareDialogFragment;

/**
 * Every field and method is static, and the class keeps no mutable state of its own; the constants
 * are the extra keys, request codes and fragment tags that callers and receiving screens must
 * agree on.
 */
public class UIHelper {
    /**
     * goLoginPage resets AccountModel only when it is passed exactly this value; any other event
     * type skips the reset.
     */
    public static final int EVENT_LOGIN = 0x1;

    public static final String EXTRA_PHONE_NUM = "extra_phone_num";

    /**
     * Intent 数据
     */
    public static final String EXTRA_USERINFO = "extra_login";
    public static final String EXTRA_PROFILE_MID = "extra_profile_mid";

    /**
     * Used with EXTRA_PROFILE_MID in showFansHotPage; a receiver must read the same key strings,
     * since a changed value silently yields a missing extra.
     */
    public static final String EXTRA_LIVE_ID = "extra_value_lived_id";

    public static final String EXTRA_PROFILE_INFO = "extra_profile_info";

    public static final String EXTRA_SHARE_INFO = "extra_share_info";

    public static final String EXTRA_WEB_URL = "extra_web_url";

    public static final String EXTRA_AUTH_UID = "extra_auth_uid";

    public static final String EXTRA_AUTH_TYPE = "extra_auth_type";

    public static final String EXTRA_PUSH_INFO = "extra_push_info";

    public static final String EXTRA_AUTH_INFO = "extra_auth_info";

    /**
     * live
     */
    public static final String EXTRA_GIFT_INFO = "extra_gift_info";
    public static final String EXTRA_BOX_INFO = "extra_box_info";
    public static final String EXTRA_BONUS_INFO = "extra_bonus_info";


    /**
     * 公用
     */
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_ROOM_TYPE = "extra_room_type";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_LIVE_PLAY = "extra_live_play";
    public static final String EXTRA_STATE = "extra_state";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Generic single-value key; note its string differs from the constant's name.
     */
    public static final String EXTRA_VALUE = "extra_value_1";

    /**
     * Page-size and timing constants are not read within this class.
     */
    public static final int LIST_PAGE_SIZE_BIG = 20;
    public static final int LIST_PAGE_SIZE = 10;
    public static final int LOADING_DURATION = 1500;
    /**
     * 系统房间号
     */
    public static final int ROOM_TYPE_SYSTEM = 0;
    /**
     * 用户自建房间号
     */
    public static final int ROOM_TYPE_USER = 1;


    /**
     * Request codes 100, 10, 200 and REQUEST_CODE_BONUS 101 are all distinct, so onActivityResult
     * can tell which request returned.
     */
    public static final int CAPTURE_IMAGE_CAMERA = 100;
    public static final int CROP_CHOOSE = 10;
    public static final int IMAGE_STORE = 200;

    /**
     * SHARE, SEARCH and CARD_INFO serve as fragment tags for the duplicate-dialog checks below.
     */
    public static final String SHARE = "share";

    public static final String SEARCH = "search";

    public static final String CARD_INFO = "card_info";

    /**
     * Tag for BonusDialog; showReceiveBonusPage shows under it without first checking for an
     * existing one.
     */
    public static final String TAG_DIALOG_BONUS = "dialog_bonus";
    public static final int REQUEST_CODE_BONUS = 101;

    /**
     * Load types are not read within this class.
     */
    public static final int TYPE_LOAD_NEW = 0;
    public static final int TYPE_LOAD_DROP = 1;
    public static final int TYPE_LOAD_MORE = 2;

    /**
     * 弹窗标签
     */
    public static final String TAG_DIALOG_INVITE = "dialog_invite";
    /**
     * GiftDialog is shown under this tag in showGiftDialog.
     */
    public static final String TAG_DIALOG_REWARD = "dialog_reward";
    public static final String TAG_DIALOG_QUIT_ROOM_DETAIL = "dialog_quit_room_detail";
    public static final String TAG_DIALOG_USER_BRIEF = "dialog_user_brief";
    /**
     * Also reused as the fragment tag of the report dialog in showReport, besides any use as an
     * extra key.
     */
    public static final String ANCHOR_UID = "anchor_uid";
    public static final String PUBLISH_TYPES = "publish_types";

    /**
     * Private tags are used only by the dialog helpers in this class.
     */
    private static final String TAG_DIALOG_REPORT = "dialog_report";
    private static final String TAG_DIALOG_BOX = "dialog_box";
    private static final String TAG_DIALOG_SHARE = "dialog_share";
    private static final String TAG_DIALOG_CALL = "dialog_call";

    /**
     * Finishing the caller after starting the guide removes it from the back stack.
     */
    public static void showGuide(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the current task, so login becomes the only activity;
     * setLogin(false) runs for every event type, while reset() runs only for EVENT_LOGIN and
     * happens first.
     */
    public static void goLoginPage(Activity activity, int eventType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (eventType == EVENT_LOGIN) {
            AccountModel.getInstance().reset();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AccountModel.getInstance().setLogin(false);
        activity.startActivity(intent);
    }

    /**
     * BindPhoneActivity builds its own intent from the third-party auth user and the modifyPhone
     * flag.
     */
    public static void goBindPhonePage(Context context, AuthUser authuser, boolean modifyPhone) {
        Intent intent = BindPhoneActivity.createIntent(context, authuser, modifyPhone);
        context.startActivity(intent);
    }

    public static void showRechargePage(Context context) {
        // CommonActivity hosts many pages; the PageType passed to newIntent selects which one it
        // shows.
        Intent intent = CommonActivity.newIntent(context, PageType.RECHARGE);
        context.startActivity(intent);
    }

    /**
     * Like showGuide, this finishes the caller so the main page replaces it.
     */
    public static void showMainPage(Activity activity) {
        Intent intent = new Intent(activity, VCMainActivityV2.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showSettingPage(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.SETTING);
        context.startActivity(intent);
    }

    public static void showProfileEditPage(Context context) {
        Intent intent = ProfileEditActivity.createIntent(context);
        context.startActivity(intent);
    }

    public static void showFansPage(Context context, String mid) {
        Intent intent = CommonActivity.newIntentWithMid(context, PageType.FANS, mid);
        context.startActivity(intent);
    }

    public static void showFollowPage(Context context, String mid) {
        Intent intent = CommonActivity.newIntentWithMid(context, PageType.FOLLOW, mid);
        context.startActivity(intent);
    }

    public static void showUserDetail(Context context, MemberEntity user) {
        Intent intent = CommonActivity.newIntentWithProfile(context, PageType.PROFILE_INFO, user);
        context.startActivity(intent);
    }

    public static void showSearchPage(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.VC_SEARCH);
        context.startActivity(intent);
    }

    /**
     * Built by hand rather than through a CommonActivity factory, so the content type, live id and
     * profile mid travel under these three keys.
     */
    public static void showFansHotPage(Context context, String id, String mid) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(EXTRA_CONTENT_TYPE, PageType.FANS_HOT);
        intent.putExtra(EXTRA_LIVE_ID, id);
        intent.putExtra(EXTRA_PROFILE_MID, mid);
        context.startActivity(intent);
    }

    public static void showBoxPage(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.BOX);
        context.startActivity(intent);
    }

    public static void showAnchorAuthPage(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.ANCHOR_AUTH);
        context.startActivity(intent);
    }

    public static void showVip(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.VIP);
        context.startActivity(intent);
    }


    public static void showAnchorAuthInfoPage(Context context) {
        Intent intent = AuthenActivity.createIntent(context);
        context.startActivity(intent);
    }

    /**
     * The mid variants pass an extra id alongside the PageType for pages that show another user's
     * data.
     */
    public static void showRecordPage(Context context, String mid) {
        Intent intent = CommonActivity.newIntentWithMid(context, PageType.RECORD, mid);
        context.startActivity(intent);
    }

    public static void goContributionPage(Context context, String mid) {
        Intent intent = CommonActivity.newIntentWithMid(context, PageType.CONTRIBUTION, mid);
        context.startActivity(intent);
    }

    public static void showApplyDepositPage(Context context, String deposit) {
        Intent intent = CommonActivity.newIntentWithValue(context, PageType.APPLY_DEPOSIT, deposit);
        context.startActivity(intent);
    }


    /**
     * Unlike most dialog helpers, this one skips the tag lookup, so each call adds another dialog
     * under the tag "ddd".
     */
    public static void showSelectImageDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        SelectImageDialog.newInstance().show(fm, "ddd");
    }

    /**
     * findFragmentByTag returns null only when no fragment with this tag is attached, which keeps
     * repeated taps from stacking several brief dialogs.
     */
    public static void showUserBrief(FragmentActivity activity, MemberEntity memberEntity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_USER_BRIEF) == null) {
            AnchorInfoDialog.newInstance(memberEntity).show(fm, TAG_DIALOG_USER_BRIEF);
        }
    }

    public static void showWebPage(Context context, String title, String url) {
        Intent intent = WebActivity.newIntent(context, title, url);
        context.startActivity(intent);
    }

    public static void showCardInfo(FragmentActivity activity, CardEntity cardInfo) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(CARD_INFO) == null) {
            AddCardDialog.newInstance(cardInfo).show(fm, CARD_INFO);
        }
    }

    public static void showBlancePage(Context context) {
        Intent intent = CommonActivity.newIntent(context, PageType.BLANCE);
        context.startActivity(intent);
    }

    public static void showShare(FragmentActivity activity, ShareEntity info) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(SHARE) == null) {
            ShareDialogFragment.newInstance(info).show(fm, SHARE);
        }
    }

    /**
     * Started for a result, so the preview's outcome reaches the caller's onActivityResult under
     * the given requestCode.
     */
    public static void showImgPreviewPage(Activity activity, String photoUrl, int requestCode) {
        Intent intent = ImagePreviewActivity.createIntent(activity, photoUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showPayPage(Context context) {
        Intent intent = PayActivity.newIntent(context);
        context.startActivity(intent);
    }

    public static void showConversationPage(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The member is passed whole as an intent extra, which compiles only because MemberEntity is
     * Serializable or Parcelable.
     */
    public static void enterChatRoom(Context context, MemberEntity user) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_PROFILE_INFO, user);
        context.startActivity(intent);
    }

    public static void showGiftDialog(FragmentActivity activity, String uid) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_REWARD) == null) {
            GiftDialog.newInstance(uid).show(fm, TAG_DIALOG_REWARD);
        }
    }

    /**
     * The report dialog is tagged with ANCHOR_UID, so a second call is ignored while one is
     * showing.
     */
    public static void showReport(FragmentActivity activity, String mid, String uid) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(ANCHOR_UID) == null) {
            ReportDialogFragment.newInstance(mid, uid).show(fm, ANCHOR_UID);
        }
    }

    public static void showSearch(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(SEARCH) == null) {
            SearchDialogFragment.newInstance().show(fm, SEARCH);
        }
    }

    public static void showBoxDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_BOX) == null) {
            BoxDialog.newInstance().show(fm, TAG_DIALOG_BOX);
        }
    }


    /**
     * Sets up the current user as host: id_status 1 in the intent and in UserModel, with
     * joinRoomWay true; enterLiveRoom sets it false. The caller is finished afterwards.
     */
    public static void publishLive(FragmentActivity activity, UserEntity userEntity) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("id_status", 1);
        Bundle bundle = new Bundle();
        // LiveActivity receives the user converted to MemberEntity under the key "user", the same
        // key enterLiveRoom uses.
        MemberEntity memberEntity = MemberEntity.fromUser(userEntity);
        bundle.putSerializable("user", memberEntity);

        UserModel.getInstance().setIdStatus(1);
        UserModel.getInstance().setJoinRoomWay(true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Fills CurLiveModel from the live entry and decides the viewer's role before starting
     * LiveActivity; the caller stays on the back stack here, unlike publishLive.
     */
    public static void enterLiveRoom(FragmentActivity activity, LiveEntity live) {
        Intent intent;
        // Only a mulat value of exactly 1 stores the mulat flag and push URL; every other value
        // leaves those two CurLiveModel fields as they already were.
        if (live.getMulat() == 1) {
            intent = new Intent(activity, LiveActivity.class);
            CurLiveModel.getInstance().setMulat(live.getMulat());
            CurLiveModel.getInstance().setPublishUrl(live.getPushStreamUrl());
        } else {
            intent = new Intent(activity, LiveActivity.class);
        }
        Bundle bundle = new Bundle();
        MemberEntity memberEntity = MemberEntity.fromLive(live);
        bundle.putSerializable("user", memberEntity);
        intent.putExtras(bundle);

        // 1 = host, 0 = member
        if (live.getTencentUid().equals(UserModel.getInstance().getTencentUid())) {
            intent.putExtra("id_status", 1);
            UserModel.getInstance().setIdStatus(1);
        } else {
            intent.putExtra("id_status", 0);
            UserModel.getInstance().setIdStatus(0);
        }
        // false marks joining an existing room, in contrast to true in publishLive.
        UserModel.getInstance().setJoinRoomWay(false);

        CurLiveModel.getInstance().setTitle(live.getTitle());
        CurLiveModel.getInstance().setLiveId(live.getId());
        CurLiveModel.getInstance().setHostUid(live.getTencentUid());
        CurLiveModel.getInstance().setHostName(live.getNickName());
        CurLiveModel.getInstance().setHostAvatar(live.getHostAvatar());
        // The follow value is stored as a String, e.g. 1 becomes "1".
        CurLiveModel.getInstance().setFollow(live.getFollow() + "");
        CurLiveModel.getInstance().setHostMid(live.getMid());

        CurLiveModel.getInstance().setRoomNum(live.getAvRoomId());
        // Both counts add one for the joining viewer, e.g. a watch count of 9 is stored as 10.
        CurLiveModel.getInstance().setMembers(live.getWatchCount() + 1);
        CurLiveModel.getInstance().setWatchCount(live.getWatchCount() + 1);
        CurLiveModel.getInstance().setAdmires(live.getAdmireCount());
        CurLiveModel.getInstance().setAddress(live.getAddress());
        CurLiveModel.getInstance().setCreateTime(live.getCreateTime());
        CurLiveModel.getInstance().setStreamLength(live.getPushStreamLength());
        CurLiveModel.getInstance().setHostMid(live.getMid());

        // The activity starts only after every CurLiveModel field is set, so LiveActivity can read
        // complete room data on creation.
        activity.startActivity(intent);

    }

    public static void showLiveChatCallPage(final Context context, String receiver, int type, CallCustom custom) {
    }

    public static void showVCHostPage(Context context, CallEntity info) {
        Intent intent = LiveChatHostActivity.newIntent(context, info);
        context.startActivity(intent);
    }

    /**
     * isHost picks between the host and guest call screens; both take the same CallEntity.
     */
    public static void showVCCallPage(Context context, CallEntity info) {
        Intent intent;
        if (info.isHost()) {
            intent = LiveChatHostActivity.newIntent(context, info);
        } else {
            intent = LiveChatGuestActivity.createIntent(context, info);
        }
        context.startActivity(intent);
    }

    public static void showLiveChatAcceptPage(final Context context, String sender, int callId, int type) {
    }


    public static void showPreChatPage(Context context, MemberEntity receiver) {
        Intent intent = PreChatActivity.newIntent(context, receiver);
        context.startActivity(intent);
    }

    public static void showLivePlayPage(FragmentActivity activity, PlayInfo info) {
    }

    public static void showLiveCallDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_CALL) == null) {
        }

    }


    /**
     * RedMoneyActivity reports back through onActivityResult with REQUEST_CODE_BONUS (101).
     */
    public static void showSendBonusPage(FragmentActivity activity, GiftInfo giftInfo, String uid) {
        Intent intent = RedMoneyActivity.newIntent(activity, giftInfo, uid);
        activity.startActivityForResult(intent, REQUEST_CODE_BONUS);
    }


    /**
     * No tag lookup here, so each call shows a new BonusDialog under TAG_DIALOG_BONUS.
     */
    public static void showReceiveBonusPage(FragmentActivity activity, GiftInfo gift) {
        FragmentManager fm = activity.getSupportFragmentManager();
        BonusDialog.newInstance(gift).show(fm, TAG_DIALOG_BONUS);
    }

    /**
     * Starts the download in two stages: the service is started with the URL and title, then bound
     * so the binder can attach a progress listener and trigger the download. The connection
     * unbinds itself once this is done.
     */
    public static void openDownLoadService(Context context, String url, String title) {
        ResultCallback progressListener = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                //获取到进度

            }
        };
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast succeeds only when DownloadService returns its DownloadBinder from
                // onBind; any other binder type throws ClassCastException.
                DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
                // The listener is attached before startDownload so progress can be reported from
                // the start.
                downloadBinder.setProgressListener(progressListener);
                downloadBinder.startDownload();
                // Unbinding right after starting does not stop the download, because the service
                // was also started with startService.
                context.unbindService(this);
            }
        };

        // 启动DownloadService来启动下载功能
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // startService runs first so the service's lifetime is not tied to the short binding;
        // bindService with BIND_AUTO_CREATE would create it on its own if needed.
        context.startService(intent);
        // 绑定DownloadService
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void showShareDialog(AppCompatActivity activity, ShareEntity shareInfo, UMShareListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_SHARE) == null) {
            // The share listener is set before show(), so callbacks are in place before the dialog
            // appears.
            ShareDialogFragment2 dialogFragment2 = ShareDialogFragment2.newInstance(shareInfo);
            dialogFragment2.setShareListener(listener);
            dialogFragment2.show(fm, TAG_DIALOG_SHARE);
        }
    }

    public static void showReportDialog(FragmentActivity activity, MemberEntity receiver) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Uses the private TAG_DIALOG_REPORT, separate from the ANCHOR_UID tag of showReport, so
        // the two report dialogs do not block each other.
        if (fm.findFragmentByTag(TAG_DIALOG_REPORT) == null) {
            ReportDialogFragment2 dialogFragment2 = ReportDialogFragment2.newInstance(receiver);
            dialogFragment2.show(fm, TAG_DIALOG_REPORT);
        }
    }

}
