// Stand-in for the B4J node wrapper: position, size, tag and look of a JavaFX node, and its events.
package anywheresoftware.b4j.objects;

import java.util.function.Function;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.Pagination;
import javafx.scene.control.Slider;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Paint;
import javafx.scene.web.WebView;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
	}

	/**
	 * This stub exposes only X, Y and ClickCount, unlike B4J, whose MouseEvent also reports which
	 * buttons are pressed and can consume the event.
	 */
	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		public double getX() {
			return getObject().getX();
		}

		public double getY() {
			return getObject().getY();
		}

		public int getClickCount() {
			return getObject().getClickCount();
		}
	}

	/** Wires the node's events to the subs <eventName>_<event> that exist in the module of ba. */
	public static void addEvents(BA ba, Node n, String eventName) {
		String ev = eventName.toLowerCase();
		if (ev.isEmpty())
			return;
		Function<MouseEvent, MouseEventWrapper> wrap = e -> (MouseEventWrapper) ConvertToWrapper(new MouseEventWrapper(), e);
		if (ba.subExists(ev + "_mouseclicked"))
			n.setOnMouseClicked(e -> ba.raiseEvent(n, ev + "_mouseclicked", wrap.apply(e)));
		if (ba.subExists(ev + "_mousemoved"))
			n.setOnMouseMoved(e -> ba.raiseEvent(n, ev + "_mousemoved", wrap.apply(e)));
		if (ba.subExists(ev + "_mousepressed"))
			n.setOnMousePressed(e -> ba.raiseEvent(n, ev + "_mousepressed", wrap.apply(e)));
		if (ba.subExists(ev + "_mousereleased"))
			n.setOnMouseReleased(e -> ba.raiseEvent(n, ev + "_mousereleased", wrap.apply(e)));
		if (ba.subExists(ev + "_mousedragged"))
			n.setOnMouseDragged(e -> ba.raiseEvent(n, ev + "_mousedragged", wrap.apply(e)));
		if (n instanceof Region && ba.subExists(ev + "_resize")) {
			Region r = (Region) n;
			r.widthProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_resize", r.getWidth(), r.getHeight()));
			r.heightProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_resize", r.getWidth(), r.getHeight()));
		}
		if (n instanceof Button)
			((Button) n).setOnAction(e -> {
				ba.raiseEvent(n, ev + "_click");
				ba.raiseEvent(n, ev + "_action");
			});
		else if (n instanceof ToggleButton)
			((ToggleButton) n).selectedProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_selectedchange", b));
		else if (n instanceof CheckBox)
			((CheckBox) n).selectedProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_checkedchange", b));
		else if (n instanceof TextInputControl)
			((TextInputControl) n).textProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_textchanged", a, b));
		else if (n instanceof Slider)
			((Slider) n).valueProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_valuechange", b.doubleValue()));
		else if (n instanceof Pagination)
			((Pagination) n).currentPageIndexProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_pagechanged", b.intValue()));
		else if (n instanceof ChoiceBox) {
			ChoiceBox<?> cb = (ChoiceBox<?>) n;
			cb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> ba.raiseEvent(n, ev + "_selectedindexchanged",
					b.intValue(), b.intValue() < 0 ? null : cb.getItems().get(b.intValue())));
		} else if (n instanceof WebView) {
			WebView w = (WebView) n;
			w.getEngine().getLoadWorker().stateProperty().addListener((o, a, b) -> {
				if (b == javafx.concurrent.Worker.State.SUCCEEDED)
					ba.raiseEvent(n, ev + "_pagefinished", w.getEngine().getLocation());
			});
		}
	}

	public double getLeft() {
		return getObject().getLayoutX();
	}

	public void setLeft(double d) {
		getObject().setLayoutX(d);
	}

	public double getTop() {
		return getObject().getLayoutY();
	}

	public void setTop(double d) {
		getObject().setLayoutY(d);
	}

	public double getWidth() {
		Node n = getObject();
		if (n instanceof ImageView)
			return ((ImageView) n).getFitWidth();
		if (n instanceof Region && ((Region) n).getPrefWidth() >= 0)
			return ((Region) n).getPrefWidth();
		return n.getLayoutBounds().getWidth();
	}

	public double getHeight() {
		Node n = getObject();
		if (n instanceof ImageView)
			return ((ImageView) n).getFitHeight();
		if (n instanceof Region && ((Region) n).getPrefHeight() >= 0)
			return ((Region) n).getPrefHeight();
		return n.getLayoutBounds().getHeight();
	}

	public void setWidth(double w) {
		SetSize(w, getHeight());
	}

	public void setHeight(double h) {
		SetSize(getWidth(), h);
	}

	public void SetSize(double w, double h) {
		setSize(getObject(), w, h);
	}

	static void setSize(Node n, double w, double h) {
		if (n instanceof ImageView) {
			((ImageView) n).setFitWidth(w);
			((ImageView) n).setFitHeight(h);
		} else if (n instanceof Region)
			((Region) n).setPrefSize(w, h);
		else if (n instanceof WebView)
			((WebView) n).setPrefSize(w, h);
	}

	public boolean getVisible() {
		return getObject().isVisible();
	}

	public void setVisible(boolean b) {
		getObject().setVisible(b);
	}

	public void setEnabled(boolean b) {
		getObject().setDisable(!b);
	}

	public Object getTag() {
		return getObject().getProperties().get("tag");
	}

	public void setTag(Object tag) {
		getObject().getProperties().put("tag", tag);
	}

	public void setAlpha(double a) {
		getObject().setOpacity(a);
	}

	public void setStyle(String style) {
		getObject().setStyle(style);
	}

	public void setId(String id) {
		getObject().setId(id);
	}

	public List getStyleClasses() {
		List l = new List();
		l.setObject(getObject().getStyleClass());
		return l;
	}

	public String getText() {
		Node n = getObject();
		return n instanceof Labeled ? ((Labeled) n).getText() : ((TextInputControl) n).getText();
	}

	public void setText(String text) {
		Node n = getObject();
		if (n instanceof Labeled)
			((Labeled) n).setText(text);
		else
			((TextInputControl) n).setText(text);
	}

	public void RemoveNodeFromParent() {
		if (getObject().getParent() instanceof Pane)
			((Pane) getObject().getParent()).getChildren().remove(getObject());
	}

	public ImageViewWrapper.ImageWrapper Snapshot() {
		return Snapshot2(null);
	}

	public ImageViewWrapper.ImageWrapper Snapshot2(Paint fill) {
		SnapshotParameters p = new SnapshotParameters();
		if (fill != null)
			p.setFill(fill);
		// JavaFX does not bring hidden nodes up to date, so a node on a hidden tab is shown for the snapshot
		java.util.ArrayList<Node> hidden = new java.util.ArrayList<>();
		for (Node n = getObject(); n != null; n = n.getParent())
			if (!n.isVisible()) {
				hidden.add(n);
				n.setVisible(true);
			}
		try {
			return (ImageViewWrapper.ImageWrapper) ConvertToWrapper(new ImageViewWrapper.ImageWrapper(), getObject().snapshot(p, null));
		} finally {
			hidden.forEach(n -> n.setVisible(false));
		}
	}
}
