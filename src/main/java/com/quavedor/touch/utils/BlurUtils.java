/*
 * Blurs a bitmap with the RenderScript blur intrinsic: the source is copied into an input
 * allocation and blurred into a new ARGB_8888 bitmap of the same size, which is returned.
 */
package com.quavedor.touch.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.quavedor.touch.application.TouchApplication;

public class BlurUtils {
    
    @TargetApi(17)
    public static Bitmap blur(Bitmap sentBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(TouchApplication.getAppContext());

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, bitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts, so this gives its strongest blur.
        blurScript.setRadius(25f);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(bitmap);
        // The caller's bitmap is recycled here, so only the returned bitmap may be drawn or reused
        // afterwards.
        sentBitmap.recycle();
        rs.destroy();
        return bitmap;
    } 

}
