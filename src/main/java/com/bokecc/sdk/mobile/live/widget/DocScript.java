package com.bokecc.sdk.mobile.live.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * What the document web views send to the document framework page: each command calls the page's
 * dp object with one text argument.
 */
final class DocScript {

    private DocScript() {
    }

    /** The javascript: address that calls window.dp.command(argument), when the page has loaded dp. */
    static String command(String command, String argument) {
        return "javascript:window.dp&&window.dp." + command + "(" + JSONObject.quote(argument) + ")";
    }

    /** The view as drawn now, as base64 PNG text. */
    static String capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
