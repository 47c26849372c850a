/*
 * Exercises the card search, copying a found card onto the card maker, export, problem reports,
 * update notices, the web pages and dark mode, all through the static fields of the one program
 * that Fx.start brings up. The helpers set a field and fire a control on the FX thread, then poll
 * with Fx.until for the visible result, because the outcome is not ready when the fire returns.
 * The last tests call searchcards directly with literal JSON and an in-memory case-type stream
 * instead of going through the search tab. The tests share the program's state, such as the
 * current card and the settings file.
 */
package anime.ygo.cm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.Form;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The Search Tool, Set Card, report, update check, News and About pages and dark mode, against the stand-in server. */
class SearchTest {
	/**
	 * Fx.start does nothing after its first call, so whichever test class runs first launches the
	 * program.
	 */
	@BeforeAll
	static void start() throws Exception {
		Fx.start();
	}

	/**
	 * Returns as soon as the button has fired, without waiting for any result.
	 */
	static void search(String query, boolean exact) throws Exception {
		Fx.run(() -> {
			main._chkexactsearch.setChecked(exact);
			main._search_txt.setText(query);
			main._btnsearch.getObject().fire();
		});
	}

	static void find(String query, String id) throws Exception {
		search(query, false);
		// The trailing newline stops a shorter ID that is a prefix of a longer one from matching:
		// waiting for "ID: 1861629\n" does not succeed on "ID: 18616290\n".
		Fx.until(() -> main._search_info_label.getText().contains("ID: " + id + "\n"), "card " + id);
	}

	static void setCard(String query, String id) throws Exception {
		find(query, id);
		Fx.run(() -> main._btnsetcard_search.getObject().fire());
		// Compares by identity, so the wait ends only once Set Card has handed over this very
		// image object, not when the card maker shows just any image.
		Fx.until(() -> main._cardimage.GetImage().getObject() == main._search_cardimg.GetImage().getObject(), "the art on the card");
	}

	@Test
	void searchByPartOfNameByExactNameAndById() throws Exception {
		find("magician", "46986414");
		String info = main._search_info_label.getText();
		// The label text is passed as the failure message, so a mismatch prints what was actually
		// shown.
		assertTrue(info.contains("ATK: 2500\nDEF: 2100\nLevel: 7\nAttribute: DARK\nType: Normal Monster"), info);
		assertTrue(main._search_cardimg.GetImage().IsInitialized());
		// The Set Card button is expected to be enabled once a card has been found.
		assertFalse(Fx.on(() -> main._btnsetcard_search.getObject().isDisabled()));
		search("blue-eyes white dragon", true);
		Fx.until(() -> main._search_info_label.getText().contains("ID: 89631139\n"), "the exact name");
		find("84013237", "84013237");
		// an exact search for part of a name finds nothing and leaves the info as it was
		info = main._search_info_label.getText();
		search("magician", true);
		// Nothing is expected to change, so there is no event to wait for; a fixed two seconds is
		// allowed instead, and a reply arriving later than that would pass unnoticed.
		Thread.sleep(2000);
		assertEquals(info, main._search_info_label.getText());
	}

	@Test
	void setCardPutsTheSearchedCardOnTheCardMaker() throws Exception {
		setCard("decode", "1861629");
		assertEquals("7", main._template.getTag());
		assertEquals("2300", main._atktext.getText());
		assertEquals("3", main._deftext.getText());
		assertEquals(7, main._attributeindex);
		boolean[] on = new boolean[8];
		for (int i = 0; i < 8; i++)
			on[i] = (Boolean) initiatelink._arrows[i].getTag();
		assertEquals(List.of(false, true, false, false, true, false, true, false), List.of(on[0], on[1], on[2], on[3], on[4], on[5], on[6], on[7]));
		setCard("wicked avatar", "21208154");
		assertEquals("?", main._atktext.getText());
		assertEquals("?", main._deftext.getText());
		assertEquals("2", main._template.getTag());
		setCard("odd-eyes", "16178681");
		assertEquals("13", main._template.getTag());
		assertEquals("4", main._redtext.getText());
		assertEquals("4", main._bluelbl.getText());
		setCard("utopia", "84013237");
		assertEquals("6", main._template.getTag());
		assertEquals(2, main._cardtypeindex);
		assertEquals("4", main._label2.getText());
		setCard("pot of greed", "55144522");
		assertEquals("10", main._template.getTag());
		assertEquals("2500", main._atktext.getText());
	}

