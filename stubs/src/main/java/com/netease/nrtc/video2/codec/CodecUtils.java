// Stand-in for NRTC's codec probe: a hardware H.264 decoder is usable when enabled and MediaCodecList lists one.
package com.netease.nrtc.video2.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.netease.nrtc.engine.EngineHelper;

public final class CodecUtils {
    public static boolean isHardwareDecoderSupported() {
        if (!EngineHelper.isHardwareCodec())
            return false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder())
                continue;
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type))
                    return true;
            }
        }
        return false;
    }

    // A forced hardware decoder re-enables hardware decoding after an earlier fallback.
    public static void prepareHardwareDecoder() {
        EngineHelper.setHardwareCodec(true);
    }
}
