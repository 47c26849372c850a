/*
 * Looks up a card by ID or name through a card database web API and fills the editor form from the
 * result. _startsearch queues two downloads, a search and a case file, and _jobdone handles each
 * finished job by its name. It stores the case file stream, parses the search JSON with
 * _parsecard, which queues the art download, and, when the art arrives, writes the card info and
 * image to the main form. During an export, _showcard then applies template, attribute, values,
 * level and link arrows. _currentcard and _casefilestream carry state between these separate
 * callbacks.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class searchcards {
	public static searchcards mostCurrent = new searchcards();
    public static Class<?> getObject() {
	    return searchcards.class;
	}
	
		/**
		 * Result of a case file lookup: match false with an empty format means the card ID had no
		 * entry.
		 */
		public static class _casetype{
		public boolean IsInitialized;
public boolean match;
public String format;

public void Initialize() {
IsInitialized = true;
match = false;
format = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}public static class _card{
		public boolean IsInitialized;
/**
 * All values are kept as text, as read from the JSON; level becomes a number only inside
 * _showcard.
 */
public String id;
public String atk;
public String def;
public String level;
public String attribute;
public String cardtype;
public String specialval;
public anywheresoftware.b4a.objects.collections.List linkmarkers;

public void Initialize() {
IsInitialized = true;
id = "";
atk = "";
def = "";
level = "";
attribute = "";
cardtype = "";
specialval = "";
linkmarkers = new anywheresoftware.b4a.objects.collections.List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.searchcards", null);
static {
		ba.loadHtSubs(searchcards.class);
		// The SHELL and CREATE events are raised here only when the BA class name ends in ShellBA.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "anime.ygo.cm.searchcards", ba);
		}
	}
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _jfx = null;
public static String _temptext = "";
public static String _spacedquery = "";
public static String _underscoredquery = "";
public static String _searchurl = "";
public static String _imageurl = "";
/**
 * Card from the most recent parse; the CardArt branch of _jobdone reads it after the art has
 * downloaded.
 */
public static searchcards._card _currentcard = null;
public static String _jsontext = "";
/**
 * Holds the CaseFile response from its job until _findcasetype reads it.
 */
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _casefilestream = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static anime.ygo.cm.main _main = null;
public static anime.ygo.cm.config _config = null;
public static anime.ygo.cm.export _export = null;
public static anime.ygo.cm.settemplate _settemplate = null;
public static anime.ygo.cm.setattribute _setattribute = null;
public static anime.ygo.cm.initiatelink _initiatelink = null;
public static anime.ygo.cm.reporting _reporting = null;
public static anime.ygo.cm.setlevel _setlevel = null;
public static anime.ygo.cm.transfermode _transfermode = null;
public static anime.ygo.cm.httputils2service _httputils2service = null;
/**
 * Reads the case file line by line and returns a match with the text after the first "=" for the
 * first key equal to the card ID. It returns no match when no key matches, the stream ends, or
 * reading throws.
 */
public static searchcards._casetype  _findcasetype(String _caseid) throws Exception{
String _currkey = "";
String _currval = "";
String _currline = "";
File.TextReaderWrapper _reader = null;
int _pos = 0;
try {
_reader = new File.TextReaderWrapper();
_reader.Initialize((java.io.InputStream)(searchcards._casefilestream.getObject()));
_currline = _reader.ReadLine();
// each line is "id=format"; lines starting with # are comments
while (_currline!= null) {
// a line with no "=" is skipped like a comment
if (_currline.startsWith("#") || anywheresoftware.b4a.keywords.Common.Not(_currline.contains("="))) { 
_currline = _reader.ReadLine();
continue;
 };
// For the line "1234=?,?", pos is 4, so the key is "1234" and the value is "?,?"; a value that
// itself contains "=" stays whole.
_pos = _currline.indexOf("=");
_currkey = _currline.substring((int) (0),_pos);
_currval = _currline.substring((int) (_pos+1));
if (_currkey.equals(_caseid)) { 
if (true) return _createcasetype(true,_currval);
 }else {
_currline = _reader.ReadLine();
 };
 }
;
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.Log(BA.ObjectToString(Common.LastException(ba)));
 };
if (true) return _createcasetype(false,"");
return null;
}
/**
 * Builds a card that keeps every argument as given; _parsecard uses it for results and for the
 * error card.
 */
public static searchcards._card  _createcard(String _id,String _atk,String _def,String _lvl,String _attr,String _type,String _spv,anywheresoftware.b4a.objects.collections.List _linkmarkers) throws Exception{
searchcards._card _cardobj = null;
_cardobj = new searchcards._card();
_cardobj.Initialize();
_cardobj.id = _id;
_cardobj.atk = _atk;
_cardobj.def = _def;
_cardobj.level = _lvl;
_cardobj.attribute = _attr;
_cardobj.cardtype = _type;
_cardobj.specialval = _spv;
_cardobj.linkmarkers = _linkmarkers;
if (true) return _cardobj;
return null;
}
/**
 * Pairs the match flag with its format text so that _findcasetype has one return value.
 */
public static searchcards._casetype  _createcasetype(boolean _match,String _format) throws Exception{
searchcards._casetype _caseobj = null;
_caseobj = new searchcards._casetype();
_caseobj.Initialize();
_caseobj.match = _match;
_caseobj.format = _format;
if (true) return _caseobj;
return null;
}
/**
 * Resets module state; _currentcard is created here but is initialized only when _startsearch
 * runs.
 */
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_temptext = "";
_spacedquery = "";
_underscoredquery = "";
_searchurl = "";
_imageurl = "";
_currentcard = new searchcards._card();
_jsontext = "";
_casefilestream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
return "";
}
/**
 * Called for every httpjob whose target is this module; the job name decides which result it
 * carries.
 */
public static String  _jobdone(anime.ygo.cm.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success));
if (_job._success) { 
// The index of the matching name selects the branch: 0 CaseFile, 1 Search, 2 CardArt; any other
// name does nothing.
final int switchVar1 = BA.switchObjectToInt(_job._jobname,"CaseFile","Search","CardArt");
switch (switchVar1) {
case 0:
// The stream is stored, not read, so _findcasetype later depends on this job having finished
// first. The previous search's stream is closed before it is replaced.
if (_casefilestream.IsInitialized()) { 
_casefilestream.Close();};
_casefilestream = _job._getinputstream();
 break;
case 1:
_jsontext = _job._getstring();
// _parsecard itself queues the "CardArt" download, so the image always follows a successful search.
_currentcard = _parsecard(_jsontext);
anywheresoftware.b4a.keywords.Common.Log(_job._getstring());
 break;
case 2:
// Shows the fields of the card parsed from the Search job, which ran before this art download was
// queued.
main._search_info_label.setText("Card Info:\nID: "+_currentcard.id+"\n"+"ATK: "+_currentcard.atk+"\n"+"DEF: "+_currentcard.def+"\n"+"Level: "+_currentcard.level+"\n"+"Attribute: "+_currentcard.attribute+"\n"+"Type: "+_currentcard.cardtype+"\n"+"Special Value: "+_currentcard.specialval);
main._search_cardimg.SetImage(_job._getbitmap().getObject());
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(main._search_cardimg.GetImage().getWidth())+"x"+BA.NumberToString(main._search_cardimg.getHeight()));
if (export._running) { 
_showcard(_currentcard);};
 break;
}
;
 }else {
if (export._running) { 
// A failed search or art download advances the export; a failed case file download leaves the
// export waiting for the art.
final int switchVar2 = BA.switchObjectToInt(_job._jobname,"Search","CardArt");
switch (switchVar2) {
case 0: case 1:
// the tick has counted the card already; a failed search or art download lets the export go on
main._btnimportydk.setText(BA.NumberToString(export._index)+"/"+BA.NumberToString(export._total)+" Completed.");
main._progbar.setProgress(export._index/(double)export._total);
export._exporttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
 };
// Each job is released once handled, whether it succeeded or failed.
_job._release();
return "";
}
/**
 * Parses the search response, queues the art download for the card's ID, and builds a card whose
 * branch depends on whether link markers exist. It logs the special value and markers.
 */
public static searchcards._card  _parsecard(String _crd) throws Exception{
String _atk = "";
String _def = "";
String _lvl = "";
String _spv = "";
anywheresoftware.b4a.objects.collections.List _linkmarks = null;
String _id = "";
String _attr = "";
String _ctype = "";
searchcards._card _error = new searchcards._card();
_error.Initialize();
try { JSONParser _jp = new JSONParser();
_jp.Initialize(_crd);
// The response must be a JSON array at its root; otherwise the parser throws and the catch returns
// the error card.
BA.IterableList _root = _jp.NextArray();
anime.ygo.cm.httpjob _job = new anime.ygo.cm.httpjob();
_job._initialize(ba,"CardArt",searchcards.getObject());
Map _item = new Map();
{
final int limit66 = (int) (_root.getSize()-1);
// Each element overwrites the same locals, so when several cards match, the fields and image come
// from the last one.
for (int _i = 0; _i <= limit66; _i++) {
_item.setObject((Map.MyMap)(_root.Get(_i)));
_atk = BA.ObjectToString(_item.Get((Object)("atk")));
_def = BA.ObjectToString(_item.Get((Object)("def")));
_lvl = BA.ObjectToString(_item.Get((Object)("level")));
_spv = "";
_linkmarks = new anywheresoftware.b4a.objects.collections.List();
// When an item has no linkmarkers key, the wrapper holds nothing and is not initialized, which
// routes the card to the non-link branch below.
_linkmarks.setObject((java.util.List)(_item.Get((Object)("linkmarkers"))));
_id = BA.ObjectToString(_item.Get((Object)("id")));
_attr = BA.ObjectToString(_item.Get((Object)("attribute")));
_ctype = BA.ObjectToString(_item.Get((Object)("type")));
 }
};
_imageurl = "https://storage.googleapis.com/ygoprodeck.com/pics_artgame/"+_id+".jpg";
_job._download(_imageurl);
searchcards._card _result;
if (_linkmarks.IsInitialized()) { 
// Link cards have no DEF or level, so both become "0"; the special value comes from the linkval
// key.
_result = _createcard(_id,_atk,"0","0",_attr,_ctype,BA.ObjectToString(_item.Get((Object)("linkval"))),_linkmarks);
 }else {
if (_spv.equals("0")) { 
_result = _createcard(_id,_atk,_def,_lvl,_attr,_ctype,"0",_linkmarks);
 }else {
// Non-link cards take their special value from the scale key.
_result = _createcard(_id,_atk,_def,_lvl,_attr,_ctype,BA.ObjectToString(_item.Get((Object)("scale"))),_linkmarks);
 };
 };
String _markertext = "";
anywheresoftware.b4a.keywords.Common.Log(_result.specialval);
if (_result.linkmarkers.IsInitialized()) { 
anywheresoftware.b4a.objects.collections.List _markers = _result.linkmarkers;
final int _last = _markers.getSize()-1;
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_markers));
// For markers [Top, Left], the joined text is "Top,\nLeft", with no separator after the last one.
for (int _i = 0; _i <= _last; _i++) {
if (_i == _last) { 
_markertext = _markertext+BA.ObjectToString(_markers.Get(_i));
 }else {
_markertext = _markertext+BA.ObjectToString(_markers.Get(_i))+","+"\n";
 };
 }
 }else {
_markertext = "N/A";
 };
if (true) return _result;
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.Log(Common.LastException(ba).getMessage());
// On any failure, every text field is the string form of Null and the marker list is empty.
if (true) return _createcard(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),new anywheresoftware.b4a.objects.collections.List());
 };
