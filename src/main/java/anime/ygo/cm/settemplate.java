package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;

/**
 * The card frames. Frame i (1 to 33) is the image card_i.png and the tag of the template list's card_i; 1 is the
 * default, 10 and 11 are Spell and Trap, 12 to 17 are Pendulum frames and 7 and 33 Link frames.
 */
public class settemplate {
public static settemplate mostCurrent = new settemplate();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.settemplate", null);
static {
    ba.loadHtSubs(settemplate.class);
}
public static Common __c = null;
public static int _currenttemplate = 0;
public static String[] _names = null;
public static Class<?> getObject() {
    return settemplate.class;
}
public static String _process_globals() throws Exception{
_currenttemplate = 1;
// Entry i-1 names frame i, so the order must follow the card_i.png numbering; for example, 13 is
// "Effect Pendulum".
_names = new String[]{"Normal","Effect","Ritual","Fusion","Synchro","Xyz","Link","Token","Dark Synchro","Spell","Trap",
"Normal Pendulum","Effect Pendulum","Ritual Pendulum","Fusion Pendulum","Synchro Pendulum","Xyz Pendulum",
"Obelisk","Slifer","Ra","Legendary Dragon","Skill","Normal (Anime)","Effect (Anime)","Ritual (Anime)","Fusion (Anime)",
"Synchro (Anime)","Xyz (Anime)","Spell (Anime)","Trap (Anime)","Dark Synchro (Anime)","Token (Anime)","Link (Anime)"};
return "";
}
public static String  _selecttemplate(int _i) throws Exception{
Common.Log("Template: "+_templatename(_i));
_applytemplate(_i);
return "";
}
/**
 * Puts frame i on the card and shows the parts that frame has: ATK/DEF, the pendulum scales or the link arrows.
 */
public static String  _applytemplate(int _i) throws Exception{
// Set first, because the label refresh below may depend on the current frame.
_currenttemplate = _i;
main._template.SetImage(main._jfxhelper.LoadImage(Common.File.getDirAssets(),"card_"+BA.NumberToString(_i)+".png").getObject());
// The tag is a string, so frame 13 is tagged "13", not the number 13.
main._template.setTag(BA.NumberToString(_i));
final boolean _pendulum = _ispendulum(_i);
main._redtext.setVisible(_pendulum);
main._redlbl.setVisible(_pendulum);
main._bluetext.setVisible(_pendulum);
main._bluelbl.setVisible(_pendulum);
main._grad.setVisible(_pendulum);
// Before _initlinks, _arrows is empty and this loop does nothing.
for (ImageViewWrapper _arrow : initiatelink._arrows) {
_arrow.setVisible(_islink(_i));
}
// Spell and Trap frames have no ATK/DEF; the change handlers clear them when the fields are hidden
final boolean _monster = !(_i==10 || _i==11 || _i==29 || _i==30);
main._atktext.setVisible(_monster);
main._deftext.setVisible(_monster);
// the DEF box changes between DEF and link rating, so the values are drawn again
main._refreshlabels(config._useoldfont);
return "";
}
public static String  _templatename(int _i) throws Exception{
return _names[_i-1];
}
/**
 * The frame for a card type of the card database, such as "XYZ Pendulum Effect Monster" or "Spell Card".
 */
public static int  _templatefortype(String _type) throws Exception{
// Order matters: Spell and Trap win over everything, and Link comes before Pendulum. Within each
// group XYZ, Synchro, Fusion and Ritual come before Normal. For example, "Synchro Pendulum Effect
// Monster" gives 16. Matching is case-sensitive.
if (_type.contains("Spell")) return 10;
if (_type.contains("Trap")) return 11;
if (_type.contains("Link")) return 7;
if (_type.contains("Pendulum")) {
if (_type.contains("XYZ")) return 17;
if (_type.contains("Synchro")) return 16;
if (_type.contains("Fusion")) return 15;
if (_type.contains("Ritual")) return 14;
if (_type.contains("Normal")) return 12;
return 13;
}
if (_type.contains("XYZ")) return 6;
if (_type.contains("Synchro")) return 5;
if (_type.contains("Fusion")) return 4;
if (_type.contains("Ritual")) return 3;
if (_type.contains("Token")) return 8;
if (_type.contains("Skill")) return 22;
if (_type.contains("Normal")) return 1;
// Anything not matched above, such as "Flip Effect Monster", gets the Effect frame.
return 2;
}
public static boolean  _ispendulum(int _i) throws Exception{
// 12 to 17 inclusive; no anime frame counts as Pendulum.
return _i>=12 && _i<=17;
}
public static boolean  _islink(int _i) throws Exception{
return _i==7 || _i==33;
}
/**
 * Wide frames hold the link rating in the DEF box.
 */
public static boolean  _iswide(int _i) throws Exception{
// Only the two link frames are wide.
return _islink(_i);
}
}
