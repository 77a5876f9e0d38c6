// Stands in for NIM's pending request result: the callback set on it gets the result.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
