/*
 * Tests deck import, the card gallery, drag and drop and the card-resize window, all against the
 * shared main form. start() writes a deck file with comment and section lines, repeated ids and an
 * id with no card, which the import and deck-reading tests use. The gallery tests first copy
 * images into the library. The drag-over and drop tests fire synthetic DragEvents at the card's
 * nodes. One test drags the search art to a label with real pointer moves.
 */
package anime.ygo.cm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.ImageViewWrapper;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Pagination;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Deck import, card gallery, drag and drop and the card-resize window. */
class DeckGalleryDragTest {
	static final Path DECK = Paths.get("target", "test deck.ydk").toAbsolutePath();

	@BeforeAll
	static void start() throws Exception {
		Fx.start();
		// 46986414 appears twice, 1861629 appears in both the main and side sections, and 12345678
		// appears once.
		Files.writeString(DECK, "#created by a test\n#main\n46986414\n46986414\n12345678\n1861629\n#extra\n!side\n1861629\n");
	}

	@Test
	void deckImportExportsEachCardIntoTheDecksFolder() throws Exception {
		Path folder = Fx.LIBRARY.resolve("test deck.ydk");
		Fx.later(() -> main._btnimportydk.getObject().fire());
		Fx.choose("Choose YGOPRO Deck File", DECK.toString());
		Fx.until(() -> export._running, "the import to start");
		Fx.until(() -> !export._running, "the import to end");
		// The four distinct ids give only two files: 12345678 produces none, and each repeated id
		// is saved once.
		assertEquals(List.of("1861629.png", "46986414.png"), List.of(folder.toFile().list()).stream().sorted().toList());
		// reading past the last card ends the import
		assertEquals("Import YGOPRO Deck", main._btnimportydk.getText());
		// The progress bar reads 1.0 after the import.
		assertEquals(1.0, (double) Fx.on(() -> main._progbar.getObject().getProgress()));
		// a card with no art on the server and a card that cannot be saved are passed over
		Path second = DECK.resolveSibling("second deck.ydk");
		Files.writeString(second, "70781052\n46986414\n1861629\n");
		// A directory with the card's file name makes saving that card fail.
		Files.createDirectories(Fx.LIBRARY.resolve("second deck.ydk").resolve("46986414.png"));
		Fx.later(() -> main._btnimportydk.getObject().fire());
		Fx.choose("Choose YGOPRO Deck File", second.toString());
		Fx.until(() -> export._running, "the second import to start");
		Fx.until(() -> !export._running, "the second import to end");
		// The import still reaches the last card and saves it.
		assertTrue(Files.isRegularFile(Fx.LIBRARY.resolve("second deck.ydk").resolve("1861629.png")));
	}

	@Test
	void readDeckFileDropsSectionLinesAndRepeats() throws Exception {
		// Ids come back in first-seen order, with lines starting with # or ! dropped and repeats
		// removed.
		assertEquals(List.of("46986414", "12345678", "1861629"), export._readdeckfile(DECK.toString()).getObject());
	}

	static Stage gallery() throws Exception {
		// Finds the showing Stage whose title starts with "Card Gallery". String.valueOf turns a
		// null title into "null", so startsWith never sees null.
		return Fx.on(() -> (Stage) Window.getWindows().stream().filter(w -> w.isShowing() && w instanceof Stage
				&& String.valueOf(((Stage) w).getTitle()).startsWith("Card Gallery")).findFirst().orElse(null));
	}

