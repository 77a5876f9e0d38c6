// Stands in for NIM AVChat's audio frame; no audio is captured here.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
