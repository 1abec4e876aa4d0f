package lib.live;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric a resolvable host name such as "localhost" counts as a numeric address; on
 * Android only an IP literal does. The OSS SDK reads this to choose between an IP endpoint and a
 * named one.
 */
@Implements(className = "android.net.InetAddresses")
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
