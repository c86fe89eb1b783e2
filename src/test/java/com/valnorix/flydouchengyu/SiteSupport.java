package com.valnorix.flydouchengyu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import idiomsite.IdiomSite;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Starts the idiom-site stand-in once, points the JVM proxy at it, and waits on the main looper. */
public class SiteSupport {
	private static IdiomSite site;

	public static void useSite() throws IOException {
		if (site == null) {
			site = IdiomSite.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.port()));
	}

	/** Points the proxy at a closed loopback port, so every page fetch fails (offline); useSite() restores it. */
	public static void useDeadProxy() throws IOException {
		ServerSocket s = new ServerSocket(0);
		s.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
	}

	/** Drags a MyListView down past its header and lets go; returns the header's state text. */
	public static TextView pull(ListView lv) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		return lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_mylistview_head_state);
	}

	/** The text of the view with that id in the list's row at the position. */
	public static String text(ListView lv, int position, int id) {
		TextView tv = lv.getAdapter().getView(position, null, lv).findViewById(id);
		return tv.getText().toString();
	}

	/** Whether the app's log has a line holding the text. */
	public static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
	}

	/** The call-state listeners registered with the screen's TelephonyManager. */
	public static List<PhoneStateListener> callListeners(Activity a) {
		Iterable<PhoneStateListener> listeners = ReflectionHelpers.callInstanceMethod(
				shadowOf(a.getSystemService(TelephonyManager.class)), "getListenersForFlags",
				ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
		List<PhoneStateListener> found = new ArrayList<PhoneStateListener>();
		listeners.forEach(found::add);
		return found;
	}

	/** Runs the main looper until the condition holds (background fetches post to it). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
