// Stand-in for Vitamio's native-library loader: nothing native is needed here, so it is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
