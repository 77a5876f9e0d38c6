// Stand-in for the platform-internal interface Fresco 1.3.0 uses at run time; android-all 35 no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
