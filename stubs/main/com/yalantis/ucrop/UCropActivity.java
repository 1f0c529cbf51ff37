// Stand-in for UCrop's crop screen: crops the centre of the picture to the ratio asked for, scales it down to the max size and writes it to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops with no user step: the largest centred area of the ratio (the whole picture when no
 * ratio is set), scaled down to fit the max size, written in the compression format (JPEG by
 * default) and quality (90 by default). Ends with RESULT_OK and the output Uri, or
 * UCrop.RESULT_ERROR and the error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output, in.getExtras());
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, Bundle extras) throws IOException {
        if (input == null || output == null) {
            throw new IllegalArgumentException("Both input and output Uri must be set");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read a picture from " + input);
        }

        // The largest centred area of the ratio x:y.
        Rect area = new Rect(0, 0, bounds.outWidth, bounds.outHeight);
        float rx = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ry = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (rx > 0 && ry > 0) {
            int w = Math.min(bounds.outWidth, Math.round(bounds.outHeight * rx / ry));
            int h = Math.min(bounds.outHeight, Math.round(w * ry / rx));
            int left = (bounds.outWidth - w) / 2;
            int top = (bounds.outHeight - h) / 2;
            area.set(left, top, left + w, top + h);
        }

        // Scaled down, keeping the ratio, to fit within the max size.
        int maxW = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, maxW / (float) area.width());
        if (maxH > 0) scale = Math.min(scale, maxH / (float) area.height());
        int outW = Math.max(1, Math.round(area.width() * scale));
        int outH = Math.max(1, Math.round(area.height() * scale));

        // Decoded at the coarsest sampling that still keeps the output size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (area.width() / (opts.inSampleSize * 2) >= outW && area.height() / (opts.inSampleSize * 2) >= outH) {
            opts.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            picture = BitmapFactory.decodeStream(is, null, opts);
        }
        if (picture == null) {
            throw new IOException("Cannot decode the picture at " + input);
        }
        int s = opts.inSampleSize;
        int left = Math.min(area.left / s, picture.getWidth() - 1);
        int top = Math.min(area.top / s, picture.getHeight() - 1);
        Bitmap cut = Bitmap.createBitmap(picture, left, top,
                Math.max(1, Math.min(area.width() / s, picture.getWidth() - left)),
                Math.max(1, Math.min(area.height() / s, picture.getHeight() - top)));
        Bitmap result = Bitmap.createScaledBitmap(cut, outW, outH, true);

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                extras.getString(UCrop.EXTRA_COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name()));
        int quality = extras.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            if (os == null || !result.compress(format, quality, os)) {
                throw new IOException("Cannot write the cropped picture to " + output);
            }
        }
    }
}
