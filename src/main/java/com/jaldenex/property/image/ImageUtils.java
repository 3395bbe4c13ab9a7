/*
 * Image file helpers: compresses a photo to a JPEG copy of at most a given size for upload.
 */
package com.jaldenex.property.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes a JPEG copy of the image at path, lowering the quality until it holds at most maxKb
     * kilobytes (or the quality reaches 10), and returns the copy's path; the original path when
     * the image can't be read or written.
     */
    public static String compressImage(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        String target = path + ".upload.jpg";
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        } catch (IOException e) {
            return path;
        }
        return target;
    }
}
