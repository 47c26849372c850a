/*
 * Shared harness for the test classes, which all drive one running copy of the program. start
 * clears the home folder and the report file, starts WebStandIn and the program's main on a daemon
 * thread, then waits for the main window. on and run carry work to the FX application thread and
 * block for its result, while later only queues it, so an action that opens a modal window cannot
 * hold up the test thread. until polls a condition on the FX thread, and mouse, answer, choose and
 * drag act for the user through synthetic JavaFX events, the xdotool command and a proxied
 * clipboard peer.
 */
package anime.ygo.cm;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Window;
import webstandin.WebStandIn;

/** Starts the stand-in server and the program once for all tests, and drives the program on the FX thread. */
final class Fx {
	/**
	 * start tries to delete every file and folder under this path, so the tests must run with
	 * user.home pointing at a scratch folder.
	 */
	static final Path HOME = Paths.get(System.getProperty("user.home"));
	/**
	 * SearchTest expects exports to land here as <id>.png, and StartTest checks that the first
	 * start creates this folder.
	 */
	static final Path LIBRARY = HOME.resolve("AYGO Java").resolve("Card Library");
	/**
	 * Resolved against the working directory; start deletes it before WebStandIn gets the path, so
	 * SearchTest reads only reports written during this run.
	 */
	static final Path REPORTS = Paths.get("target", "reports.txt");
	static final String ART = Paths.get("stubs", "web", "art").toAbsolutePath() + "/";
	private static boolean started;

