// Stand-in for the B4J ProgressIndicator / ProgressBar wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressIndicator;

public class ProgressIndicatorWrapper extends NodeWrapper<ProgressIndicator> {
	public void setProgress(double p) {
		getObject().setProgress(p);
	}
}
