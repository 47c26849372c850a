// Stand-in for the B4J text input wrappers.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
