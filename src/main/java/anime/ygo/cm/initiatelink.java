package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;

/**
 * The eight link arrows, 0 to 7 clockwise from the upper left; each arrow's tag holds whether it is on.
 */
public class initiatelink {
public static initiatelink mostCurrent = new initiatelink();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.initiatelink", null);
static {
    ba.loadHtSubs(initiatelink.class);
}
public static Common __c = null;
public static ImageViewWrapper[] _arrows = null;
public static String[] _markernames = null;
public static Class<?> getObject() {
    return initiatelink.class;
}
public static String _process_globals() throws Exception{
// Empty until _initlinks, so _resetarrows and the arrow loop in settemplate do nothing before
// then.
_arrows = new ImageViewWrapper[0];
_markernames = new String[]{"Top-Left","Top","Top-Right","Right","Bottom-Right","Bottom","Bottom-Left","Left"};
return "";
}
/**
 * Paints each arrow as its tag says; the arrows show on link frames only.
 */
public static String  _initlinks() throws Exception{
// The order must match _markernames: index 0 is Top-Left, going clockwise to 7, Left.
_arrows = new ImageViewWrapper[]{main._link_ul,main._link_u,main._link_ur,main._link_r,main._link_br,main._link_b,main._link_bl,main._link_l};
for (int _i = 0; _i < _arrows.length; _i++) {
_paintarrow(_i,BA.ObjectToBoolean(_arrows[_i].getTag()));
_arrows[_i].setVisible(settemplate._islink(settemplate._currenttemplate));
}
return "";
}
public static String  _togglelink(int _i,boolean _on) throws Exception{
_paintarrow(_i,_on);
return "";
}
public static String  _paintarrow(int _i,boolean _on) throws Exception{
_arrows[_i].SetImage(main._jfxhelper.LoadImage(Common.File.getDirAssets(),_on ? "arrow_on.png" : "arrow_off.png").getObject());
// The tag is the only on/off state; _initlinks and the click toggle both read it back.
_arrows[_i].setTag(_on);
return "";
}
public static String  _resetarrows() throws Exception{
for (int _i = 0; _i < _arrows.length; _i++) {
_paintarrow(_i,Common.False);
}
return "";
}
/**
 * Turns the card database's marker names into arrow indices; names that are no marker are dropped.
 */
public static List  _removeinvalidmarks(List _marks) throws Exception{
List _result = new List();
_result.Initialize();
for (int _i = 0; _i < _marks.getSize(); _i++) {
// Matching is exact and case-sensitive, so "Top-Right" gives 2 and "top-right" is dropped. A
// repeated name is added each time.
int _index = java.util.Arrays.asList(_markernames).indexOf(BA.ObjectToString(_marks.Get(_i)));
if (_index>-1) {
_result.Add((Object)(_index));
}
}
return _result;
}
}