return null;
}
/**
 * Applies the card to the editor: template first, then case overrides, attribute, ATK, and then a
 * branch for pendulum, link or other cards. It ends by writing the level and asking main to open
 * the image.
 */
public static boolean  _showcard(searchcards._card _c) throws Exception{
anywheresoftware.b4a.objects.collections.List _values = null;
anywheresoftware.b4a.objects.collections.List _marks = null;
int _i = 0;
settemplate._applytemplate(settemplate._templatefortype(_c.cardtype));
// Templates 10 and 11 skip all value filling; only the template and the final image call apply.
final int switchVar1 = BA.switchObjectToInt(settemplate._templatefortype(_c.cardtype),(int) (10),(int) (11));
switch (switchVar1) {
case 0: case 1:
 break;
default:
searchcards._casetype _ct = _findcasetype(_c.id);
if (_ct.match) { 
// the case file marks cards whose ATK and/or DEF are shown as "?"
final int switchVar2 = BA.switchObjectToInt(_ct.format,"?,?","?",",?");
switch (switchVar2) {
case 0:
_c.atk = "?";
_c.def = "?";
 break;
case 1:
_c.atk = "?";
 break;
case 2:
_c.def = "?";
 break;
}
;
 };
setattribute._applyattribute(setattribute._attributefor(_c.attribute));
main._atktext.setText(_c.atk);
if (settemplate._ispendulum(settemplate._currenttemplate)) { 
// Unless the special value is the text "null", as in the error card, it goes to the red field;
// otherwise "0" is shown.
if (_c.specialval.equals("null")==anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.True)) { 
main._redtext.setText(_c.specialval);
 }else {
main._redtext.setText("0");
 };
// Blue mirrors red, so both pendulum fields show the same value.
main._bluetext.setText(main._redtext.getText());
main._deftext.setText(_c.def);
// Portrait art stretches the frame height by 21.5%: with a base y of 400, the height becomes 400 +
// 86 = 486 and the width stays the base x. Landscape art stretches the width the same way.
if (main._search_cardimg.GetImage().getHeight()>main._search_cardimg.GetImage().getWidth()) { 
main._cardimage.setHeight(main._card_art_dimensions.y+main._card_art_dimensions.y*0.215);
main._cardimage.setWidth(main._card_art_dimensions.x);
 }else if(main._search_cardimg.GetImage().getWidth()>main._search_cardimg.GetImage().getHeight()) { 
main._cardimage.setWidth(main._card_art_dimensions.x+main._card_art_dimensions.x*0.215);
main._cardimage.setHeight(main._card_art_dimensions.y);
 };
 }else if (settemplate._islink(settemplate._currenttemplate)) { 
// For link cards, the DEF field shows the link value.
main._deftext.setText(_c.specialval);
// Arrows are cleared first so markers from a previous card do not remain; then only the markers
// that pass filtering are painted.
initiatelink._resetarrows();
_values = _c.linkmarkers;
_marks = initiatelink._removeinvalidmarks(_values);
{
final int limit55 = (int) (_marks.getSize()-1);
for (_i = 0; _i <= limit55; _i++) {
initiatelink._paintarrow((int) (BA.ObjectToNumber(_marks.Get(_i))),anywheresoftware.b4a.keywords.Common.True);
 }
};
 }else {
// Other cards restore the art frame to its base size in case an earlier pendulum card enlarged it.
main._levelslider.setValue(Double.parseDouble(_c.level));
main._deftext.setText(_c.def);
if (main._cardimage.getHeight()!=main._card_art_dimensions.y) { 
main._cardimage.setHeight(main._card_art_dimensions.y);
 };
if (main._cardimage.getWidth()!=main._card_art_dimensions.x) { 
main._cardimage.setWidth(main._card_art_dimensions.x);
 };
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(main._cardimage.getHeight()));
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(main._cardimage.getWidth()));
 };
