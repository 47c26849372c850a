// Stand-in for the toast library: a short-lived message window over its owner form, with an optional title.
package anywheresoftware.giuseppe.salvi.toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import javafx.animation.PauseTransition;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.TextAlignment;
import javafx.stage.Popup;
import javafx.stage.Window;
import javafx.util.Duration;

public class ToastMessageShowWrapper {
	public static final int TOAST_CENTER = 0, TOAST_TOP = 1, TOAST_BOTTOM = 2;
	private Form owner;
	private double duration = 2, iconSize = 32;
	private int location = TOAST_CENTER, textLocation;
	private Color messageColor = Color.WHITE, titleColor = Color.WHITE;

	public void Initialize(BA ba, String eventName) {
	}

	public void setToastNotificationOwner(Form owner) {
		this.owner = owner;
	}

	public void ToastIconSize32x32() {
		iconSize = 32;
	}

	public void setToastDuration(double seconds) {
		duration = seconds;
	}

	/** 0 left, 1 centre, 2 right. */
	public void setToastTextLocation(int i) {
		textLocation = i;
	}

	public void setToastLocation(int i) {
		location = i;
	}

	public void setToastMessageColor(Color c) {
		messageColor = c;
	}

	public void setToastTitleColor(Color c) {
		titleColor = c;
	}

	public void ToastShow(String text) {
		ToastShow2("", text);
	}

	public void ToastShow2(String title, String text) {
		VBox box = new VBox(6);
		box.setPadding(new Insets(12, 12 + iconSize / 2, 12, 12 + iconSize / 2));
		box.setAlignment(new Pos[] {Pos.CENTER_LEFT, Pos.CENTER, Pos.CENTER_RIGHT}[textLocation]);
		box.setStyle("-fx-background-color: rgba(40,40,40,0.9); -fx-background-radius: 10;");
		if (!title.isEmpty()) {
			Label t = new Label(title);
			t.setFont(Font.font(null, FontWeight.BOLD, 16));
			t.setTextFill(titleColor);
			box.getChildren().add(t);
		}
		Label m = new Label(text);
		m.setTextFill(messageColor);
		m.setTextAlignment(TextAlignment.values()[textLocation]);
		box.getChildren().add(m);
		Popup popup = new Popup();
		popup.getContent().add(box);
		Window w = owner.getObject();
		popup.show(w);
		popup.setX(w.getX() + (w.getWidth() - box.getWidth()) / 2);
		popup.setY(w.getY() + new double[] {(w.getHeight() - box.getHeight()) / 2, 40, w.getHeight() - box.getHeight() - 40}[location]);
		PauseTransition wait = new PauseTransition(Duration.seconds(duration));
		wait.setOnFinished(e -> popup.hide());
		wait.play();
	}
}
