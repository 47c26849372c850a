// Stand-in for the B4J ListView wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
}
