// Stand-in for the B4X cross-platform view, with the XUI colour constants and the font wrapper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.text.Font;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	public static class XUI {
		public final int Color_Black = 0xFF000000;
	}

	public static class B4XFont extends AbsObjectWrapper<Font> {
	}
}
