// Stand-in for the B4J JFX object: colours, fonts, images, message boxes and the desktop's browser.
package anywheresoftware.b4j.objects;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class JFX {
	public static final ColorsClass Colors = new ColorsClass();
	public static final Object MSGBOX_WARNING = Alert.AlertType.WARNING;
	private static final HashMap<String, Font> fonts = new HashMap<>();

	public static class ColorsClass {
		/**
		 * This stub defines only five colours and no colour builders, unlike B4J, whose fx.Colors
		 * also has others such as Blue and Yellow and builds colours with ARGB and RGB.
		 */
		public final Paint White = Color.WHITE, Black = Color.BLACK, Red = Color.RED, Green = Color.GREEN, Transparent = Color.TRANSPARENT;
	}

	public static class PaintWrapper extends AbsObjectWrapper<Paint> {
	}

	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}

	public FontWrapper LoadFont(String dir, String file, double size) throws IOException {
		String key = new java.io.File(dir, file) + "@" + size;
		if (!fonts.containsKey(key))
			try (InputStream in = new FileInputStream(new java.io.File(dir, file))) {
				fonts.put(key, Font.loadFont(in, size));
			}
		return (FontWrapper) AbsObjectWrapper.ConvertToWrapper(new FontWrapper(), fonts.get(key));
	}

	public ImageViewWrapper.ImageWrapper LoadImage(String dir, String file) throws IOException {
		ImageViewWrapper.ImageWrapper img = new ImageViewWrapper.ImageWrapper();
		img.Initialize(dir, file);
		return img;
	}

	public ImageViewWrapper.ImageWrapper LoadImageSample(String dir, String file, double width, double height) throws IOException {
		try (InputStream in = new FileInputStream(new java.io.File(dir, file))) {
			return (ImageViewWrapper.ImageWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper.ImageWrapper(), new Image(in, width, height, true, true));
		}
	}

	/** Shows a modal message box; returns -1 for the positive button, -2 for the negative, -3 for cancel. */
	public int Msgbox2(Form owner, String message, String title, String positive, String cancel, String negative, Object icon) {
		Alert alert = new Alert((Alert.AlertType) icon, message);
		alert.initOwner(owner.getObject());
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.getButtonTypes().clear();
		ButtonType pos = new ButtonType(positive, ButtonData.YES), neg = new ButtonType(negative, ButtonData.NO),
				can = new ButtonType(cancel, ButtonData.CANCEL_CLOSE);
		for (ButtonType b : new ButtonType[] {pos, neg, can})
			if (!b.getText().isEmpty())
				alert.getButtonTypes().add(b);
		ButtonType answer = alert.showAndWait().orElse(can);
		return answer == pos ? -1 : answer == neg ? -2 : -3;
	}

	public void ShowExternalDocument(String uri) {
		FxBA.application.getHostServices().showDocument(uri);
	}
}
