/*
 * Builds one Retrofit instance, lazily on the first getInstance, over an OkHttp client whose
 * interceptor adds the session id to each outgoing request. It hands out service proxies for the
 * API interfaces through create. Replies are parsed with Gson, and calls may return RxJava
 * Observables.
 */
package lib.live.api;

import java.io.IOException;

import lib.live.app.AppContext;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit on the backend's base URL and hands out each interface of lib.live.api.
 * Every request carries the session id that login stored.
 */
public class ApiClient {

    /** The one setting for the backend's address (a system property). */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    /**
     * Used when the system property is unset; Retrofit requires a base URL that ends in a slash.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    public static final String SESSION_HEADER = "sessionid";

    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read on every request rather than when the client is built, so a session
                        // id stored after login is used at once. With no AppContext or no id, the
                        // request goes out unchanged.
                        String sessionId = AppContext.getInstance() == null ? null
                                : AppContext.getInstance().getSessionId();
                        Request request = chain.request();
                        if (sessionId != null) {
                            request = request.newBuilder().header(SESSION_HEADER, sessionId).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // The base URL property is read only here, so changing it after the first getInstance has
        // no effect on requests.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Each call asks Retrofit for a fresh proxy of the interface; the getters below are shortcuts
     * that pass a fixed interface class.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public AccountApi getAccountApi() {
        return create(AccountApi.class);
    }

    public UserApi getUserApi() {
        return create(UserApi.class);
    }

    public LiveApi getLiveApi() {
        return create(LiveApi.class);
    }

    public ChatApi getVChatApi() {
        return create(ChatApi.class);
    }

    public FriendApi getFriendApi() {
        return create(FriendApi.class);
    }

    public WalletApi getWalletApi() {
        return create(WalletApi.class);
    }
}