// Link cards reach this with level "0" from _parsecard, so parsing succeeds for them too.
setlevel._writelevel((int) (Double.parseDouble(_c.level)));
main._levelslider.setValue(Double.parseDouble(_c.level));
 break;
}
;
// Delayed, so main's openFileImg runs after the current event has finished rather than inside it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(main.getObject()),"openFileImg",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Resets the current card and queues the Search and CaseFile downloads; it returns true once both
 * are queued and false if setup throws. Results arrive later through _jobdone, in no fixed order.
 */
public static boolean  _startsearch(String _query) throws Exception{
anime.ygo.cm.httpjob _job = null;
anime.ygo.cm.httpjob _job2 = null;
String _caseurl = "";
try { _currentcard.Initialize();
// Download temp files go into a folder under the desktop path.
httputils2service._tempfolder = main._desktoppath()+"/AYGO Java/";
_job = new anime.ygo.cm.httpjob();
_job._initialize(ba,"Search",searchcards.getObject());
// the query is URL-encoded, its spaces kept for the loop below
_spacedquery = java.net.URLEncoder.encode(_query,"UTF-8").replace("+"," ");
_underscoredquery = _query;
// "Blue Eyes Of Fire" becomes "Blue%20Eyes%20Of%20Fire", then "Blue%20Eyes%20of%20Fire"; the
// underscored form becomes "Blue_Eyes_of_Fire".
while (_spacedquery.contains(" ")) {
_spacedquery = _spacedquery.replace(" ","%20");
 }
;
while (_underscoredquery.contains(" ")) {
_underscoredquery = _underscoredquery.replace(" ","_");
 }
;
// Runs after the spaces are replaced, so the word is looked for between the replacements.
while (_spacedquery.contains("%20Of%20")) {
_spacedquery = _spacedquery.replace("%20Of%20","%20of%20");
 }
;
while (_underscoredquery.contains("_Of_")) {
_underscoredquery = _underscoredquery.replace("_Of_","_of_");
 }
;
// An all-numeric query is sent as an ID; otherwise the exact-search checkbox chooses the name
// parameter over fname.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_spacedquery)) { 
_searchurl = "https://db.ygoprodeck.com/api/v6/cardinfo.php?id="+_spacedquery;
 }else {
if (main._chkexactsearch.getChecked()) { 
_searchurl = "https://db.ygoprodeck.com/api/v6/cardinfo.php?name="+_spacedquery;
 }else {
_searchurl = "https://db.ygoprodeck.com/api/v6/cardinfo.php?fname="+_spacedquery;
 };
 };
_job._download(_searchurl);
_caseurl = "https://files.example/TXT/CaseFiles.txt";
_job2 = new anime.ygo.cm.httpjob();
_job2._initialize(ba,"CaseFile",searchcards.getObject());
_job2._download(_caseurl);
// True only means both downloads were queued, not that any card was found.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.Log(BA.ObjectToString(Common.LastException(ba)));
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
