// Stand-in for OkGo's CacheMode (obfuscated com.lzy.a.b.e_2); the app only turns caching off.
package com.lzy.a.b;

public enum e_2 {
    NO_CACHE
}
