// Stand-in for the B4J Form: a JavaFX Stage whose scene root is an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form extends AbsObjectWrapper<Stage> {
	private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

	public void Initialize(BA ba, String eventName, double width, double height) {
		// The event name is ignored in this stub, so the form raises no events, unlike B4J, whose
		// Form raises events such as CloseRequest and Closed.
		initWithStage(ba, new Stage(), width, height);
	}

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		rootPane.setObject(new AnchorPane());
		stage.setScene(new Scene(rootPane.getObject(), width, height));
		setObject(stage);
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void SetFormStyle(String style) {
		getObject().initStyle(StageStyle.valueOf(style));
	}

	public void SetOwner(Form owner) {
		getObject().initOwner(owner.getObject());
	}

	public void setResizable(boolean b) {
		getObject().setResizable(b);
	}

	public void setBackColor(Paint p) {
		getObject().getScene().setFill(p);
		rootPane.getObject().setBackground(new Background(new BackgroundFill(p, null, null)));
	}

	public String getTitle() {
		return getObject().getTitle() == null ? "" : getObject().getTitle();
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	public void setWindowWidth(double w) {
		getObject().setWidth(w);
	}

	public List getStylesheets() {
		List l = new List();
		l.setObject(getObject().getScene().getStylesheets());
		return l;
	}

	public void Show() {
		getObject().show();
	}

	public void Close() {
		getObject().close();
	}
}
