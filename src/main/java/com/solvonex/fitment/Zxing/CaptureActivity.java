/*
 * Scans a QR code from the live camera preview and opens its text as a full URL in BrowseActivity.
 * The camera lives from onResume to onPause, while the preview surface comes and goes through the
 * SurfaceHolder callbacks. Whichever of the two is ready second starts the preview, so either
 * order of arrival works. Every preview frame goes to ZXing, and the first frame that decodes
 * stops further frames and replaces this screen with the browser.
 */
package com.solvonex.fitment.Zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solvonex.R;
import com.solvonex.fitment.BrowseActivity;

import java.io.IOException;

/**
 * 扫一扫：相机预览，识别出二维码后打开其中的网址
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set by the surface callbacks; tells onResume whether the preview can start now or must wait
	 * for surfaceCreated.
	 */
	private boolean hasSurface = false;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.two_dim_code);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before stopping and releasing so no frame arrives for a
			// released camera; nulling camera keeps surfaceCreated from starting a preview on it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("CaptureActivity", "preview display: " + e);
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame, uncropped and not mirrored; the default preview format puts the
		// luminance plane first, which is the part this source reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return; // 这一帧没有二维码，等下一帧
		} finally {
			reader.reset();
		}
		// Cleared before leaving so frames still queued can't decode again and start a second
		// browser.
		camera.setPreviewCallback(null);
		Intent intent = new Intent(this, BrowseActivity.class);
		intent.putExtra("storeUri", result.getText());
		intent.putExtra("isWhole", true);
		startActivity(intent);
		// Finishing means back from the browser doesn't return to the scanner.
		finish();
	}
}
