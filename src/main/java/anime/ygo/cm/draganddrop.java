package anime.ygo.cm;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;

/**
 * Drag and drop on JavaFX nodes. A drag source raises <event>_DragDetected, a drop target <event>_DragOver and
 * <event>_DragDropped with a dragevent, all in the module of the BA given to _initialize.
 */
public class draganddrop extends B4AClass.ImplB4AClass{
public Common __c = null;
public Node _dragsource = null;
public String  _initialize(BA _ba,Object _targetmodule) throws Exception{
ba = _ba;
return "";
}
public String  _adddragsource(NodeWrapper.ConcreteNodeWrapper _node,String _eventname) throws Exception{
final Node _n = _node.getObject();
_n.setOnDragDetected(e -> {
// Set before the event is raised, so a DragDetected handler can call _startdrag; _startdrag always
// starts from the node whose drag was detected last.
_dragsource = _n;
ba.raiseEvent(_n,_eventname+"_DragDetected",AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(),e));
});
return "";
}
public String  _adddroptarget(NodeWrapper.ConcreteNodeWrapper _node,String _eventname) throws Exception{
final Node _n = _node.getObject();
_n.setOnDragOver(e -> ba.raiseEvent(_n,_eventname+"_DragOver",_newevent(e)));
_n.setOnDragDropped(e -> ba.raiseEvent(_n,_eventname+"_DragDropped",_newevent(e)));
return "";
}
public dragevent  _newevent(DragEvent _e) {
dragevent _event = new dragevent();
_event._initialize(ba,_e);
return _event;
}
/**
 * Starts a drag from the node whose drag was just detected, carrying the data under the given types; an image
 * with no type goes as an image.
 */
public String  _startdrag(TransferMode[] _modes,String[] _types,Object[] _data) throws Exception{
ClipboardContent _content = new ClipboardContent();
for (int _i = 0; _i < _data.length; _i++) {
// _types must be at least as long as _data. An Image with an empty type goes in as an image; an
// Image with a type goes under that type like any other value.
if (_data[_i] instanceof Image && _types[_i].equals("")) {
_content.putImage((Image) _data[_i]);
}else {
// A registered type is reused, because JavaFX throws on new DataFormat for an identifier that
// already exists.
DataFormat _format = DataFormat.lookupMimeType(_types[_i]);
_content.put(_format == null ? new DataFormat(_types[_i]) : _format,_data[_i]);
}
}
// Only valid after a drag has been detected. Until then _dragsource is null.
_dragsource.startDragAndDrop(_modes).setContent(_content);
return "";
}
}