	static void libraryImages() throws Exception {
		// The subfolder is not a regular file, so it must not become a gallery page.
		Files.createDirectories(Fx.LIBRARY.resolve("a folder"));
		// Two copies of one frame image are saved under names that sort before the numbered card
		// files.
		for (String name : new String[] {"00a.png", "00b.png"})
			Files.copy(Paths.get("src/main/resources/Files/card_2.png"), Fx.LIBRARY.resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	void galleryPagesThroughTheLibraryImages() throws Exception {
		libraryImages();
		Fx.run(() -> main._button1_action());
		Stage g = gallery();
		assertEquals("Card Gallery | 00a.png", g.getTitle());
		Pagination pager = Fx.on(() -> (Pagination) g.getScene().getRoot().lookup(".pagination"));
		// Only regular files are counted, matching one page per image and leaving out "a folder".
		long files = Files.list(Fx.LIBRARY).filter(Files::isRegularFile).count();
		assertEquals(files, (long) pager.getPageCount());
		// The page's image view carries the file name in its "tag" property.
		assertEquals("00a.png", Fx.on(() -> pager.lookup(".image-view").getProperties().get("tag")));
		Fx.run(() -> pager.setCurrentPageIndex(1));
		assertEquals("Card Gallery | 00b.png", g.getTitle());
		assertTrue(Fx.shows("Open Library Folder"));
		Fx.run(g::close);
	}

	@Test
	void gallerySizeBandsAndEmptyLibrary() throws Exception {
		libraryImages();
		cardgallery g = new cardgallery();
		Fx.run(() -> {
			g._initialize(main.ba, main._mainform, 650, 500);
			g._show();
		});
		ImageViewWrapper img = new ImageViewWrapper();
		img.setObject((ImageView) g._cardpager.getPanes().Get(0));
		// Each row is {pager width, pager height, expected image width, expected image height}.
		// Every expected height is 1.4575 times the width, for example 400 gives 583 and 600 gives
		// 874.5.
		double[][] bands = {{250, 400, 100, 145.75}, {500, 400, 800 / 3.0, 800 / 3.0 * 1.4575}, {900, 400, 400, 583}, {1200, 1200, 600, 874.5}};
		for (double[] b : bands) {
			Fx.run(() -> g._cardpager_resize(b[0], b[1]));
			assertEquals(b[2], img.getWidth(), 0.001);
			assertEquals(b[3], img.getHeight(), 0.001);
		}
		Fx.run(() -> g.form.Close());
		String home = System.getProperty("user.home");
		Path empty = Files.createTempDirectory("home");
		// user.home points at an empty temp home that holds only the library folder, so the
		// gallery finds no images; the finally block restores it.
		Files.createDirectories(empty.resolve("AYGO Java/Card Library"));
		System.setProperty("user.home", empty.toString());
		try {
			cardgallery e = new cardgallery();
			Fx.run(() -> e._initialize(main.ba, main._mainform, 650, 500));
			// With no images _loadcardimages returns false, and the pager gets no panes.
			assertFalse(Fx.on(() -> e._loadcardimages()));
			assertEquals(0, e._cardpager.getPanes().getSize());
			assertEquals("Open Library Folder", e._btnshowfolder.getText());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	/**
	 * Builds a DRAG_OVER event with the given content, fires it at the target, and reports whether
	 * a handler accepted it.
	 */
	static boolean over(Node target, Map<DataFormat, Object> content) throws Exception {
		DragEvent e = Fx.drag(DragEvent.DRAG_OVER, content);
		Fx.run(() -> target.fireEvent(e));
		return e.isAccepted();
	}

	@Test
	void dragOverAcceptsImagesJpgAndPngFilesAndUrls() throws Exception {
		Node template = main._template.getObject();
		// A file list with a PNG among other files is accepted, as is a JPG on its own, while a
		// lone GIF is refused.
		assertTrue(over(template, Map.of(DataFormat.FILES, List.of(new File("a.txt"), new File("b.png")))));
		assertTrue(over(template, Map.of(DataFormat.FILES, List.of(new File("a.jpg")))));
		assertFalse(over(template, Map.of(DataFormat.FILES, List.of(new File("a.gif")))));
		// A URL whose path ends in .png is accepted despite the query string, while an HTML page
		// is refused.
		assertTrue(over(main._cardimage.getObject(), Map.of(DataFormat.URL, "https://example.org/a.png?size=2")));
		assertFalse(over(main._addicon.getObject(), Map.of(DataFormat.URL, "https://example.org/page.html")));
		assertTrue(over(main._addicon.getObject(), Map.of(DataFormat.IMAGE, new Image(new File(Fx.ART + "1861629.jpg").toURI().toString()))));
	}

	@Test
	void droppingAFileOrAnImagePutsItOnTheCard() throws Exception {
		Fx.run(() -> main._addicon.setVisible(true));
		DragEvent file = Fx.drag(DragEvent.DRAG_DROPPED, Map.of(DataFormat.FILES, List.of(new File(Fx.ART + "16178681.jpg"))));
		Fx.run(() -> main._addicon.getObject().fireEvent(file));
		// The handler marks the drop completed, the 480-pixel art replaces the card image, and the
		// add icon hides.
		assertTrue(file.isDropCompleted());
		assertEquals(480, main._cardimage.GetImage().getWidth());
		assertFalse(main._addicon.getVisible());
		Image web = new Image(new File(Fx.ART + "1861629.jpg").toURI().toString());
		Fx.run(() -> main._cardimage.getObject().fireEvent(Fx.drag(DragEvent.DRAG_DROPPED, Map.of(DataFormat.IMAGE, web))));
		// A dropped image is put on the card as the same object, not a copy.
		assertSame(web, main._cardimage.GetImage().getObject());
	}

	@Test
	void draggingTheSearchArtCarriesItsImage() throws Exception {
		SearchTest.find("jinzo", "77585513");
		Node art = main._search_cardimg.getObject(), label = main._search_info_label.getObject();
		Image[] dropped = new Image[1];
		Fx.run(() -> {
			// Tab 1 is selected so that the search art is on screen and can be dragged.
			main._tabpane1.setSelectedIndex(1);
			// The label becomes a drop target for this test only: it accepts COPY and stores the
			// dragboard image it receives.
			label.setOnDragOver(e -> e.acceptTransferModes(TransferMode.COPY));
			label.setOnDragDropped(e -> dropped[0] = e.getDragboard().getImage());
		});
		// Both points are converted to screen coordinates, because the pointer is moved across the
		// screen.
		Point2D from = Fx.on(() -> art.localToScreen(100, 100)), to = Fx.on(() -> label.localToScreen(50, 50));
		Fx.xdotool("mousemove", "" + (int) from.getX(), "" + (int) from.getY(), "mousedown", "1");
		// The pointer moves in ten equal steps from start to end, step 5 being the midpoint, so
		// there is motion for a drag to start.
		for (int i = 1; i <= 10; i++)
			Fx.xdotool("mousemove", "" + (int) (from.getX() + (to.getX() - from.getX()) * i / 10), "" + (int) (from.getY() + (to.getY() - from.getY()) * i / 10));
		Fx.xdotool("mouseup", "1");
		Fx.until(() -> dropped[0] != null, "the drop");
		// The dropped image has the width of the search art, showing that the drag carried that
		// image.
		assertEquals(main._search_cardimg.GetImage().getWidth(), dropped[0].getWidth());
	}

	@Test
	void cardResizeWindowIsAChildOfTheMainForm() throws Exception {
		editcardimage e = new editcardimage();
		Fx.run(() -> e._initialize(main.ba, main._mainform));
		// The resize window is owned by the main form.
		assertSame(main._mainform.getObject(), e._form.getObject().getOwner());
		// Its scene is 382 by 418 pixels.
		assertEquals(382, e._form.getObject().getScene().getWidth());
		assertEquals(418, e._form.getObject().getScene().getHeight());
	}
}