	/**
	 * Like Runnable but allowed to throw checked exceptions, so test lambdas can call program
	 * methods that declare Exception.
	 */
	interface Action {
		void run() throws Exception;
	}

	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		// Files.walk lists a folder before its contents; reversing the path order puts HOME/a/b
		// ahead of HOME/a, so each folder is already empty when its own delete runs, because
		// File.delete does nothing to a folder that still has entries.
		if (Files.exists(HOME))
			try (Stream<Path> files = Files.walk(HOME)) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		Files.deleteIfExists(REPORTS);
		// Started before the program so that the requests the program makes while starting up
		// already have something to answer them.
		WebStandIn.start(Paths.get("stubs", "web"), 443, REPORTS);
		// The card name given on the command line is the start-up card that StartTest expects to
		// be searched; the thread is a daemon so the open window does not keep the JVM alive after
		// the tests.
		Thread app = new Thread(() -> main.main(new String[] {"Decode Talker"}));
		app.setDaemon(true);
		app.start();
		// Polled directly rather than through on, because Platform.runLater throws
		// IllegalStateException until the FX toolkit is running.
		while (main._mainform == null || !main._mainform.IsInitialized())
			Thread.sleep(100);
		until(() -> main._mainform.IsInitialized() && main._mainform.getObject().isShowing(), "the main window");
	}

	/**
	 * On the FX thread the callable runs in place, since queueing it and then blocking in get
	 * would leave the FX thread waiting on itself. Otherwise anything c throws comes back wrapped
	 * in an ExecutionException, and a result that takes longer than 30 seconds gives a
	 * TimeoutException.
	 */
	static <T> T on(Callable<T> c) throws Exception {
		if (Platform.isFxApplicationThread())
			return c.call();
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				// Throwable rather than Exception, so a failed assertion inside c reaches the
				// caller at once instead of leaving get to time out.
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(30, TimeUnit.SECONDS);
	}

	static void run(Action a) throws Exception {
		on(() -> {
			a.run();
			return null;
		});
	}

	/** For actions that open a modal window: does not wait. */
	static void later(Action a) {
		// Nothing reports back: an exception is rethrown on the FX thread and never reaches the
		// caller, who notices it only when a later until times out.
		Platform.runLater(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * 200 checks about 100 ms apart give roughly 20 seconds. A condition that throws ends the wait
	 * at once instead of being retried.
	 */
	static void until(Callable<Boolean> condition, String what) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (on(condition))
				return;
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	static void mouse(Node n, EventType<MouseEvent> type, int clicks) throws Exception {
		run(() -> {
			Point2D p = n.localToScene(5, 5);
			// The point 5,5 inside n, in scene coordinates, serves as both the scene and the
			// screen position. The event has the primary button held, no modifier keys, is marked
			// synthesized and has no pick result. fireEvent sends it straight to n without a hit
			// test, so n gets it even when covered.
			n.fireEvent(new MouseEvent(type, p.getX(), p.getY(), p.getX(), p.getY(), MouseButton.PRIMARY, clicks, false, false, false, false, true,
					false, false, true, false, false, null));
		});
	}

	/** Whether a window shows a text containing s. */
	static boolean shows(String s) throws Exception {
		return on(() -> Window.getWindows().stream().filter(Window::isShowing).anyMatch(w -> has(w.getScene().getRoot(), s)));
	}

	private static boolean has(Node n, String s) {
		// Only Labeled nodes count, so text in text fields, text areas or plain Text nodes is
		// never matched; the match is on a substring and is case-sensitive.
		if (n instanceof Labeled && ((Labeled) n).getText() != null && ((Labeled) n).getText().contains(s))
			return true;
		return n instanceof Parent && ((Parent) n).getChildrenUnmodifiable().stream().anyMatch(c -> has(c, s));
	}

	/** Presses the button of a showing message box. */
	static void answer(String button) throws Exception {
		until(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane), "a message box");
		run(() -> {
			// Takes the first showing dialog. The button text must match exactly; when no button
			// matches, get throws NoSuchElementException, which reaches the caller through on.
			DialogPane pane = (DialogPane) Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
					.findFirst().get().getScene().getRoot();
			((Button) pane.lookupButton(pane.getButtonTypes().stream().filter(b -> b.getText().equals(button)).findFirst().get())).fire();
		});
	}

	/** Answers the desktop's file chooser titled title with path, or cancels it when path is null. */
	static void choose(String title, String path) throws Exception {
		// With --sync, xdotool blocks until a window with this name exists and then prints its
		// window id; the half-second pause leaves the chooser time to accept keys.
		String w = new String(new ProcessBuilder("xdotool", "search", "--sync", "--name", title).start().getInputStream().readAllBytes()).trim();
		Thread.sleep(500);
		if (path == null)
			xdotool("windowfocus", "--sync", w, "key", "Escape");
		else {
			xdotool("windowfocus", "--sync", w, "key", "ctrl+l");
			xdotool("type", "--delay", "20", path);
			xdotool("key", "Return");
		}
	}

	static void xdotool(String... args) throws Exception {
		String[] cmd = Stream.concat(Stream.of("xdotool"), Stream.of(args)).toArray(String[]::new);
		// The output of xdotool goes to the test output and its exit status is not read; the pause
		// leaves the desktop time to handle the input before the next command.
		new ProcessBuilder(cmd).inheritIO().start().waitFor();
		Thread.sleep(300);
	}

	/** A drag event carrying content, as the desktop would deliver it. */
	static DragEvent drag(EventType<DragEvent> type, Map<DataFormat, Object> content) throws Exception {
		return on(() -> {
			Class<?> tk = Class.forName("com.sun.javafx.tk.TKClipboard");
			// The proxy answers the Dragboard's queries from the map and offers every transfer
			// mode. Any other method gets false or null, so a TKClipboard method with a primitive
			// return other than boolean would throw NullPointerException if it were called.
			Object peer = Proxy.newProxyInstance(tk.getClassLoader(), new Class<?>[] {tk}, (p, m, a) -> switch (m.getName()) {
				case "getContentTypes" -> content.keySet();
				case "getContent" -> content.get(a[0]);
				case "hasContent" -> content.containsKey(a[0]);
				case "getTransferModes" -> EnumSet.allOf(TransferMode.class);
				default -> m.getReturnType() == boolean.class ? false : null;
			});
			Constructor<Dragboard> c = Dragboard.class.getDeclaredConstructor(tk);
			// The Dragboard constructor that takes a peer is not public, so reflection has to open
			// it.
			c.setAccessible(true);
			// Placed at 5,5 for both scene and screen position, offering COPY, with no gesture
			// source, gesture target or pick result.
			return new DragEvent(type, c.newInstance(peer), 5, 5, 5, 5, TransferMode.COPY, null, null, null);
		});
	}
}
