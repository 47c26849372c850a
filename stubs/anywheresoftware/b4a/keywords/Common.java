// Stand-in for the B4J runtime's keywords: constants, logging, Sender, Wait For, Sleep and CallSubDelayed.
package anywheresoftware.b4a.keywords;

import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	private static float density = 1;
	private static final java.util.Timer sleeper = new java.util.Timer(true);

	public static class DateTime {
		public long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static void Log(String s) {
		System.out.println(s);
	}

	public static void LogDebug(String s) {
		Log(s);
	}

	/** Takes the screen's dots per inch; 96 is one dip per pixel. */
	public static void setDensity(double dpi) {
		density = (float) (dpi / 96);
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * density);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static String GetSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(items));
		return l;
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The sender filter is ignored in this stub, so an event from any sender can resume the sub,
	 * unlike B4X, where Wait For with a sender resumes only on that sender's event.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		sleeper.schedule(new java.util.TimerTask() {
			public void run() {
				Platform.runLater(() -> ba.resume(rs, null));
			}
		}, Math.max(0, ms));
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		Platform.runLater(() -> {
			try {
				BA.of(component).raiseEvent2(null, false, sub, false, arg);
			} catch (Exception e) {
				BA.printException(e, true);
			}
		});
	}
}
