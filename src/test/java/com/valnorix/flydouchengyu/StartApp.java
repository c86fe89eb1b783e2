/*
 * Launches the app as the launcher would, follows the welcome screen's started intent to the main
 * screen, and prints what that screen shows: one line per category row, one per text control
 * outside lists, then a PNG of the window. SiteSupport.useSite runs before the first activity
 * starts.
 */
package com.valnorix.flydouchengyu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launcher intent → WelcomeActivity → MainActivity, with the idiom-site
 * stand-in behind the proxy setting. Prints the main screen's texts and writes
 * target/main-screen.png. Not a test: the plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		SiteSupport.useSite();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// visible() attaches and lays out the window; without it the decor view could measure
		// zero, and createBitmap rejects a zero size.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();

		System.out.println("== " + main.getClass().getSimpleName());
		ListView lv = main.findViewById(R.id.lv_activity_main_content);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			System.out.println("category: " + ((TextView) row.findViewById(R.id.tv_main_fill_cn)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.tv_main_fill_en)).getText());
		}
		// The walk skips lists, whose rows were printed above.
		printControls(main.getWindow().getDecorView());

		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-screen.png");
	}

	private static void printControls(View view) {
		// Checked before ViewGroup, so list rows are not printed twice.
		if (view instanceof ListView) {
			return;
		}
		// Buttons and edit fields are TextViews too; an empty one prints its hint in parentheses.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String text = tv.getText().length() > 0 ? tv.getText().toString() : "(" + tv.getHint() + ")";
			System.out.println("control: " + text);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printControls(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
