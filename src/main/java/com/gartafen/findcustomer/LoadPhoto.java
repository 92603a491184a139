/*
 * Fetches an image from a URL and decodes it on the AsyncTask worker thread, then sets it on the
 * ImageView from onPostExecute, which runs on the main thread.
 */
package com.gartafen.findcustomer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// loads the image at the given address off the main thread and shows it in the given ImageView
public class LoadPhoto extends AsyncTask<String, Void, Bitmap> {

    ImageView imageView;

    public LoadPhoto(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first argument is read, and the stream is closed whether decoding succeeds or
        // throws.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // BitmapFactory also returns null for data it cannot decode, so a failed fetch and an
        // unreadable image both leave the view unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
