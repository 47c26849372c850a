// Stand-in for the B4J FileChooser wrapper.
package anywheresoftware.b4j.objects;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() {
		setObject(new FileChooser());
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	@SuppressWarnings("unchecked")
	public void SetExtensionFilter(String description, List extensions) {
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, extensions.getObject()));
	}

	/** Returns the chosen file's path, or "" when the chooser was cancelled. */
	public String ShowOpen(Form owner) {
		File f = getObject().showOpenDialog(owner.getObject());
		return f == null ? "" : f.getAbsolutePath();
	}
}
