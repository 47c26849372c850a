package anime.ygo.cm;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Imports a deck file one card per timer tick. State is static, so only one import runs at a time.
 */
public class export {
public static export mostCurrent = new export();
public static BA ba;
static {
		ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.export", null); 
		ba.loadHtSubs(export.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "anime.ygo.cm.export", ba);
		}
    }

public static Common __c = null;
public static JFX _jfx = null;
public static Timer _exporttimer = null;
public static String _filepath = "";
public static int _index = 0;
public static List _decklist = null;
public static int _total = 0;
public static boolean _running = false;
public static long _starttime = 0L;
public static long _endtime = 0L;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static anime.ygo.cm.main _main = null;
public static anime.ygo.cm.config _config = null;
public static anime.ygo.cm.settemplate _settemplate = null;
public static anime.ygo.cm.setattribute _setattribute = null;
public static anime.ygo.cm.searchcards _searchcards = null;
public static anime.ygo.cm.initiatelink _initiatelink = null;
public static anime.ygo.cm.reporting _reporting = null;
public static anime.ygo.cm.setlevel _setlevel = null;
public static anime.ygo.cm.transfermode _transfermode = null;
public static anime.ygo.cm.httputils2service _httputils2service = null;
public static Class<?> getObject() {
    return export.class;
}
public static String  _startdeckimport(String _deckpath) throws Exception{
_filepath = _deckpath;
// The 500 ms interval is the pause between cards. Each tick turns the timer off, and it is turned
// back on once the card is saved into the deck folder, fails to be saved or is skipped.
_exporttimer.Initialize(ba,"exportTimer",(long) (500));
// make sure the deck's folder exists inside the card library
if (__c.File.IsDirectory(_main._desktoppath(),_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator()+__c.File.GetName(_filepath)) == false) { 
__c.File.MakeDir(_main._desktoppath(),_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator()+__c.File.GetName(_filepath));
 };
// _decklist and _exporttimer must already exist, which _process_globals ensures.
_decklist.Initialize2(_readdeckfile(_filepath));
// _total is the count after filtering, so progress shows unique card lines and not raw file lines.
_total = _decklist.getSize();
_index = (int) (0);
_starttime = __c.DateTime.getNow();
_running = __c.True;
_exporttimer.setEnabled(__c.True);
return "";
}
public static List  _readdeckfile(String _filename) throws Exception{
File.TextReaderWrapper _textreader = null;
String _line = "";
String _card = "";
List _cards = null;
int _kept = 0;
int _removed = 0;
_textreader = new File.TextReaderWrapper();
// The full path is split into parent folder and file name, as OpenInput expects.
_textreader.Initialize((java.io.InputStream)(__c.File.OpenInput(__c.File.GetFileParent(_filename),__c.File.GetName(_filename)).getObject()));
_line = "";
_card = "";
_cards = new List();
_cards.Initialize();
_kept = (int) (0);
_removed = (int) (0);
_line = _textreader.ReadLine();
while (_line!= null) {
// keep card lines only once; section lines (# and !) and repeats are counted as removed
if (__c.Not(_line.contains("#")) && __c.Not(_line.contains("!")) && _cards.IndexOf(_line)==-1) { 
_cards.Add((Object)(_line));
_kept = (int) (_kept+1);
 }else {
_removed = (int) (_removed+1);
 };
_line = _textreader.ReadLine();
 }
;
_textreader.Close();
// The "duplicates" count also includes the skipped section lines.
__c.Log("Cards in Deck: "+BA.NumberToString(_kept)+", there were "+BA.NumberToString(_removed)+" duplicates, which were removed from the list.");
return _cards;
}
public static String  _saveexportedcard(boolean _fromsearch,String _deckfolder) throws Exception{
File.OutputStreamWrapper _out = null;
int _result = 0;
// a deck import passes its deck folder; a manual export passes no folder or "n"
boolean _todeckfolder = _deckfolder != null && _deckfolder.equals("n")==__c.False;
// The overwrite prompt appears only for a manual export (not from search, no deck folder or "n") when
// the file already exists.
if (__c.File.Exists(_main._desktoppath()+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator(),_main._exporttext.getText()+_main._selectedexporttype.toLowerCase()) && _fromsearch==__c.False && __c.Not(_todeckfolder)) { 
_result = _jfx.Msgbox2(_main._mainform,_main._exporttext.getText()+_main._selectedexporttype.toLowerCase()+" already exists."+"\n"+"Would you like to overwrite it?","Warning!","Yes","No","",_jfx.MSGBOX_WARNING);
// -1 is the positive ("Yes") response
if (_result == -1) { 
__c.Log("Saving changes...");
try { _out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(_main._desktoppath()+"/AYGO Java/Card Library/",_main._exporttext.getText()+_main._selectedexporttype.toLowerCase(),__c.False);
_main._pane1.Snapshot().WriteToStream((java.io.OutputStream)(_out.getObject()));
_out.Close();
_main._showtoast("Card successfully exported into your Card Library.",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.White),"Success!",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Green),(double) (1.5));
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
if (_out != null && _out.IsInitialized()) { 
_out.Close();};
__c.Log(__c.LastException(ba).getMessage());
_main._showtoast("An error occured while trying to export your card."+"\n"+__c.LastException(ba).getMessage(),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Red),"Error",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Red),(double) (1.5));
 };
 }else {
__c.Log("Export cancelled by user...");
_main._showtoast("Export has been cancelled by user.",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.White),"Error",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Red),(double) (1));
 };
 }else {
__c.Log("Saving changes...");
// Search exports are named after the current card id, not the export text box.
try { if (_fromsearch==__c.True) { 
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(_main._desktoppath()+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator(),_searchcards._currentcard.id+_main._selectedexporttype.toLowerCase(),__c.False);
_main._pane1.Snapshot().WriteToStream((java.io.OutputStream)(_out.getObject()));
_out.Close();
 }else if(_todeckfolder) { 
_out = new File.OutputStreamWrapper();
// Deck imports write into the deck folder, which _startdeckimport created from
// the deck file's name.
_out = __c.File.OpenOutput(_main._desktoppath()+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator()+_deckfolder+_main._fileseparator(),_searchcards._currentcard.id+_main._selectedexporttype.toLowerCase(),__c.False);
_main._pane1.Snapshot().WriteToStream((java.io.OutputStream)(_out.getObject()));
_out.Close();
// The timer is restarted here, or in the catch below when the save fails, so the deck import moves
// on only after a card has been dealt with.
_exporttimer.setEnabled(__c.True);
 }else {
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(_main._desktoppath()+_main._fileseparator()+"AYGO Java"+_main._fileseparator()+"Card Library"+_main._fileseparator(),_main._exporttext.getText()+_main._selectedexporttype.toLowerCase(),__c.False);
_main._pane1.Snapshot().WriteToStream((java.io.OutputStream)(_out.getObject()));
_out.Close();
_main._showtoast("Card successfully exported into your Card Library.",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.White),"Success!",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Green),(double) (1.5));
 };
 } 
       catch (Exception e50) {
			ba.setLastException(e50);
if (_out != null && _out.IsInitialized()) { 
_out.Close();};
// a deck import goes on with its next card
if (_todeckfolder) { 
_exporttimer.setEnabled(__c.True);};
__c.Log(__c.LastException(ba).getMessage());
_main._showtoast("An error occured while trying to export your card."+"\n"+__c.LastException(ba).getMessage(),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Red),"Error",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Red),(double) (1.5));
 };
 };
