package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;

/**
 * Draws the level row: level stars (type index 0) line up from the right, negative level stars (1) and rank
 * stars (2) from the left.
 */
public class setlevel {
public static setlevel mostCurrent = new setlevel();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.setlevel", null);
static {
    ba.loadHtSubs(setlevel.class);
}
public static Common __c = null;
public static String[] _starfiles = null;
public static int _starsize = 0;
public static Class<?> getObject() {
    return setlevel.class;
}
public static String _process_globals() throws Exception{
_starfiles = new String[]{"star_level.png","star_negative.png","star_rank.png"};
_starsize = 24;
return "";
}
public static String  _setlevel(int _level) throws Exception{
// _cardtypeindex (0 to 2) picks the star image and, below, the side the stars start from.
Image _star = main._jfxhelper.LoadImage(Common.File.getDirAssets(),_starfiles[main._cardtypeindex]).getObject();
Canvas _row = new Canvas(400,30);
GraphicsContext _g = _row.getGraphicsContext2D();
// Level 3 gives x = 296, 272, 248 for level stars (filling 248..320), and x = 32, 56, 80 for the
// other kinds (filling 32..104).
for (int _i = 0; _i < _level; _i++) {
// 32 to 320 leaves room for twelve stars left of the attribute icon
double _x = main._cardtypeindex==0 ? 320-(_i+1)*_starsize : 32+_i*_starsize;
// Each star is drawn 20 px square, inset 2 px in its 24 px cell, in a row 30 high.
_g.drawImage(_star,_x+2,5,_starsize-4,_starsize-4);
}
SnapshotParameters _p = new SnapshotParameters();
// A transparent fill keeps empty cells see-through; level 0 gives a fully transparent row.
_p.setFill(Color.TRANSPARENT);
main._levelimage.SetImage(_row.snapshot(_p,null));
return "";
}
/**
 * Draws the level of the searched card: rank stars for an Xyz card, level stars for the others.
 */
public static String  _writelevel(int _level) throws Exception{
// The type handlers set _cardtypeindex, which _setlevel reads, so they must run first. The match
// is on upper-case "XYZ".
if (searchcards._currentcard.cardtype.contains("XYZ")) {
main._type_xyz_mouseclicked(null);
}else {
main._type_norm_mouseclicked(null);
}
_setlevel(_level);
return "";
}
}
