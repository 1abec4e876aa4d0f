package lib.live;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.Store;
import lib.live.api.ApiClient;
import lib.live.model.AccountModel;
import lib.live.model.AppModel;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.presenter.LoginHelper;
import lib.live.utils.common.ClickFilter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in per test sandbox, the app pointed at it, and the
 * app's process-wide singletons cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    protected static Backend backend;
    private static int port;

    @Before
    public void resetApp() throws Exception {
        if (backend == null) {
            backend = new Backend(Store.load()).start(0);
            port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/$", "$1"));
        }
        // each Robolectric sandbox (a test with its own instrumentation) has its own backend
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url());
        for (Class<?> singleton : new Class<?>[]{AccountModel.class, UserModel.class, AppModel.class,
                CurLiveModel.class}) {
            setStatic(singleton, "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ClickFilter.class, "lastAllowedTime", 0L);
        // ButterKnife's debouncer blocks every click until a posted runnable runs; a test that
        // ends right after a click would leave it blocked for the next one
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A user the backend knows, with this password; not signed in. */
    protected static Map<String, Object> newUser(String password) {
        synchronized (backend.store) {
            Map<String, Object> user = backend.store.newUser(newPhone());
            user.put("password", password);
            return user;
        }
    }

    /**
     * A new user signed in through the app's own login (LoginHelper.loginByPassword, as the login
     * screen does it), with the profile loaded.
     */
    protected static Map<String, Object> signIn() throws Exception {
        final Map<String, Object> user = newUser("secret1");
        LoginHelper.loginByPassword((String) user.get("phone"), "secret1");
        waitFor(() -> user.get("mid").equals(UserModel.getInstance().getMemberId()));
        AccountModel.getInstance().setLogin(true);
        return user;
    }

    /** Stops the backend stand-in, so requests fail until restartBackend. */
    protected void stopBackend() {
        backend.stop();
    }

    protected void restartBackend() throws Exception {
        backend.start(port);
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Runs the main looper until the condition holds (background requests included), or fails. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** Advances the main looper's clock (delayed posts run). */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A field of an object, private ones too (state that a page loads and shows nowhere). */
    protected static Object readField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
