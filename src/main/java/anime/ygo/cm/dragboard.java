/*
 * Wraps the JavaFX Dragboard of one drag event, which dragevent._getdragboard passes in through
 * _initialize, and exposes its content to the program in its own types. Each get method matches a
 * has method, and a caller checks the has method first so that it reads only content the drag
 * carries.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ImageViewWrapper;

import javafx.scene.input.Dragboard;

/**
 * What a drag carries: an image, files (as paths) or a URL.
 */
public class dragboard extends B4AClass.ImplB4AClass{
public Common __c = null;
public Dragboard _board = null;
/**
 * Must run before any other method, since each of them reads _board.
 */
public String  _initialize(BA _ba,Dragboard _db) throws Exception{
ba = _ba;
_board = _db;
return "";
}
public boolean  _hasimage() throws Exception{
return _board.hasImage();
}
public ImageViewWrapper.ImageWrapper  _getimage() throws Exception{
// ConvertToWrapper puts the raw JavaFX Image inside the ImageWrapper type that the program's
// modules work with.
return (ImageViewWrapper.ImageWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper.ImageWrapper(),_board.getImage());
}
public boolean  _hasfiles() throws Exception{
return _board.hasFiles();
}
public List  _getfiles() throws Exception{
List _files = new List();
_files.Initialize();
// Each File becomes its absolute path string, so a dropped "b.png" arrives as the full path from
// the filesystem root.
for (java.io.File _f : _board.getFiles()) {
_files.Add((Object)(_f.getAbsolutePath()));
}
return _files;
}
public boolean  _hasurl() throws Exception{
return _board.hasUrl();
}
public String  _geturl() throws Exception{
return _board.getUrl();
}
}
