package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import javafx.scene.input.TransferMode;

/**
 * The transfer modes of drag and drop: what a drop target accepts, and what a drag from the program offers.
 */
public class transfermode {
public static transfermode mostCurrent = new transfermode();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.transfermode", null);
static {
    ba.loadHtSubs(transfermode.class);
}
public static Common __c = null;
/**
 * The mode used must also be one the drag source offers, so a source offering only MOVE is not
 * accepted.
 */
public static TransferMode[] _acceptmode = null;
public static TransferMode[] _copymode = null;
public static Class<?> getObject() {
    return transfermode.class;
}
public static String _process_globals() throws Exception{
// a drop is copied or linked, never moved, so a dragged file stays where it was
_acceptmode = new TransferMode[]{TransferMode.COPY,TransferMode.LINK};
// A drag started by the program offers copy only.
_copymode = new TransferMode[]{TransferMode.COPY};
return "";
}
}
