/*
 * Wraps one JavaFX DragEvent, which draganddrop._newevent builds fresh for each DragOver or
 * DragDropped call. A DragOver handler inspects the content types and accepts modes, and a
 * DragDropped handler reads the dragboard and reports completion.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;

/**
 * A drag over or drop on a target of draganddrop.
 */
public class dragevent extends B4AClass.ImplB4AClass{
public Common __c = null;
public DragEvent _event = null;
public String  _initialize(BA _ba,DragEvent _e) {
ba = _ba;
_event = _e;
return "";
}
public String[]  _getcontenttypes() throws Exception{
// A DataFormat can hold several identifiers, and every one of them goes into the flat array, not
// just the first.
return _event.getDragboard().getContentTypes().stream().flatMap(f -> f.getIdentifiers().stream()).toArray(String[]::new);
}
public dragboard  _getdragboard() throws Exception{
// A new wrapper is built on every call, around the same underlying Dragboard.
dragboard _db = new dragboard();
_db._initialize(ba,_event.getDragboard());
return _db;
}
/**
 * Accepting during DragOver is what lets the drop go ahead on this target.
 */
public String  _accepttransfermodes(TransferMode[] _modes) throws Exception{
_event.acceptTransferModes(_modes);
return "";
}
public String  _setdropcompleted(boolean _completed) throws Exception{
_event.setDropCompleted(_completed);
return "";
}
}
