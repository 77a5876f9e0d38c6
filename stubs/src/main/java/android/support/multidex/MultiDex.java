// Stand-in for support multidex 1.0.1: the real install() throws "Multi dex installation failed"
// under Robolectric (no secondary dex files exist on a JVM class path), so this does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
