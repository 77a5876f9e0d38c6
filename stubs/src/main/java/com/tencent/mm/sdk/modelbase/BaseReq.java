// Stand-in for the WeChat SDK's base request type.
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat SDK's BaseReq has a transaction field and abstract getType and checkArgs; this stub
 * has none of them.
 */
public abstract class BaseReq {
}
