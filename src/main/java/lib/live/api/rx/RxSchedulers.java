package lib.live.api.rx;

import lib.live.model.entity.BaseResult;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * applySchedulers runs a request on the io scheduler and delivers on the main thread; ioToMain
 * does the same and unwraps BaseResult to its data. Both fail with ApiException (the server's code
 * and message) when a BaseResult's code is not success.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<T, T>() {
                            @Override
                            public T call(T item) {
                                if (item instanceof BaseResult) {
                                    check((BaseResult) item);
                                }
                                return item;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<BaseResult<T>, T> ioToMain() {
        return new Observable.Transformer<BaseResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResult<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<BaseResult<T>, T>() {
                            @Override
                            public T call(BaseResult<T> result) {
                                check(result);
                                return result.data;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static void check(BaseResult result) {
        if (!result.isSuccess()) {
            throw new ApiException(result.code, result.msg);
        }
    }
}
