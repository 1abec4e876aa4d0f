/*
 * Base for fragments that show a paged list of lives and open one on tap. Each of the four load
 * methods requests a 10-item page from a different live API call. It clears or extends the shared
 * entities list and advances pageIndex only when a load-more returns items. After a 1500 delay it
 * calls the subclass hooks notifyListChanged and stopRefresh. enterLiveAt records selectedEntity
 * and either enters the room at once or shows a dialog whose settingListener leads to a password
 * check or a payment, each entering selectedEntity's room on success.
 */
package lib.live.module.home.base;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseFragment;
import lib.live.model.CurLiveModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LiveEntity;
import lib.live.model.entity.PayLiveEntity;
import lib.live.model.entity.RoomSetting;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.UIHelper;
import lib.live.module.live.dialog.OpenRoomDialog;
import lib.live.ui.dialog.RoomSettingDialog;
import lib.live.utils.ThreadUtils;
import lib.live.utils.common.ToastUtils;

public abstract class BaseLiveListFragment extends BaseFragment {
  /**
   * Backing list for the subclass's view: load methods clear it on refresh and append on
   * load-more, and enterLiveAt indexes into it, so its positions must match the rows shown.
   */
  protected List<LiveEntity> entities = new ArrayList();
  /**
   * Set by enterLiveAt and read later by the dialog listener, payment and password callbacks, so
   * it must be set before any of them run.
   */
  protected LiveEntity selectedEntity;
  /**
   * Last page loaded successfully, counting from 1. It is reset to 1 on refresh and raised only
   * when a load-more returns items.
   */
  protected int pageIndex = 1;
  // the city chosen on the home screen; the near list asks for its lives ("" = nearby)
  protected String city = "";
  /**
   * Receives the dialog result for locked rooms: type 2 checks the password, and types 3 and 4
   * build a payment from selectedEntity's id and price. Any other type, and cancelling, do
   * nothing.
   */
  protected RoomSettingDialog.RoomSettingListener settingListener = new RoomSettingDialog.RoomSettingListener() {
    @Override
    public void onRoomSettingConfirmed(RoomSetting setting) {
      if (setting.getType() == 2) {
        enterRoomWithPassword(selectedEntity.getId(), setting.getPassword());
      } else if (setting.getType() == 3 || setting.getType() == 4) {
        PayLiveEntity payLiveEntity = new PayLiveEntity(setting.getType(),
                selectedEntity.getId(), "5", selectedEntity.getPrice());
        payForRoom(payLiveEntity);
      }
    }

    @Override
    public void onCancel() {

    }
  };

  /**
   * Type "1" enters the room at once; "2" opens OpenRoomDialog with an empty price; "3" and "4"
   * pass the entity price as text, e.g. price 20 gives "20". Other types do nothing, and a
   * position outside entities throws.
   */
  protected void enterLiveAt(int position) {
    selectedEntity = entities.get(position);
    String type = selectedEntity.getType();
    if (type.equals("1")) {
      UIHelper.enterLiveRoom(getActivity(), selectedEntity);
    } else if (type.equals("2")) {
      OpenRoomDialog dialog = new OpenRoomDialog(getActivity(),
              new RoomSetting(false, 2, "", ""));
      dialog.setRoomSettingListener(settingListener);
      dialog.show();
    } else if (type.equals("3")) {
      OpenRoomDialog dialog = new OpenRoomDialog(getActivity(),
              new RoomSetting(false, 3, "", selectedEntity.getPrice() + ""));
      dialog.setRoomSettingListener(settingListener);
      dialog.show();
    } else if (type.equals("4")) {
      OpenRoomDialog dialog = new OpenRoomDialog(getActivity(),
              new RoomSetting(false, 4, "", selectedEntity.getPrice() + ""));
      dialog.setRoomSettingListener(settingListener);
      dialog.show();
    }
  }

