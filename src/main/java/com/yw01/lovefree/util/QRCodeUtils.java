/*
 * Draws a QR code into an ImageView. zxing encodes the text into a BitMatrix using UTF-8 and a
 * one-module margin, and each matrix cell becomes one black or white pixel of an ARGB_8888 bitmap
 * that is set on the view. An encoding failure is only logged and leaves the view unchanged.
 */
package com.yw01.lovefree.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn with zxing.
 */
public class QRCodeUtils {

    /**
     * Shows a size×size pixel QR code of the text in the image view; empty text shows nothing.
     */
    public static void generateQRCodeImage(String content, ImageView imageView, int size) {
        if (StringUtils.isEmpty(content) || imageView == null || size <= 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The bitmap takes the matrix dimensions, which can exceed size when the code needs
            // more pixels than requested.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with width 200, the cell at x 3, y 2 goes to pixels[403].
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            LogUtils.e("QRCodeUtils", e);
        }
    }
}
