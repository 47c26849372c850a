/*
 * Holds the application's settings as static state: a map mirrored by four boolean flags that
 * _process_globals defaults. _applysettings copies map values into the flags, falling back to the
 * same defaults for absent keys, and sets three of them on controls in main. _collectsettings goes
 * the other way and also records the library path. _savesettings collects and then writes the map
 * to AYGO Java/Configs/Settings.aygo under the desktop. _resetsettings overwrites the map with
 * defaults, writes it and reapplies it.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class config extends Object{

public static config mostCurrent = new config();

/**
 * One BA for the whole module, created when the class loads, with no instance as its target.
 */
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.config", null);

static {
    ba.loadHtSubs(config.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {
        ba.raiseEvent2(null, true, "SHELL", false);
        ba.raiseEvent2(null, true, "CREATE", true, "anime.ygo.cm.config", ba);
    }
}

public static Common __c = null;
public static JFX _jfx = null;
/**
 * Filled with the keys CheckUpdates, SwitchTabOnStartup, DarkMode, UseOldFont and LibraryLocation
 * by _collectsettings and _resetsettings.
 */
public static Map _settings = null;
public static boolean _checkupdates = false;
public static boolean _switchtabonstartup = false;
public static boolean _darkmode = false;
public static boolean _useoldfont = false;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static export _export = null;
public static settemplate _settemplate = null;
public static setattribute _setattribute = null;
public static searchcards _searchcards = null;
public static initiatelink _initiatelink = null;
public static reporting _reporting = null;
public static setlevel _setlevel = null;
public static transfermode _transfermode = null;
public static httputils2service _httputils2service = null;

public static Class<?> getObject() {
    return config.class;
}

public static String _process_globals() throws Exception {

_jfx = new JFX();

_settings = new Map();

_checkupdates = anywheresoftware.b4a.keywords.Common.True;

_switchtabonstartup = anywheresoftware.b4a.keywords.Common.True;

_darkmode = anywheresoftware.b4a.keywords.Common.False;

_useoldfont = anywheresoftware.b4a.keywords.Common.False;

return "";
}
public static String  _applysettings() throws Exception{

// GetDefault keeps an absent key from clearing a flag; for example, a map without CheckUpdates
// yields true.
_checkupdates = BA.ObjectToBoolean(_settings.GetDefault((Object)("CheckUpdates"),(Object)(anywheresoftware.b4a.keywords.Common.True)));

_switchtabonstartup = BA.ObjectToBoolean(_settings.GetDefault((Object)("SwitchTabOnStartup"),(Object)(anywheresoftware.b4a.keywords.Common.True)));

_darkmode = BA.ObjectToBoolean(_settings.GetDefault((Object)("DarkMode"),(Object)(anywheresoftware.b4a.keywords.Common.False)));

_useoldfont = BA.ObjectToBoolean(_settings.GetDefault((Object)("UseOldFont"),(Object)(anywheresoftware.b4a.keywords.Common.False)));

// Every flag is read before a control is set, because a control's change handler saves all the flags.
_main._chk_updates.setChecked(_checkupdates);

_main._chk_newsonstartup.setChecked(_switchtabonstartup);

// UseOldFont is read into its flag above, but no control here is set from it.
_main._tgldarkmode.setSelected(_darkmode);

return "";
}
public static String  _collectsettings() throws Exception{

_settings.Put((Object)("CheckUpdates"),(Object)(_checkupdates));

_settings.Put((Object)("SwitchTabOnStartup"),(Object)(_switchtabonstartup));

// LibraryLocation is rebuilt from the desktop path on every collect rather than kept in a flag.
_settings.Put((Object)("LibraryLocation"),(Object)((_main._desktoppath())+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"));

_settings.Put((Object)("DarkMode"),(Object)(_darkmode));

_settings.Put((Object)("UseOldFont"),(Object)(_useoldfont));

return "";
}
public static String  _readversion() throws Exception{

// Returns the whole of version.txt from the assets folder as one string.
if (true) return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"version.txt");

return "";
}
public static String  _resetsettings() throws Exception{

// These are the same defaults _process_globals sets, written straight into the map.
_settings.Put((Object)("CheckUpdates"),(Object)(anywheresoftware.b4a.keywords.Common.True));

_settings.Put((Object)("SwitchTabOnStartup"),(Object)(anywheresoftware.b4a.keywords.Common.True));

_settings.Put((Object)("DarkMode"),(Object)(anywheresoftware.b4a.keywords.Common.False));

_settings.Put((Object)("UseOldFont"),(Object)(anywheresoftware.b4a.keywords.Common.False));

_settings.Put((Object)("LibraryLocation"),(Object)((_main._desktoppath())+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"));

// settings file lives below the desktop folder
anywheresoftware.b4a.keywords.Common.File.WriteMap(_main._desktoppath(),"AYGO Java"+_main._fileseparator()+"Configs"+_main._fileseparator()+"Settings.aygo",_settings);

// Applied after writing, so the flags and controls match the file just written.
_applysettings();

return "";
}
public static String  _savesettings() throws Exception{

// Collecting first makes the written file hold the current flag values rather than older map
// entries.
_collectsettings();

// This is the same relative path _resetsettings writes: desktop/AYGO Java/Configs/Settings.aygo.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_main._desktoppath(),"AYGO Java"+_main._fileseparator()+"Configs"+_main._fileseparator()+"Settings.aygo",_settings);

return "";
}
}
