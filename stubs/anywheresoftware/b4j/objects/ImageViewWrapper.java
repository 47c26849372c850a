// Stand-in for the B4J ImageView wrapper and its Image wrapper.
package anywheresoftware.b4j.objects;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {

	public static class ImageWrapper extends AbsObjectWrapper<Image> {
		public void Initialize(String dir, String file) throws IOException {
			try (InputStream in = new FileInputStream(new java.io.File(dir, file))) {
				setObject(new Image(in));
			}
		}

		public double getWidth() {
			return getObject().getWidth();
		}

		public double getHeight() {
			return getObject().getHeight();
		}

		/** Writes the image as PNG. */
		public void WriteToStream(OutputStream out) throws IOException {
			ImageIO.write(SwingFXUtils.fromFXImage(getObject(), null), "png", out);
		}
	}

	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView());
		addEvents(ba, getObject(), eventName);
	}

	public void SetImage(Image image) {
		getObject().setImage(image);
	}

	public ImageWrapper GetImage() {
		return (ImageWrapper) ConvertToWrapper(new ImageWrapper(), getObject().getImage());
	}
}
