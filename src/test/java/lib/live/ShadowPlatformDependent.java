package lib.live;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 probes the Android version through the system class loader, where android-all's
 * Build.VERSION cannot initialise under Robolectric: the probe answers "not Android" instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 0;
    }
}
