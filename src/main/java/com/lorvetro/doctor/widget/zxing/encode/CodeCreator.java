/*
 * Renders text as a square black-and-white QR code bitmap. ZXing encodes the text into a bit
 * matrix, and each set or clear bit becomes an opaque black or white ARGB pixel.
 */
package com.lorvetro.doctor.widget.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CodeCreator {

    //二维码图片边长（px）
    private static final int QR_SIZE = 500;

    /**
     * 把文本（如网址）编码为黑白二维码图片，UTF-8编码，留1格白边。
     */
    public static Bitmap createQRCode(String content) throws WriterException {
        // UTF-8 lets non-Latin text such as Chinese be encoded. A margin of 1 keeps a one-module
        // quiet zone instead of ZXing's wider default.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        // The size is read back from the matrix rather than assumed to be QR_SIZE, because the
        // matrix can come out larger when the code needs more modules.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: pixel (x, y) sits at y * width + x, which matches the
                // stride passed to setPixels().
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
