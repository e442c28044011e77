package com.galvoro.musicplayer.customs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL off the UI thread into an ImageView; "yes" shows it blurred.
 */
public class imagebur {
	private static final ExecutorService loader = Executors.newFixedThreadPool(3);
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());
	/** The last URL asked for each view, so a slow earlier load does not overwrite a newer one. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public imagebur(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView, final String blur) {
		synchronized (wanted) {
			wanted.put(imageView, url);
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					return;
				}
				if (bitmap == null) {
					return;
				}
				final Bitmap shown = "yes".equals(blur) ? blur(bitmap) : bitmap;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (wanted) {
							if (!url.equals(wanted.get(imageView))) {
								return;
							}
						}
						imageView.setImageBitmap(shown);
					}
				});
			}
		});
	}

	/** Shrinks the picture to an eighth and scales it back with filtering, which blurs it. */
	private static Bitmap blur(Bitmap bitmap) {
		int width = Math.max(1, bitmap.getWidth() / 8);
		int height = Math.max(1, bitmap.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}
}
