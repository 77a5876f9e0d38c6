// Stands in for NIM's event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
