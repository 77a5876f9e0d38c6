// Stands in for NIM's status-bar texts; DEFAULT holds the format strings used when none are configured.
package com.netease.nimlib.sdk;

public class NimStrings {
    public static final NimStrings DEFAULT = new NimStrings();

    public String status_bar_hidden_message_content = "You have a new message";
    public String status_bar_image_message = "%s sent an image";
    public String status_bar_audio_message = "%s sent a voice message";
    public String status_bar_video_message = "%s sent a video";
    public String status_bar_file_message = "%s sent a file";
    public String status_bar_location_message = "%s sent a location";
    public String status_bar_custom_message = "%s sent a message";
    public String status_bar_notification_message = "%s: notification";
    public String status_bar_avchat_message = "%s: call";
    public String status_bar_tip_message = "%s: tip";
    public String status_bar_unsupported_message = "%s sent an unsupported message";
    public String status_bar_multi_messages_incoming = "Messages from %d chats";
    public String status_bar_ticker_text = "New message from %s";
}
