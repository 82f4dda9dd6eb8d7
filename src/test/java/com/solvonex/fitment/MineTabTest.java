/*
 * Checks the Mine tab's bridge calls. Logging in shows the name and downloads the avatar from a
 * local server, and the stub calls open store and promotion pages and record status changes. An
 * evaluation finished on its own page reloads this tab.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.manager.JsToNative;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void getNameIconShowsTheNameAndDownloadsTheAvatar() throws Exception {
		// The app's own launcher icon serves as a real PNG whose width the last assertion checks.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")); // 48 x 48
		try (LocalServer images = new LocalServer(200, png)) {
			Activity mine = Phone.tab(Phone.startApp(), 2);
			assertEquals("https://g.solvonex.com/profile/collected", Phone.lastUrl(mine));
			Phone.stub(mine, "getNameIcon", "Ann", images.url("/ann.png"));
			// Idles the main looper so work queued by the call runs before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Ann", ((TextView) mine.findViewById(R.id.zq_per_name)).getText().toString());
			assertEquals(1, SharedPrefenceUtil.getSharedPreferenceValue(mine, "isLogin", 0));
			assertEquals("GET /ann.png ", images.take());

			ImageView avatar = (ImageView) mine.findViewById(R.id.zq_per_icon);
			// The avatar decodes off the main thread, so this polls for up to 200 × 20 ms = 4
			// seconds, idling the looper each time so the result can reach the view.
			for (int i = 0; i < 200 && avatar.getDrawable() == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(48, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void stubCallsOpenStoreAndPromotionDetailsAndRecordChanges() {
		Activity mine = Phone.tab(Phone.startApp(), 2);
		Phone.stub(mine, "toStoreDetailActivity", "Shop A", "/store/1");
		// From this tab both detail pages open for result with request code 4.
		assertEquals("Shop A", Phone.startedForResult(mine, StoreDetailActivity.class, 4).getStringExtra("storeName"));
		Phone.stub(mine, "toPromotionDetails", "/promotion/3", "Sale");
		assertEquals("/promotion/3", Phone.startedForResult(mine, PromotionDetails.class, 4).getStringExtra("storeUri"));
		Phone.stub(mine, "changeBoxroomStatus", "7", "1");
		Phone.stub(mine, "changeMyStoreStatus", "5", "0");
		// Each status change is kept in a map from id to new state, printed as {id=state}.
		assertEquals("{7=1}", Constant.changes.toString());
		assertEquals("{5=0}", Constant.mystorechanges.toString());
	}

	@Test
	public void anEvaluationFinishedOnItsPageReloadsTheCollectedPage() {
		Activity mine = Phone.tab(Phone.startApp(), 2);
		JsToNative.getInstance(mine).toEvaluationActivity("/evaluate/1");
		// The evaluation page is started for result with code 2 and built from that intent, since
		// Robolectric only records it.
		Intent intent = Phone.startedForResult(mine, EvaluationActivity.class, 2);
		EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
		assertEquals("https://g.decor.example/evaluate/1", Phone.lastUrl(evaluation));

		Phone.stub(evaluation, "finishActivity");
		// Finishing through the stub sets result 2; passing that back makes the tab reload its
		// WebView once and flag the stores tab for refresh.
		Phone.returnResult(mine, evaluation);
		assertEquals(2, shadowOf(evaluation).getResultCode());
		assertEquals(1, shadowOf(Phone.webview(mine)).getReloadInvocations());
		assertTrue(Constant.shouldRefreshZQMapActivity);
	}
}