return "";
}
public static String  _exporttimer_tick() throws Exception{
// The timer is switched off first so that a slow search cannot overlap the next tick.
try { _exporttimer.setEnabled(__c.False);
// If _startsearch returns false, the card is skipped and the timer restarted.
if (_searchcards._startsearch(BA.ObjectToString(_decklist.Get(_index)))==__c.True) { 
_index = (int) (_index+1);
_main._btnimportydk.setText(BA.NumberToString(_index)+"/"+BA.NumberToString(_total)+" Completed.");
// The cast to double avoids integer division. For example, 3 of 40 cards gives 0.075.
_main._progbar.setProgress((double) _index/_total);
 }else {
_index = (int) (_index+1);
_exporttimer.setEnabled(__c.True);
 };
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
// reading past the end of DeckList lands here and finishes the export
_exporttimer.setEnabled(__c.False);
_main._btnimportydk.setText("Import YGOPRO Deck");
_endtime = __c.DateTime.getNow();
// The period's hours and minutes are counted into the logged seconds.
dateutils._period _period = dateutils._periodbetween(_starttime,_endtime);
__c.Log("YDK Export Complete. Time taken: "+BA.NumberToString((_period.Hours*60+_period.Minutes)*60+_period.Seconds)+" seconds.");
// _running is cleared only on this path, when the import ends.
_running = __c.False;
 };
return "";
}
public static String  _process_globals() throws Exception{
_jfx = new JFX();
_exporttimer = new Timer();
_filepath = "";
_index = 0;
_decklist = new List();
_total = 0;
_running = __c.False;
_starttime = 0L;
_endtime = 0L;
return "";
}
}
