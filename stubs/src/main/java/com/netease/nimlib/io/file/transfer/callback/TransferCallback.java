// Stands in for NIM's file-transfer callback; only the type is used.
package com.netease.nimlib.io.file.transfer.callback;

public interface TransferCallback {
}
