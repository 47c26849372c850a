// Stand-in for the B4J runtime core: finds a module's subs by name and raises events to them.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.application.Platform;

public class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	public HashMap<String, Method> htSubs = new HashMap<>();
	public final Object instance;
	private final String className;
	private Exception lastException;
	private final HashMap<String, ArrayList<ResumableSub>> waiting = new HashMap<>();

	public BA(String packageName, String className, Object instance) {
		this.className = className;
		this.instance = instance;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<>();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().toLowerCase(), m);
			}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey("_" + sub.toLowerCase());
	}

	/** The module class (for code modules) whose static fields a layout binds. */
	public Class<?> moduleClass() throws ClassNotFoundException {
		return instance != null ? instance.getClass() : Class.forName(className);
	}

	/** The BA of a code module class or of a class instance. */
	public static BA of(Object component) throws Exception {
		if (component instanceof Class)
			return (BA) ((Class<?>) component).getField("ba").get(null);
		Field f = component.getClass().getField("ba");
		return (BA) f.get(component);
	}

	public void waitFor(String event, ResumableSub rs) {
		waiting.computeIfAbsent(event.toLowerCase(), k -> new ArrayList<>()).add(rs);
	}

	/** Raises the event on the FX thread; a sub waiting for it is resumed instead of the event sub. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> raiseEvent2(sender, false, event, false, params));
			return null;
		}
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		String key = event.toLowerCase();
		ArrayList<ResumableSub> resumables = waiting.remove(key);
		if (resumables != null) {
			for (ResumableSub rs : resumables)
				resume(rs, params);
			return null;
		}
		Method m = htSubs.get("_" + key);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(instance, params);
		} catch (InvocationTargetException e) {
			printException(e.getCause(), true);
		} catch (Exception e) {
			printException(e, true);
		} finally {
			senderHolder.set(previous);
		}
		return null;
	}

	public void resume(ResumableSub rs, Object[] result) {
		try {
			rs.resume(this, result);
		} catch (Exception e) {
			printException(e, true);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
	}

	/** Whole numbers are written without a decimal part. */
	public static String NumberToString(double d) {
		return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	/** Returns the bytes as they stand. */
	public static String __b(byte[] b, int i) {
		return new String(b, java.nio.charset.StandardCharsets.UTF_8);
	}
}
