/*
 * Reads a whole asset into a string, decoded as UTF-8.
 */
package com.torleren.usrcck.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    // 读取 assets 下的文本文件；文件不存在时抛出异常
    public static String readAssetsString(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and each pass copies exactly the n bytes it
            // got.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps intact a multi-byte character that is split across
            // two 4096-byte chunks; an empty asset gives an empty string.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