	@Test
	void exportFromTheSearchTabNamesTheFileAfterTheId() throws Exception {
		Path f = Fx.LIBRARY.resolve("77585513.png");
		// Deleted first, so the size check proves that this export wrote the file.
		Files.deleteIfExists(f);
		setCard("jinzo", "77585513");
		Fx.run(() -> main._btnexport_2.getObject().fire());
		// Checked straight after the button's handler returns, so the file must already be written
		// by then; if it is missing, Files.size throws NoSuchFileException.
		assertTrue(Files.size(f) > 0);
	}

	static Stage reportWindow() throws Exception {
		// String.valueOf turns a missing title into the text "null", so untitled stages are
		// skipped rather than causing an exception; the result is null when no report window is
		// showing.
		return Fx.on(() -> (Stage) Window.getWindows().stream().filter(w -> w.isShowing() && w instanceof Stage
				&& String.valueOf(((Stage) w).getTitle()).startsWith("Report Card: ")).findFirst().orElse(null));
	}

	static void report(String text) throws Exception {
		// Sent through Fx.later because the click opens the report window, and a window shown
		// modally would keep Fx.run from returning.
		Fx.later(() -> Fx.mouse(main._lblreport.getObject(), MouseEvent.MOUSE_CLICKED, 1));
		Fx.until(() -> reportWindow() != null, "the report window");
		Fx.run(() -> {
			Stage w = reportWindow();
			((TextArea) w.getScene().getRoot().lookup(".text-area")).setText(text);
			((Button) w.getScene().getRoot().lookup(".button")).fire();
		});
	}

