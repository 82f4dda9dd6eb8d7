/*
 * Downloads one image URL on a background thread and sets the decoded bitmap on the given
 * ImageView back on the UI thread; on any failure it logs and leaves the view as it was.
 */
package com.solvonex.fitment.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载网络图片并显示到ImageView
 */
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public ImageLoader(Context context, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try {
			InputStream in = new URL(params[0]).openStream();
			try {
				// decodeStream yields null for data that isn't an image; the finally closes the
				// stream then too, or when decoding throws.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("ImageLoader", "load " + params[0] + " : " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
