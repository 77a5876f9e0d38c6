package cn.jpush.android.data;

import java.io.Serializable;

// Stand-in for the JPush SDK's in-app message, kept by MessageStore under its id.
public class MessageEntity implements Serializable {
    public long id;
}
