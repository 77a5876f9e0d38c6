package cn.jpush.android.data;

// Stand-in for the JPush SDK's message with a downloaded file (an APK to install).
public class FileMessage extends PushMessage {
    public String filePath;
}
