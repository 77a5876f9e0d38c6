// Stand-in for NRTC's payload unpacker: reads the frame header and copies the encoded frame into a VideoFrame.
package com.netease.nrtc.video2.decoder;

import com.netease.nrtc.video2.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Header (big-endian): width u16, height u16, rotation u16, reserved u8, frame type u8, frame time
 * i64, then for protocols 0 and 2 a 4-byte sequence; the encoded frame follows. Protocol 0 carries
 * no frame type (the receiver reads it from the stream).
 */
public class FrameDecoder {
    public int decodeNormal(byte[] payload, int len, VideoFrame frame) {
        return decode(payload, len, frame, 20, false);
    }

    public int decodeFast(byte[] payload, int len, VideoFrame frame) {
        return decode(payload, len, frame, 16, true);
    }

    public int decodeCompat(byte[] payload, int len, VideoFrame frame) {
        return decode(payload, len, frame, 20, true);
    }

    private int decode(byte[] payload, int len, VideoFrame frame, int headerLen, boolean typed) {
        if (payload == null || len <= headerLen || len > payload.length)
            return -1;
        ByteBuffer header = ByteBuffer.wrap(payload, 0, headerLen);
        frame.width = header.getShort() & 0xffff;
        frame.height = header.getShort() & 0xffff;
        frame.rotate = header.getShort() & 0xffff;
        header.get();
        byte type = header.get();
        if (typed)
            frame.frameType = type;
        frame.frameTime = header.getLong();
        int dataLen = len - headerLen;
        if (frame.data == null || frame.data.length < dataLen)
            frame.data = new byte[dataLen];
        System.arraycopy(payload, headerLen, frame.data, 0, dataLen);
        frame.dataLen = dataLen;
        return dataLen;
    }
}
