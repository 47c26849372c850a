// Stand-in for the B4J ScrollPane wrapper: LoadLayout fills its inner pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;

public class ScrollPaneWrapper extends NodeWrapper<ScrollPane> {
	public void LoadLayout(BA ba, String layout, double width, double height) throws Exception {
		Pane inner = new Pane();
		inner.setPrefSize(width, height);
		PaneWrapper.load(ba, inner, layout);
		getObject().setContent(inner);
	}
}
