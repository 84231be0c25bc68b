package com.sytario.android.extel.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sytario.android.utils.FragmentUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows an image from a URL, or from a downloaded test's folder.
 */
public class ImageLoader {
	private Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the image in the background; the view keeps what it shows if the fetch fails.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}

	/**
	 * Shows DownloadedTestsList/<testId>/<path> from the SD card path or the app's files.
	 */
	public void DecodeAndDisplayImage(String path, ImageView imageView, String testId, boolean isSDCard) {
		String base = isSDCard ? FragmentUtils.getSdcardPath(context)
				: context.getFilesDir().getAbsolutePath();
		Bitmap bitmap = BitmapFactory.decodeFile(base + "/DownloadedTestsList/" + testId + "/" + path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
