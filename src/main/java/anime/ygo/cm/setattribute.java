package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;

/**
 * The seven attributes, 1 to 7 as the tags of att_earth to att_dark; attribute i is the image att_<name>.png.
 */
public class setattribute {
public static setattribute mostCurrent = new setattribute();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.setattribute", null);
static {
    ba.loadHtSubs(setattribute.class);
}
public static Common __c = null;
public static String[] _names = null;
public static Class<?> getObject() {
    return setattribute.class;
}
public static String _process_globals() throws Exception{
// The order sets the numbers 1 to 7: Earth is 1, Fire is 3, Dark is 7.
_names = new String[]{"Earth","Water","Fire","Light","Wind","Divine","Dark"};
return "";
}
public static String  _setdefaultattribute(int _i) throws Exception{
_applyattribute(_i);
return "";
}
public static String  _selectattribute(int _i) throws Exception{
// Only the user's choice is logged; _setdefaultattribute applies silently.
Common.Log("Attribute: "+_attributename(_i));
_applyattribute(_i);
return "";
}
public static String  _applyattribute(int _i) throws Exception{
main._attributeindex = _i;
main._attribicon.SetImage(_attributeimage(_i).getObject());
return "";
}
/**
 * The attribute for an attribute of the card database, such as "DARK"; an unknown one keeps the current attribute.
 */
public static int  _attributefor(String _apiattribute) throws Exception{
for (int _i = 0; _i < _names.length; _i++) {
// Case-insensitive, so "DARK" gives 7.
if (_names[_i].equalsIgnoreCase(_apiattribute)) return _i+1;
}
return main._attributeindex;
}
public static ImageViewWrapper.ImageWrapper  _attributeimage(int _i) throws Exception{
// Attributes are 1-based, so 3 loads att_fire.png. 0 or 8 throws ArrayIndexOutOfBoundsException.
return main._jfxhelper.LoadImage(Common.File.getDirAssets(),"att_"+_names[_i-1].toLowerCase()+".png");
}
public static String  _attributename(int _i) throws Exception{
return _names[_i-1];
}
}
