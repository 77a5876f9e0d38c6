// Stands in for NIM's file-transfer task; each concrete transfer does its work in execute().
package com.netease.nimlib.io.file.transfer.core;

import com.netease.nimlib.io.file.transfer.callback.TransferCallback;

public abstract class TransferTask {
    public TransferCallback callback;

    public abstract void execute();
}