  // mode 0 or 1 reloads the first page, mode 2 loads the next page
  protected void loadNewLiveList(int mode) {
    // Works on a local copy so a load-more does not move the stored page until the server returns
    // items. E.g. with pageIndex 3, mode 2 requests page 4. The field becomes 4 only if that page
    // is non-empty; otherwise the next load-more asks for page 4 again. Any other mode requests
    // the stored page and appends.
    int pageIndex = this.pageIndex;
    switch (mode) {
      case 0:
      case 1:
        this.pageIndex = 1;
        pageIndex = 1;
        break;
      case 2:
        pageIndex++;
        break;
    }
    // Requests 10 items per page with LiveListCondition(1); page and size are sent as strings.
    BaseLiveListReq req = new BaseLiveListReq(pageIndex + "",
            "10", new LiveListCondition(1));
    addSubscription(ApiClient.getInstance().getLiveApi().getNewLive(req)
            .compose(RxSchedulers.<ArrayList<LiveEntity>>ioToMain())
            .subscribe(new ApiSubscriber<ArrayList<LiveEntity>>() {
              @Override
              protected void onSuccess(ArrayList<LiveEntity> result) {
                // Refresh replaces the list and load-more appends after the earlier pages; an
                // empty refresh result leaves the list empty.
                if (mode == 0 || mode == 1) {
                  entities.clear();
                } else if (mode == 2) {
                  if (result.size() > 0) {
                    BaseLiveListFragment.this.pageIndex++;
                  }
                }
                if (result.size() > 0) {
                  for (LiveEntity live : result) {
                    entities.add(live);
                  }
                }
                // The list notification and refresh stop are posted with a 1500 delay, so the view
                // shows the new entities only then.
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    notifyListChanged();
                    stopRefresh();
                  }
                }, 1500);
              }

              @Override
              protected void onFailure(String message) {
                // On failure entities and pageIndex stay as they were, and only the refresh
                // indicator is stopped, after the same delay.
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    stopRefresh();
                  }
                }, 1500);
              }
            })
    );
  }

  /**
   * Same paging and update rules as loadNewLiveList, sending the same request to getHotLive.
   */
  protected void loadHotLiveList(int mode) {
    int pageIndex = this.pageIndex;
    switch (mode) {
      case 0:
      case 1:
        this.pageIndex = 1;
        pageIndex = 1;
        break;
      case 2:
        pageIndex++;
        break;
    }
    BaseLiveListReq req = new BaseLiveListReq(pageIndex + "",
            "10", new LiveListCondition(1));
    addSubscription(ApiClient.getInstance().getLiveApi().getHotLive(req)
            .compose(RxSchedulers.<ArrayList<LiveEntity>>ioToMain())
            .subscribe(new ApiSubscriber<ArrayList<LiveEntity>>() {
              @Override
              protected void onSuccess(ArrayList<LiveEntity> result) {
                if (mode == 0 || mode == 1) {
                  entities.clear();
                } else if (mode == 2) {
                  if (result.size() > 0) {
                    BaseLiveListFragment.this.pageIndex++;
                  }
                }
                if (result.size() > 0) {
                  for (LiveEntity live : result) {
                    entities.add(live);
                  }
                }
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    notifyListChanged();
                    stopRefresh();
                  }
                }, 1500);
              }

              @Override
              protected void onFailure(String message) {
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    stopRefresh();
                  }
                }, 1500);
              }
            })
    );
  }

  /**
   * Same paging rules, calling getNearLive with the page, size 10, the city field and two empty
   * strings.
   */
  protected void loadNearLiveList(int mode) {
    int pageIndex = this.pageIndex;
    switch (mode) {
      case 0:
      case 1:
        this.pageIndex = 1;
        pageIndex = 1;
        break;
      case 2:
        pageIndex++;
        break;
    }
    addSubscription(ApiClient.getInstance().getLiveApi().getNearLive(pageIndex + "", "10", city, "", "")
            .compose(RxSchedulers.<ArrayList<LiveEntity>>ioToMain())
            .subscribe(new ApiSubscriber<ArrayList<LiveEntity>>() {
              @Override
              protected void onSuccess(ArrayList<LiveEntity> result) {
                if (mode == 0 || mode == 1) {
                  entities.clear();
                } else if (mode == 2) {
                  if (result.size() > 0) {
                    BaseLiveListFragment.this.pageIndex++;
                  }
                }
                if (result.size() > 0) {
                  for (LiveEntity live : result) {
                    entities.add(live);
                  }
                }
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    notifyListChanged();
                    stopRefresh();
                  }
                }, 1500);
              }

              @Override
              protected void onFailure(String message) {
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    stopRefresh();
                  }
                }, 1500);
              }
            })
    );
  }

  /**
   * Same paging rules for the followed feed, whose call takes only page and size.
   */
  protected void loadFollowLiveList(int mode) {
    int pageIndex = this.pageIndex;
    switch (mode) {
      case 0:
      case 1:
        this.pageIndex = 1;
        pageIndex = 1;
        break;
      case 2:
        pageIndex++;
        break;
    }
    addSubscription(ApiClient.getInstance().getLiveApi().getMyFeeds(pageIndex + "", "10")
            .compose(RxSchedulers.<ArrayList<LiveEntity>>ioToMain())
            .subscribe(new ApiSubscriber<ArrayList<LiveEntity>>() {
              @Override
              protected void onSuccess(ArrayList<LiveEntity> result) {
                if (mode == 0 || mode == 1) {
                  entities.clear();
                } else if (mode == 2) {
                  if (result.size() > 0) {
                    BaseLiveListFragment.this.pageIndex++;
                  }
                }
                if (result.size() > 0) {
                  for (LiveEntity live : result) {
                    entities.add(live);
                  }
                }
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    notifyListChanged();
                    stopRefresh();
                  }
                }, 1500);
              }

              @Override
              protected void onFailure(String message) {
                ThreadUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    stopRefresh();
                  }
                }, 1500);
              }
            })
    );
  }

  /**
   * Reward type 3 calls payLive and 4 calls payTimeLive; both enter the room on success and toast
   * the server message on failure. Any other type sends no request.
   */
  protected void payForRoom(PayLiveEntity payLiveEntity) {
    switch (payLiveEntity.getRewardType()) {
      case 3:
        addSubscription(ApiClient.getInstance().getLiveApi().payLive(payLiveEntity)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                  @Override
                  protected void onSuccess(BaseResult result) {
                    enterRoomAfterPay(payLiveEntity);
                  }

                  @Override
                  protected void onFailure(String message) {
                    ToastUtils.show(message);
                  }
                }));
        break;
      case 4:
        addSubscription(ApiClient.getInstance().getLiveApi().payTimeLive(payLiveEntity)
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {

                  @Override
                  protected void onSuccess(BaseResult result) {
                    enterRoomAfterPay(payLiveEntity);
                  }

                  @Override
                  protected void onFailure(String message) {
                    ToastUtils.show(message);
                  }
                }));
        break;
    }
  }

  protected void enterRoomAfterPay(PayLiveEntity payLiveEntity) {
    // Stores the reward type in CurLiveModel before entering, and for type 4 also the coin amount
    // as price; the room entered is selectedEntity's, not one taken from payLiveEntity.
    CurLiveModel.getInstance().setLiveType(payLiveEntity.getRewardType());
    if (payLiveEntity.getRewardType() == 4) {
      CurLiveModel.getInstance().setPrice(payLiveEntity.getCoin().getCoin());
    }
    UIHelper.enterLiveRoom(getActivity(), selectedEntity);
  }

  /**
   * Asks the server to check the password for roomId; success enters selectedEntity's room, and
   * failure toasts the message and stays on the list.
   */
  protected void enterRoomWithPassword(String roomId, String password) {
    addSubscription(ApiClient.getInstance().getLiveApi()
            .checkKey(roomId, password)
            .compose(RxSchedulers.<BaseResult>applySchedulers())
            .subscribe(new ApiSubscriber<BaseResult>() {
              @Override
              protected void onSuccess(BaseResult result) {
                UIHelper.enterLiveRoom(getActivity(), selectedEntity);
              }

              @Override
              protected void onFailure(String message) {
                ToastUtils.show(message);
              }
            }));
  }

  /**
   * Called once the delay after each successful load has passed, to redraw from entities.
   */
  protected abstract void notifyListChanged();

  /**
   * Called once the delay after every load has passed, on success and on failure alike.
   */
  protected abstract void stopRefresh();
}