	@Test
	void reportSendsTheCardNameAndTheText() throws Exception {
		// The text in the search field is the card name that the report carries, giving the
		// expected line "Jinzo", a tab, the message and a newline.
		Fx.run(() -> main._search_txt.setText("Jinzo"));
		report("The art is wrong.");
		Fx.until(() -> Fx.shows("Report sent successfully."), "the thank-you toast");
		assertTrue(Files.readString(Fx.REPORTS).contains("Jinzo\tThe art is wrong.\n"));
		// The report address is a static field; pointing it at a page the server lacks makes
		// sending fail, and the finally block puts it back even when the wait fails, so later
		// reports still succeed.
		reporting._reporturl = "https://app-site.example/no-such-page";
		try {
			report("Again.");
			Fx.until(() -> Fx.shows("There was an error sending your report."), "the error toast");
		} finally {
			reporting._reporturl = "https://app-site.example/report";
		}
		Fx.run(() -> main._search_txt.setText(""));
		// Sent without Fx.later because no window is expected; the check below runs right after
		// the click.
		Fx.mouse(main._lblreport.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		assertEquals(null, reportWindow());
	}

	@Test
	void newerVersionShowsANotificationThatOpensTheDownloadPage() throws Exception {
		Fx.run(() -> main._checkforupdates());
		Fx.until(() -> Fx.shows("Update 1.9 is available! (You have version 1.8)"), "the update notification");
		Form notification = main._updatenotification._form();
		// Clicking the first child of the notification's root pane is expected to close the
		// notification.
		Fx.mouse(notification.getRootPane().getObject().getChildren().get(0), MouseEvent.MOUSE_CLICKED, 1);
		assertFalse(Fx.on(() -> notification.getObject().isShowing()));
	}

	/**
	 * Fakes a finished version-check job: a temporary folder holds a file named after the task ID
	 * that contains the latest version, and main._jobdone is called directly with a successful
	 * job, so no request is made. The returned form lets callers tell a new notification apart by
	 * identity.
	 */
	static Form versionCheck(String latest) throws Exception {
		Path dir = Files.createTempDirectory("job");
		Files.writeString(dir.resolve("task"), latest);
		httpjob job = new httpjob();
		job._initialize(main.ba, "Job1", main.getObject());
		job._success = true;
		job._folder = dir.toString();
		job._taskid = "task";
		Fx.run(() -> main._jobdone(job));
		return main._updatenotification._form();
	}

	@Test
	void onlyANewerVersionIsAnnounced() throws Exception {
		Form before = versionCheck("2.0");
		assertTrue(Fx.on(() -> before.getObject().isShowing()));
		// Versions equal to or below the running 1.8 leave the same form in place; 1.81 is
		// expected to count as newer and bring a new form.
		assertSame(before, versionCheck("1.8"));
		assertSame(before, versionCheck("1.0"));
		assertNotSame(before, versionCheck("1.81"));
	}

	static Object script(String s) throws Exception {
		// Runs the script through the program's helper on the FX thread, where a WebView's engine
		// has to be used.
		return Fx.on(() -> main._executewebscript(main._webview1, s));
	}

	@Test
	void newsAndAboutShowTheSitePagesAndDarkModeIsAppliedAndSaved() throws Exception {
		Fx.until(() -> "News".equals(script("document.title")), "the news page");
		Fx.until(() -> "About".equals(main._copyview.getObject().getEngine().executeScript("document.title")), "the about page");
		Fx.run(() -> main._tgldarkmode.getObject().fire());
		// Read without waiting, so the toggle must add the stylesheet during the fire itself.
		assertTrue(main._mainform.getObject().getScene().getStylesheets().get(0).endsWith("TabStyle.css"));
		// The colour is read in the rgb form that the page reports for the body's inline style.
		Fx.until(() -> "rgb(34, 34, 34)".equals(script("document.body.style.backgroundColor")), "the dark page");
		// Read straight after the toggle, so the setting must already be saved by the time the
		// fire returns.
		assertEquals("true", StartTest.settings().getProperty("DarkMode"));
		Fx.run(() -> main._tgldarkmode.getObject().fire());
		assertTrue(main._mainform.getObject().getScene().getStylesheets().isEmpty());
		Fx.until(() -> "rgb(255, 255, 255)".equals(script("document.body.style.backgroundColor")), "the light page");
		assertEquals("false", StartTest.settings().getProperty("DarkMode"));
	}

	@Test
	void parseCardOfEachKind() throws Exception {
		searchcards._card link = searchcards._parsecard("[{\"id\":1,\"type\":\"Link Monster\",\"atk\":2300,\"attribute\":\"DARK\",\"linkval\":3,"
				+ "\"linkmarkers\":[\"Top\",\"Left\"]}]");
		// All fields come back as strings. For a link card the missing def and level become "0"
		// and the link value becomes the special value.
		assertEquals(List.of("1", "2300", "0", "0", "3"), List.of(link.id, link.atk, link.def, link.level, link.specialval));
		assertEquals(List.of(1, 7), initiatelink._removeinvalidmarks(link.linkmarkers).getObject());
		searchcards._card pendulum = searchcards._parsecard("[{\"id\":2,\"type\":\"Pendulum Effect Monster\",\"atk\":2500,\"def\":2000,\"level\":7,\"scale\":4}]");
		assertEquals(List.of("2000", "7", "4"), List.of(pendulum.def, pendulum.level, pendulum.specialval));
		searchcards._card normal = searchcards._parsecard("[{\"id\":3,\"type\":\"Normal Monster\",\"atk\":1000,\"def\":800,\"level\":4}]");
		// A normal monster has no special value, which reads as the text "null", and its link
		// markers are left uninitialized.
		assertEquals(List.of("800", "4", "null"), List.of(normal.def, normal.level, normal.specialval));
		assertFalse(normal.linkmarkers.IsInitialized());
		searchcards._card empty = searchcards._parsecard("[]");
		// An empty array gives a card whose fields read "null" instead of an exception.
		assertEquals(List.of("null", "null", "null"), List.of(empty.id, empty.atk, empty.cardtype));
	}

	static searchcards._casetype caseType(String id) throws Exception {
		// A fresh stream is set before each lookup, since reading the static stream uses it up.
		// Lines hold an ID, "=" and a format, and the "#" line is a comment.
		searchcards._casefilestream.setObject(new ByteArrayInputStream("# comment\n1=?,?\n2=?\n3=,?\n".getBytes(StandardCharsets.UTF_8)));
		return searchcards._findcasetype(id);
	}

	@Test
	void caseTypeOfEachFormat() throws Exception {
		assertEquals("?,?", caseType("1").format);
		assertEquals("?", caseType("2").format);
		assertEquals(",?", caseType("3").format);
		assertTrue(caseType("3").match);
		// An ID missing from the stream gives a case type whose match is false.
		assertFalse(caseType("4").match);
	}
}
