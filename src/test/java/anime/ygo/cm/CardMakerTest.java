/*
 * Drives the Card Maker tab of the shared main form through mouse clicks, text changes and button
 * fires. After each action the tests check tags, visibility, label text and sampled pixel colours.
 * frameKinds instead calls the settemplate mapping methods directly. All tests act on the same
 * form, started once in start(), so tests that depend on a frame click that frame first.
 */
package anime.ygo.cm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.ImageViewWrapper;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/** The Card Maker tab, driven through the handlers its layouts wire. */
class CardMakerTest {
	@BeforeAll
	static void start() throws Exception {
		Fx.start();
	}

	/**
	 * Reflection maps a frame number to the static field _card_<i> of main, so frame(13)
	 * single-clicks _card_13.
	 */
	static void frame(int i) throws Exception {
		Fx.mouse(((ImageViewWrapper) main.class.getField("_card_" + i).get(null)).getObject(), MouseEvent.MOUSE_CLICKED, 1);
	}

	/**
	 * Sampling one pixel lets the tests compare images that were loaded separately but show the
	 * same asset.
	 */
	static Color pixel(ImageViewWrapper v, int x, int y) throws Exception {
		return Fx.on(() -> v.GetImage().getObject().getPixelReader().getColor(x, y));
	}

	@Test
	void hoveringAndClickingAFramePutsItOnTheCard() throws Exception {
		Fx.mouse(main._card_13.getObject(), MouseEvent.MOUSE_MOVED, 0);
		// Hovering shows the very same Image object in the preview, and names[12] gives the label
		// "Effect Pendulum".
		assertSame(main._card_13.GetImage().getObject(), main._tempcardprev.GetImage().getObject());
		assertEquals("Effect Pendulum", main._tempcardlbl.getText());
		frame(13);
		assertEquals("13", main._template.getTag());
		// _applytemplate loads a fresh image from the assets, so pixels are compared instead of
		// objects.
		assertEquals(pixel(main._card_13, 1, 1), pixel(main._template, 1, 1));
		// Frame 13 lies in the pendulum range 12 to 17, so the scales show and the link arrows
		// stay hidden.
		assertTrue(main._redtext.getVisible() && main._bluelbl.getVisible());
		assertFalse(main._link_u.getVisible());
		// Frame 7 is a Link frame, so the arrows appear and the pendulum parts are hidden.
		frame(7);
		assertTrue(main._link_u.getVisible());
		assertFalse(main._redtext.getVisible());
		frame(1);
		assertFalse(main._link_u.getVisible() || main._bluetext.getVisible());
		// Spell and Trap frames show no ATK/DEF; a monster frame draws them again
		Fx.run(() -> {
			main._atktext.setText("2400");
			main._deftext.setText("1500");
		});
		// Frame 30 is one of the four non-monster frames (10, 11, 29, 30), so ATK and DEF are
		// hidden and their drawn images cleared.
		frame(30);
		assertNull(Fx.on(() -> main._attacktextimage.GetImage().getObject()));
		assertNull(Fx.on(() -> main._defensetextimage.GetImage().getObject()));
		frame(2);
		assertNotNull(Fx.on(() -> main._attacktextimage.GetImage().getObject()));
		assertNotNull(Fx.on(() -> main._defensetextimage.GetImage().getObject()));
	}

	@Test
	void frameKinds() throws Exception {
		// Checks both ends of the pendulum range and the first frame past it.
		assertTrue(settemplate._ispendulum(12) && settemplate._ispendulum(17) && !settemplate._ispendulum(18));
		assertTrue(settemplate._islink(7) && settemplate._iswide(33) && !settemplate._iswide(6));
		assertEquals(10, settemplate._templatefortype("Spell Card"));
		assertEquals(11, settemplate._templatefortype("Trap Card"));
		// "Pendulum" is tested before "XYZ", so this type maps to 17 and not 6.
		assertEquals(17, settemplate._templatefortype("XYZ Pendulum Effect Monster"));
		assertEquals(6, settemplate._templatefortype("XYZ Monster"));
		assertEquals(1, settemplate._templatefortype("Normal Monster"));
		// "Flip Effect Monster" matches none of the keywords and falls through to the default
		// frame 2.
		assertEquals(2, settemplate._templatefortype("Flip Effect Monster"));
	}

