// Stand-in for the B4J Button and ToggleButton wrappers.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ToggleButton;

public class ButtonWrapper extends NodeWrapper<ButtonBase> {
	public static class ToggleButtonWrapper extends NodeWrapper<ToggleButton> {
		public void setSelected(boolean b) {
			getObject().setSelected(b);
		}
	}
}
