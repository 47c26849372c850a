// Stand-in for the B4J Slider wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Slider;

public class SliderWrapper extends NodeWrapper<Slider> {
	public void setValue(double v) {
		getObject().setValue(v);
	}
}