	@Test
	void hoveringAndClickingAnAttributePutsItOnTheCard() throws Exception {
		Fx.mouse(main._att_fire.getObject(), MouseEvent.MOUSE_MOVED, 0);
		assertEquals("Fire", main._bloblbl.getText());
		assertEquals(pixel(main._att_fire, 1, 1), pixel(main._colourblob, 1, 1));
		Fx.mouse(main._att_fire.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		// Fire is the third entry of the attribute names, so its index is 3.
		assertEquals(3, main._attributeindex);
		assertEquals(pixel(main._att_fire, 1, 1), pixel(main._attribicon, 1, 1));
	}

	@Test
	void levelStarsOfEachKindAndSide() throws Exception {
		Fx.mouse(main._type_norm.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		Fx.run(() -> main._levelslider.setValue(3));
		// level stars fill 248..320 from the right
		assertEquals(pixel(main._type_norm, 5, 5), pixel(main._levelimage, 250 + 12, 15));
		assertEquals(0, pixel(main._levelimage, 248 - 12, 15).getOpacity());
		Fx.mouse(main._type_neg.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		// negative and rank stars fill 32..104 from the left
		assertEquals(pixel(main._type_neg, 5, 5), pixel(main._levelimage, 32 + 12, 15));
		// Three stars end at 32 + 3*24 = 104, so x = 116 lies beyond them and is transparent.
		assertEquals(0, pixel(main._levelimage, 104 + 12, 15).getOpacity());
		Fx.mouse(main._type_xyz.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		// Rank stars also fill from the left: the third sits at 80 + 2 = 82 to 102, so x = 92
		// falls inside it.
		assertEquals(pixel(main._type_xyz, 5, 5), pixel(main._levelimage, 80 + 12, 15));
		Fx.run(() -> main._levelslider.setValue(0));
		// A level of 0 leaves the row empty, so the same pixel becomes transparent.
		assertEquals(0, pixel(main._levelimage, 80 + 12, 15).getOpacity());
	}

	@Test
	void atkAndDefAreDrawnAndLimitedInLength() throws Exception {
		frame(1);
		Fx.run(() -> main._atktext.setText("2500"));
		Image drawn = Fx.on(() -> main._attacktextimage.GetImage().getObject());
		assertNotNull(drawn);
		Fx.run(() -> main._atktext.setText("25000"));
		// A five-character ATK is not kept, and the field holds its previous "2500".
		assertEquals("2500", main._atktext.getText());
		Fx.run(() -> main._deftext.setText("1200"));
		assertEquals("1200", main._deftext.getText());
		frame(7);
		Fx.run(() -> main._deftext.setText("123"));
		// On a Link frame the DEF field holds the link rating: a three-character value ends with
		// the field empty, while a single digit is kept.
		assertEquals("", main._deftext.getText());
		Fx.run(() -> main._deftext.setText("3"));
		assertEquals("3", main._deftext.getText());
		// old font: plain labels instead of the drawn text, and back
		Fx.run(() -> main._chk_useoldfont.getObject().fire());
		assertTrue(main._atklbl.getVisible());
		assertEquals("2500", main._atklbl.getText());
		assertNull(Fx.on(() -> main._attacktextimage.GetImage().getObject()));
		Fx.run(() -> main._chk_useoldfont.getObject().fire());
		assertFalse(main._atklbl.getVisible());
		assertNotNull(Fx.on(() -> main._attacktextimage.GetImage().getObject()));
	}

	@Test
	void pendulumScalesTakeTwoCharacters() throws Exception {
		// Frame 12 is a pendulum frame, which makes the scale fields visible.
		frame(12);
		Fx.run(() -> main._redtext.setText("12"));
		Fx.run(() -> main._redtext.setText("123"));
		// "123" is not taken, so the label keeps the two-character "12".
		assertEquals("12", main._redlbl.getText());
		Fx.run(() -> main._bluetext.setText("8"));
		assertEquals("8", main._bluelbl.getText());
	}

	@Test
	void clickingALinkArrowTurnsItOnAndOff() throws Exception {
		frame(7);
		// Index 1 is the upper arrow, _link_u. Turning it off first makes the next click turn it
		// on, whatever an earlier test left.
		Fx.run(() -> initiatelink._paintarrow(1, false));
		Fx.mouse(main._link_u.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		assertEquals(true, main._link_u.getTag());
		// The on and off arrow images are told apart by the colour of one pixel.
		assertEquals(pixel(main._link_u, 1, 1), Color.web("#e02020"));
		Fx.mouse(main._link_u.getObject(), MouseEvent.MOUSE_CLICKED, 1);
		assertEquals(false, main._link_u.getTag());
		assertEquals(pixel(main._link_u, 1, 1), Color.web("#404040"));
	}

	@Test
	void addIconOpensTheImageChooser() throws Exception {
		Fx.run(() -> main._addicon.setVisible(true));
		Fx.later(() -> Fx.mouse(main._addicon.getObject(), MouseEvent.MOUSE_PRESSED, 1));
		Fx.choose("Choose an image", Fx.ART + "16178681.jpg");
		// The chosen art is 480 pixels wide, so this width shows it has reached the card.
		Fx.until(() -> main._cardimage.GetImage().getWidth() == 480, "the chosen art");
		assertFalse(main._addicon.getVisible());
		// double-clicking the art and cancelling leaves the card as it was
		Image before = main._cardimage.GetImage().getObject();
		Fx.later(() -> Fx.mouse(main._cardimage.getObject(), MouseEvent.MOUSE_CLICKED, 2));
		// A null choice cancels the chooser.
		Fx.choose("Choose an image", null);
		// The wait gives any handler time to act before the test checks that the art is unchanged.
		Thread.sleep(1000);
		assertSame(before, Fx.on(() -> main._cardimage.GetImage().getObject()));
	}

	@Test
	void exportWritesTheCardAndAsksBeforeOverwriting() throws Exception {
		File f = Fx.LIBRARY.resolve("my card.png").toFile();
		// Deleting the file first makes the first export a plain write, with no overwrite
		// question.
		f.delete();
		Fx.run(() -> {
			main._exporttype.setSelectedIndex(0);
			main._exporttext.setText("my card");
			main._exportbutton.getObject().fire();
		});
		// A height of 583 confirms the file holds the exported card.
		assertEquals(583, Fx.on(() -> new Image(f.toURI().toString()).getHeight()));
		assertTrue(Fx.shows("Card successfully exported into your Card Library."));
		FileTime old = FileTime.fromMillis(1000);
		// A fixed old timestamp marks the file, so any later rewrite shows up as a changed time.
		Files.setLastModifiedTime(f.toPath(), old);
		Fx.later(() -> main._exportbutton.getObject().fire());
		Fx.answer("No");
		Fx.until(() -> Fx.shows("Export has been cancelled by user."), "the cancel message");
		// Answering "No" leaves the file untouched, so its time still matches.
		assertEquals(old, Files.getLastModifiedTime(f.toPath()));
		Fx.later(() -> main._exportbutton.getObject().fire());
		Fx.answer("Yes");
		Fx.until(() -> !old.equals(Files.getLastModifiedTime(f.toPath())), "the overwritten file");
	}
}
