/*
 * Drives the barcode scanner end to end with Robolectric's fake camera: it taps the scan label on
 * the stores tab, builds the CaptureActivity that tap starts, tells the preview surface it exists
 * so the camera starts previewing, then feeds the preview callback a frame with a QR code drawn
 * into it. A decoded URL must open BrowseActivity unchanged and close the scanner; a frame with no
 * code must start nothing, and pausing must release the camera. Every test goes through
 * openScannerFromTheStoresTab first and then uses camera() and frame().
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvonex.R;
import com.solvonex.fitment.Zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private static final int WIDTH = 640, HEIGHT = 480; // the camera's default preview size

	@Test
	public void aScannedUrlOpensTheProductPageAsItIs() throws Exception {
		ActivityController<CaptureActivity> scan = openScannerFromTheStoresTab();
		String url = "http://g.decor.example/goods/9?from=qr";
		// invokePreviewCallback hands these bytes to the preview callback the activity registered,
		// as a real camera would for each frame.
		shadowOf(camera(scan.get())).invokePreviewCallback(frame(url));

		Intent intent = Phone.started(scan.get(), BrowseActivity.class);
		assertEquals(url, intent.getStringExtra("storeUri"));
		// isWhole is set, and the page below then loads the URL exactly as scanned, with nothing
		// put in front of it.
		assertTrue(intent.getBooleanExtra("isWhole", false));
		assertTrue(scan.get().isFinishing());
		BrowseActivity page = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
		assertEquals(url, Phone.lastUrl(page));
	}

	@Test
	public void aFrameWithNoCodeStartsNothingAndPauseReleasesTheCamera() throws Exception {
		ActivityController<CaptureActivity> scan = openScannerFromTheStoresTab();
		Camera camera = camera(scan.get());
		// A blank white frame: decoding finds nothing, so the scanner must stay open.
		shadowOf(camera).invokePreviewCallback(frame(null));
		assertNull(shadowOf(scan.get()).getNextStartedActivity());
		assertFalse(scan.get().isFinishing());

		// The Camera captured before the pause is the one checked, so a camera reopened later
		// would not hide a missed release.
		scan.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	private ActivityController<CaptureActivity> openScannerFromTheStoresTab() throws Exception {
		Activity stores = Phone.tab(Phone.startApp(), 0);
		View button = stores.findViewById(R.id.zq_topbar1_personalcenter);
		ViewGroup frame = (ViewGroup) button.getParent();
		// The label is the second child of the button's parent frame; the test needs it visible
		// there before tapping.
		TextView word = (TextView) frame.getChildAt(1); // drawn over the button, in its middle
		assertEquals("扫一扫", word.getText().toString());
		assertTrue(word.isShown());
		// The tap goes to the frame's centre, where the label sits; the assertion allows one pixel
		// for integer halving, e.g. left 3 and right 8 give 5.
		int x = frame.getWidth() / 2, y = frame.getHeight() / 2;
		assertEquals(x, (word.getLeft() + word.getRight()) / 2, 1);
		// Down then up at the same point makes a tap, which the view system turns into a click on
		// whichever child is hit.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The click is posted to the main looper, so the looper must be idled before the started
		// intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class,
				Phone.started(stores, CaptureActivity.class)).setup();
		SurfaceView preview = (SurfaceView) scan.get().findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each SurfaceHolder callback the activity registered is told the surface exists; the
		// preview is asserted to be running only after that.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(shadowOf(camera(scan.get())).isPreviewing());
		return scan;
	}

	private static Camera camera(CaptureActivity scan) throws ReflectiveOperationException {
		// Read from CaptureActivity's private field camera; renaming that field fails every test
		// in this class.
		java.lang.reflect.Field camera = CaptureActivity.class.getDeclaredField("camera");
		camera.setAccessible(true);
		return (Camera) camera.get(scan);
	}

	/** an NV21 preview frame: the QR code of the text in the Y plane, or a blank one */
	private static byte[] frame(String text) throws Exception {
		// NV21 layout: a Y plane of WIDTH*HEIGHT bytes, then interleaved chroma at half that size,
		// 640*480*3/2 = 460800 bytes in all.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// A Y of 255 makes the whole frame white before any module is drawn.
		Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 255);
		// 128 is neutral chroma, so the frame carries no colour and only the Y plane holds the
		// code.
		Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
		if (text != null) {
			// Encoded to a 300 by 300 pixel matrix, which fits inside the 640 by 480 frame.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (code.get(x, y)) {
						// Dark pixels get Y 0, shifted by 170 and 90 so the code is centred:
						// (640-300)/2 = 170 and (480-300)/2 = 90; pixel (0,0) lands at byte
						// 90*640+170 = 57770.
						frame[(y + 90) * WIDTH + x + 170] = 0;
					}
				}
			}
		}
		return frame;
	}
}
