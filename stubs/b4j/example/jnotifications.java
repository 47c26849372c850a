// Stand-in for the jNotifications class: a small window in a corner of the screen with a title, a message and an
// image, shown for a time; a click raises <event>_Action with the mouse event.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.animation.FadeTransition;
import javafx.animation.PauseTransition;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class jnotifications {
	private Form form;
	private final Label title = new Label(), message = new Label();
	private final ImageView image = new ImageView();
	private HBox box;
	private double offsetX, offsetY, speed = 1;
	private int duration = 5;

	public void _initialize(BA ba, Object module, String eventName, Form owner) {
		form = new Form();
		form.Initialize(ba, eventName, 300, 90);
		form.SetFormStyle(StageStyle.UNDECORATED.name());
		form.SetOwner(owner);
		title.setFont(Font.font(null, FontWeight.BOLD, 14));
		title.setWrapText(true);
		message.setWrapText(true);
		box = new HBox(10, image, new VBox(6, title, message));
		box.setPadding(new Insets(10));
		box.setOnMouseClicked(e -> ba.raiseEvent(this, eventName + "_action", AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e)));
		form.getRootPane().AddNode(box, 0, 0, 300, 90);
		form.getObject().widthProperty().addListener((o, a, b) -> box.setPrefWidth(b.doubleValue()));
	}

	public Form _form() {
		return form;
	}

	public void _setoffset(double x, double y) {
		offsetX = x;
		offsetY = y;
	}

	public void _settitle(String s) {
		title.setText(s);
	}

	public void _setmessage(String s) {
		message.setText(s);
	}

	public void _setimage(ImageViewWrapper.ImageWrapper img) {
		image.setImage(img.getObject());
	}

	public void _setspeedmultiplier(float f) {
		speed = f;
	}

	/** Seconds the notification stays. */
	public void _setduration(int seconds) {
		duration = seconds;
	}

	public void _setbackcolor(JFX.PaintWrapper p) {
		form.setBackColor(p.getObject());
	}

	public void _setmessagecolor(Paint p) {
		message.setTextFill(p);
	}

	public void _settitlecolor(Paint p) {
		title.setTextFill(p);
	}

	/** Shows the window in the lower right corner of the screen, fading in at the speed set. */
	public void _show() {
		Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		form.getObject().setX(screen.getMaxX() - form.getObject().getWidth() - offsetX);
		form.getObject().setY(screen.getMaxY() - 90 - offsetY);
		box.setOpacity(0);
		form.Show();
		FadeTransition fade = new FadeTransition(Duration.millis(400 / speed), box);
		fade.setToValue(1);
		fade.play();
		PauseTransition wait = new PauseTransition(Duration.seconds(duration));
		wait.setOnFinished(e -> _hide());
		wait.play();
	}

	public void _hide() {
		form.getObject().hide();
	}
}
