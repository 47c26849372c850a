// Stand-in for the B4J TabPane wrapper: LoadLayout adds a tab holding the layout.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.AnchorPane;

public class TabPaneWrapper extends NodeWrapper<TabPane> {
	/**
	 * Returns nothing in this stub, unlike B4J, whose LoadLayout returns the new TabPage.
	 */
	public void LoadLayout(BA ba, String layout, String title) throws Exception {
		AnchorPane page = new AnchorPane();
		PaneWrapper.load(ba, page, layout);
		getObject().getTabs().add(new Tab(title, page));
	}

	public void setSelectedIndex(int i) {
		getObject().getSelectionModel().select(i);
	}
}
