/*
 * Lists the three storage modes: internal, external, and Crop.
 */
package com.netease.nimlib.k.a.c.storage;

public enum StorageMode {
    Internal,   // 内部存储
    Crop,
    External    // 外部存储
}
