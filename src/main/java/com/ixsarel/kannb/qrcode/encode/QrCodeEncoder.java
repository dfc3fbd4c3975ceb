/*
 * Turns a text string into a square QR code bitmap. ZXing builds a bit matrix at the requested
 * side length with UTF-8 as the character set. Each set module is then written as opaque black
 * into an ARGB pixel array, and that array becomes the returned bitmap.
 */
package com.ixsarel.kannb.qrcode.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeEncoder {
    // 二维码中黑色模块的颜色，其余像素保持透明
    private static final int BLACK = 0xff000000;

    public static Bitmap encode(String contents, int qrcodeLength) throws WriterException {
        // 按照指定的宽度、高度和设置生成位矩阵 
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes in the symbol.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败 
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, qrcodeLength, qrcodeLength, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is all zero, and zero is fully transparent in ARGB_8888, so only set
        // modules need writing, stored row-major at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
