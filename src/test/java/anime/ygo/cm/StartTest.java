/*
 * Checks the first start of the program that Fx.start launched: the title and tabs, the start-up
 * card named on the command line, the default settings file, and that changed settings come back
 * when AppStart runs again in the same JVM. @Order ranks the class and its tests. settings reads
 * the settings file as Java properties and is also used by SearchTest. The last test switches
 * every setting back before it ends.
 */
package anime.ygo.cm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.Form;
import javafx.scene.control.Tab;
import javafx.stage.Stage;

/** Start-up, the start-up card and the settings. */
@Order(1)
class StartTest {
	@BeforeAll
	static void start() throws Exception {
		Fx.start();
	}

	static Properties settings() throws Exception {
		Properties p = new Properties();
		// Loaded as key=value properties; a missing file gives FileNotFoundException.
		try (FileInputStream in = new FileInputStream(Fx.HOME.resolve("AYGO Java/Configs/Settings.aygo").toFile())) {
			p.load(in);
		}
		return p;
	}

	@Test
	@Order(1)
	void startShowsTheMainWindowWithItsTabs() throws Exception {
		// The title carries the running OS name, so the expected text is built from os.name to
		// match on any system.
		assertTrue(main._mainform.getTitle().contains(System.getProperty("os.name") + " | Java Edition | Version 1.8"));
		List<String> tabs = Fx.on(() -> main._tabpane1.getObject().getTabs().stream().map(Tab::getText).collect(Collectors.toList()));
		assertEquals(List.of("Card Maker", "Search Tool", "News Page", "Settings", "About"), tabs);
		assertFalse(Fx.on(() -> main._splashform.getObject().isShowing()));
		// Index 2 is "News Page" in the list above, the tab selected on start-up while
		// SwitchTabOnStartup is on, as it is by default.
		assertEquals(2, (int) Fx.on(() -> main._tabpane1.getObject().getSelectionModel().getSelectedIndex()));
	}

	@Test
	@Order(2)
	void startUpCardIsSearchedAndPutOnTheCard() throws Exception {
		// Waits for the same template tag and DEF that SearchTest expects for the card found by
		// searching "decode".
		Fx.until(() -> "7".equals(main._template.getTag()) && main._deftext.getText().equals("3"), "the start-up card");
		assertEquals("Decode Talker", main._search_txt.getText());
		assertEquals("2300", main._atktext.getText());
	}

	@Test
	@Order(3)
	void firstStartWritesTheDefaultSettings() throws Exception {
		Properties p = settings();
		assertEquals("true", p.getProperty("CheckUpdates"));
		assertEquals("true", p.getProperty("SwitchTabOnStartup"));
		assertEquals("false", p.getProperty("DarkMode"));
		assertEquals("false", p.getProperty("UseOldFont"));
		assertTrue(Fx.LIBRARY.toFile().isDirectory());
	}

	@Test
	@Order(4)
	void changedSettingsAreSavedAndReadBackOnTheNextStart() throws Exception {
		Fx.run(() -> {
			// Each fire flips a setting, turning the four defaults from the test above into their
			// opposites.
			main._chk_updates.getObject().fire();
			main._chk_newsonstartup.getObject().fire();
			main._tgldarkmode.getObject().fire();
			main._chk_useoldfont.getObject().fire();
		});
		Properties p = settings();
		assertEquals("false", p.getProperty("CheckUpdates"));
		assertEquals("false", p.getProperty("SwitchTabOnStartup"));
		assertEquals("true", p.getProperty("DarkMode"));
		assertEquals("true", p.getProperty("UseOldFont"));
		// the next start, in this JVM: the old window closes and AppStart runs again
		Fx.run(() -> {
			// A new Form on a new 876 by 573 stage is handed to _appstart, which reads the saved
			// settings as a fresh start does.
			main._mainform.Close();
			Form f = new Form();
			f.initWithStage(main.ba, new Stage(), 876, 573);
			main._appstart(f, new String[0]);
		});
		Fx.until(() -> main._mainform.getObject().isShowing(), "the main window");
		assertFalse(main._chk_updates.getChecked());
		assertFalse(main._chk_newsonstartup.getChecked());
		assertTrue(Fx.on(() -> main._tgldarkmode.getObject().isSelected()));
		assertTrue(main._chk_useoldfont.getChecked());
		// Index 0 is "Card Maker": with SwitchTabOnStartup off, start-up no longer moves to the
		// news tab.
		assertEquals(0, (int) Fx.on(() -> main._tabpane1.getObject().getSelectionModel().getSelectedIndex()));
		assertTrue(main._atklbl.getVisible());
		assertTrue(main._mainform.getObject().getScene().getStylesheets().get(0).endsWith("TabStyle.css"));
		Fx.run(() -> {
			// The same four fires put back the defaults, so tests that run later start from the
			// defaults; only UseOldFont is read back below.
			main._chk_updates.getObject().fire();
			main._chk_newsonstartup.getObject().fire();
			main._tgldarkmode.getObject().fire();
			main._chk_useoldfont.getObject().fire();
		});
		assertEquals("false", settings().getProperty("UseOldFont"));
	}
}
