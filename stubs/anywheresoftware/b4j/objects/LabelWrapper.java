// Stand-in for the B4J Label wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
	public void setFont(JFX.FontWrapper font) {
		getObject().setFont(font.getObject());
	}
}
