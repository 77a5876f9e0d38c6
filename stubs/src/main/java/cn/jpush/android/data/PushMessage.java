package cn.jpush.android.data;

import java.io.Serializable;

// Stand-in for the JPush SDK's pushed message; a FileMessage carries a downloaded file.
public class PushMessage implements Serializable {
    public String messageId;

    public boolean isDownloadable() {
        return this instanceof FileMessage;
    }
}
