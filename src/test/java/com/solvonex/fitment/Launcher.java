/*
 * Prints, for each of the three tabs, its tag, activity class, visible text and last loaded URL,
 * then returns to the first tab as the screen a user sees first.
 */
package com.solvonex.fitment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric's phone, as its launcher would (README: mvn -q test -Dtest=Launcher), and prints
 * what the screen holds. Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		BridgeActivity bridge = Phone.startApp();
		TabHost host = bridge.getTabHost();
		System.out.println(bridge.getString(com.solvonex.R.string.app_name) + ": "
				+ host.getTabWidget().getTabCount() + " tabs");
		// Display names only, in tab order; each tab's own tag is printed beside it.
		String[] names = { "Stores", "Promotions", "Mine" };
		for (int i = 0; i < names.length; i++) {
			Activity tab = Phone.tab(bridge, i);
			System.out.println("tab " + (i + 1) + " " + names[i] + " (" + host.getCurrentTabTag() + ", "
					+ tab.getClass().getSimpleName() + ")");
			System.out.println("  shows: " + words(tab.getWindow().getDecorView()).trim());
			System.out.println("  page:  " + Phone.lastUrl(tab));
		}
		host.setCurrentTab(0);
		System.out.println("on screen: tab 1, " + names[0]);
	}

	/**
	 * Walks the view tree depth-first: a shown TextView with text adds "[text] ", otherwise a
	 * shown view adds its content description. Children are always visited, but isShown is false
	 * inside a hidden parent, so such children add nothing.
	 */
	private static String words(View view) {
		String words = "";
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			words = "[" + ((TextView) view).getText() + "] ";
		} else if (view.getContentDescription() != null && view.isShown()) {
			words = "[" + view.getContentDescription() + "] ";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words += words(((ViewGroup) view).getChildAt(i));
			}
		}
		return words;
	}
}
