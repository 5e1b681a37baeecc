/*
 * Blurs a bitmap with RenderScript's intrinsic blur on a mutable copy, leaving the source
 * untouched.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    /**
     * A blurred copy of src (radius clamped to 1..25), or src itself when blurring fails.
     */
    public static Bitmap blur(Context context, Bitmap src, float radius) {
        try {
            // Allocation needs an ARGB_8888 bitmap, and the copy must be mutable so the result can
            // be written back into it.
            Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, out);
            // The output has the same size and format as the input.
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic accepts radii above 0 and up to 25: a radius of 40 becomes 25, and 0.5
            // becomes 1.
            script.setRadius(Math.max(1f, Math.min(25f, radius)));
            script.setInput(input);
            script.forEach(output);
            // Writes the result back into the copy.
            output.copyTo(out);
            rs.destroy();
            return out;
        } catch (Throwable e) {
            return src;
        }
    }
}
