/*
 * Runs a desktop card editor on JavaFX and handles its window events. main launches JavaFX, and
 * start then builds every static widget wrapper once through initializeProcessGlobals and raises
 * appstart on the shared BA. appstart loads the layouts, stacks the card layers on pane1, reads or
 * resets the settings and starts the splash timer. Later UI, drag-and-drop, HTTP and timer events
 * are dispatched by name to the static handlers here, which update shared static fields and hand
 * work to sibling modules such as config, export, settemplate, setattribute, setlevel, searchcards
 * and initiatelink. All state is static, so the process globals must exist before appstart touches
 * any wrapper.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ChoiceBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.ScrollPaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TabPaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;
import b4j.example.jnotifications;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application{

	/**
	 * A shared instance of this class. Every handler below is static, so all card, widget and
	 * setting state lives in static fields rather than in this object.
	 */
	public static main mostCurrent = new main();
	/**
	 * Dispatcher for this class's events. In the static block below, loadHtSubs indexes this
	 * class's methods, so that events raised by name, such as appstart from start, reach the
	 * static method with the matching underscored lowercase name.
	 */
	public static BA ba = new FxBA("", "anime.ygo.cm.main", null);

	static {
		ba.loadHtSubs(main.class);
		// The SHELL and CREATE events are raised here only when the BA instance is a shell
		// variant. A normal launch skips this block and reaches appstart through start instead.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "anime.ygo.cm.main", ba);
		}
	}

public static Common __c = null;
public static draganddrop _draganddropmodule = null;
public static JFX _jfxhelper = null;
public static Form _mainform = null;
public static Form _splashform = null;
/**
 * Attack text entry. Its text is limited to four characters by _atktext_textchanged and is then
 * shown either in _atklbl or as a drawn image in _attacktextimage.
 */
public static TextInputControlWrapper.TextFieldWrapper _atktext = null;
public static LabelWrapper _atklbl = null;
public static ImageViewWrapper _addicon = null;
public static LabelWrapper _deflbl = null;
public static TextInputControlWrapper.TextFieldWrapper _deftext = null;
/**
 * Only this wrapper is re-initialized by the add-icon mouse handlers. It is loaded from a
 * different asset on each event and reused for the normal, highlighted and pressed looks.
 */
public static ImageViewWrapper.ImageWrapper _addiconimage = null;
public static ImageViewWrapper.ImageWrapper _addiconhighlightimage = null;
public static ImageViewWrapper.ImageWrapper _addiconpressimage = null;
public static ImageViewWrapper.ImageWrapper _addiconbackupimage = null;
public static ImageViewWrapper _cardimage = null;
public static ImageViewWrapper _attribicon = null;
public static ImageViewWrapper _levelimage = null;
public static ImageViewWrapper _template = null;
public static FileChooserWrapper _imagefilechooser = null;
public static List _imagefilterlist = null;
public static List _exporttypelist = null;
/**
 * Set to 0, 1 or 2 by the normal, negative-type and xyz click handlers respectively. Each of those
 * handlers then re-applies the current level.
 */
public static int _cardtypeindex = 0;
/**
 * Holds the numeric tag of the attribute icon clicked last, read from the sender in
 * _attributes_mouseclicked.
 */
public static int _attributeindex = 0;
/**
 * Both versions are parsed as doubles in _jobdone and compared numerically. For example, a remote
 * 1.3 against a local 1.2 shows the update notification.
 */
public static double _currentversion = 0;
public static double _latestversion = 0;
public static Timer _splashtimer = null;
public static jnotifications _updatenotification = null;
public static ToastMessageShowWrapper _toastmessage = null;
/**
 * Export extension text taken from the export choice box items whenever either choice box changes
 * selection.
 */
public static String _selectedexporttype = "";
public static SliderWrapper _levelslider = null;
public static LabelWrapper _label2 = null;
public static ImageViewWrapper _att_earth = null;
public static ImageViewWrapper _att_water = null;
public static ImageViewWrapper _att_fire = null;
public static ImageViewWrapper _att_light = null;
public static ImageViewWrapper _att_wind = null;
public static ImageViewWrapper _att_divine = null;
public static ImageViewWrapper _att_dark = null;
public static ImageViewWrapper _type_neg = null;
public static ImageViewWrapper _type_xyz = null;
public static ImageViewWrapper _type_norm = null;
public static ScrollPaneWrapper _scrollpane1 = null;
/**
 * Width and height of the card-art view, filled in appstart once the view is placed on pane1. The
 * height is stored one pixel larger than the view.
 */
public static _point _card_art_dimensions = null;
public static ImageViewWrapper _card_1 = null;
public static ImageViewWrapper _card_2 = null;
public static ImageViewWrapper _card_3 = null;
public static ImageViewWrapper _card_4 = null;
public static ImageViewWrapper _card_5 = null;
public static ImageViewWrapper _card_6 = null;
public static ImageViewWrapper _card_7 = null;
public static ImageViewWrapper _card_8 = null;
public static ImageViewWrapper _card_9 = null;
public static ImageViewWrapper _card_10 = null;
public static ImageViewWrapper _card_11 = null;
public static ImageViewWrapper _card_12 = null;
public static ImageViewWrapper _card_13 = null;
public static ImageViewWrapper _card_14 = null;
public static ImageViewWrapper _card_15 = null;
public static ImageViewWrapper _card_16 = null;
public static ImageViewWrapper _card_17 = null;
public static ImageViewWrapper _card_18 = null;
public static ImageViewWrapper _card_19 = null;
public static ImageViewWrapper _card_20 = null;
public static ImageViewWrapper _card_21 = null;
public static ImageViewWrapper _card_22 = null;
public static ImageViewWrapper _card_23 = null;
public static ImageViewWrapper _card_24 = null;
public static ImageViewWrapper _card_29 = null;
public static ImageViewWrapper _card_28 = null;
public static ImageViewWrapper _card_27 = null;
public static ImageViewWrapper _card_26 = null;
public static ImageViewWrapper _card_25 = null;
public static ImageViewWrapper _card_30 = null;
public static ImageViewWrapper _card_31 = null;
public static ImageViewWrapper _card_32 = null;
public static ImageViewWrapper _card_33 = null;
public static TabPaneWrapper _tabpane1 = null;
public static WebViewWrapper _webview1 = null;
public static PaneWrapper.ConcretePaneWrapper _pane1 = null;
public static ButtonWrapper _button1 = null;
public static ImageViewWrapper _grad = null;
public static LabelWrapper _redlbl = null;
public static TextInputControlWrapper.TextFieldWrapper _redtext = null;
public static LabelWrapper _bluelbl = null;
public static TextInputControlWrapper.TextFieldWrapper _bluetext = null;
public static CheckboxWrapper _chk_updates = null;
public static ImageViewWrapper _colourblob = null;
public static LabelWrapper _exportlbl = null;
public static TextInputControlWrapper.TextFieldWrapper _exporttext = null;
public static ButtonWrapper _exportbutton = null;
public static ChoiceBoxWrapper _exporttype = null;
public static ImageViewWrapper _temppreview = null;
public static ImageViewWrapper _tempcardprev = null;
public static LabelWrapper _attributelbl = null;
public static LabelWrapper _leveltypelbl = null;
public static LabelWrapper _tempcardlbl = null;
public static LabelWrapper _bloblbl = null;
public static WebViewWrapper _copyview = null;
public static ImageViewWrapper _imageview1 = null;
public static ImageViewWrapper _spareimageview = null;
public static PaneWrapper.ConcretePaneWrapper _cardimagebackground = null;
public static CheckboxWrapper _chk_newsonstartup = null;
/**
 * Top of the defence label plus two pixels, recorded once at startup after the layouts are loaded.
 */
public static int _deflabeltop = 0;
public static ImageViewWrapper _link_r = null;
public static ImageViewWrapper _link_ul = null;
public static ImageViewWrapper _link_ur = null;
public static ImageViewWrapper _link_br = null;
public static ImageViewWrapper _link_bl = null;
public static ImageViewWrapper _link_u = null;
public static ImageViewWrapper _link_b = null;
public static ImageViewWrapper _link_l = null;
public static ButtonWrapper _btnsearch = null;
public static LabelWrapper _search_info_label = null;
public static ListViewWrapper _search_list = null;
public static TextInputControlWrapper.TextFieldWrapper _search_txt = null;
public static ButtonWrapper _btnsetcard_search = null;
public static ImageViewWrapper _search_cardimg = null;
public static ButtonWrapper _btncheckupdates = null;
public static TextInputControlWrapper.TextFieldWrapper _txtdirectory = null;
public static ButtonWrapper _btnsetdir = null;
public static ButtonWrapper.ToggleButtonWrapper _tgldarkmode = null;
public static ButtonWrapper _btnopendir = null;
public static ChoiceBoxWrapper _exportext_2 = null;
public static ButtonWrapper _btnexport_2 = null;
public static ButtonWrapper _btnimportydk = null;
public static ProgressIndicatorWrapper _progbar = null;
public static CheckboxWrapper _chkexactsearch = null;
public static LabelWrapper _lblreport = null;
/**
 * Canvases that draw the attack and defence numbers onto their panes. After each draw the result
 * is snapshotted into the matching image view and the canvas is cleared.
 */
public static B4XCanvas _attackcanvas = null;
public static B4XCanvas _defensecanvas = null;
public static PaneWrapper.ConcretePaneWrapper _attackpane = null;
public static PaneWrapper.ConcretePaneWrapper _defensepane = null;
public static ImageViewWrapper _attacktextimage = null;
public static ImageViewWrapper _defensetextimage = null;
public static B4XViewWrapper.XUI _xui = null;
public static CheckboxWrapper _chk_useoldfont = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static config _config = null;
public static export _export = null;
public static settemplate _settemplate = null;
public static setattribute _setattribute = null;
public static searchcards _searchcards = null;
public static initiatelink _initiatelink = null;
public static reporting _reporting = null;
public static setlevel _setlevel = null;
public static transfermode _transfermode = null;
public static httputils2service _httputils2service = null;
/**
 * Guards initializeProcessGlobals so the module globals are created only once per process.
 */
private static boolean processGlobalsRun;

/**
 * Returns this class as the event target that modules such as the HTTP job, the drag-and-drop
 * helper and the notifier use, so their callbacks reach the static handlers here.
 */
public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Hands control to JavaFX, which creates the application instance and calls start on the FX
	 * thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Startup order matters here: screen density first, then the process globals, then the form
	 * wrapping the stage, and only then the appstart event that uses all of them.
	 */
	public void start(Stage stage) {
		try {
			FxBA.application = this;
			// Density comes from the primary screen's DPI and is set before any layout loads, so
			// later dip conversions such as DipToCurrent(15) scale consistently.
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			// Must run before appstart, because appstart calls Initialize and LoadLayout on
			// wrappers that only exist after this call.
			initializeProcessGlobals();
			Form f = new Form();
			// The stage becomes the main form with a content size of 876 by 573.
			f.initWithStage(ba, stage, 876.0, 573.0);
			// The raw command-line arguments are forwarded. _checkcommandargs later treats the
			// first one as a card search term.
			ba.raiseEvent(null, "appstart", f, (String[])getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable e) {
			// Any failure during startup is printed and ends the process with exit status 1.
			BA.printException(e, true);
			System.exit(1);
		}
	}

/**
 * A small mutable pair of ints. Initialize zeroes both coordinates and sets IsInitialized.
 */
public static class _point{
public boolean IsInitialized;
public int x;
public int y;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}

/**
 * Handles a drop on the add icon, checking the dragboard in order: image, then files, then URL.
 * Whatever was offered, the drop is reported completed, and the art changes only if a non-empty
 * image was obtained.
 */
public static String  _addicon_dragdropped(dragevent _event) throws Exception{
ImageViewWrapper.ImageWrapper _newimg1 = null;
String _file = "";
ImageViewWrapper.ImageWrapper _newimg2 = null;
// Logs every content type the dragboard offers, which helps show which branch a given drag source
// will take.
for (String _content : _event._getcontenttypes()) {
Common.Log(_content);
}
dragboard _db = _event._getdragboard();
// a web image was dropped
if (_db._hasimage()) {
_newimg1 = new ImageViewWrapper.ImageWrapper();
_newimg1 = _db._getimage();
if (_newimg1!= null && _newimg1.getHeight()>0 && _newimg1.getWidth()>0) {
_cardimage.SetImage(_db._getimage().getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else if(_db._hasfiles()) {
// Only the first dropped file is read; any further files in the list are ignored.
_file = BA.ObjectToString(_db._getfiles().Get(0));
_newimg2 = new ImageViewWrapper.ImageWrapper();
// The full path goes in as the file name with an empty directory part.
_newimg2.Initialize("",_file);
// A zero width or height means nothing usable was loaded. The card art then keeps its previous
// image and the add icon stays visible.
if (_newimg2!= null && _newimg2.getHeight()>0 && _newimg2.getWidth()>0) {
_cardimage.SetImage(_newimg2.getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else if(_db._hasurl()) {
Common.Log("URL Found "+_db._geturl());
_newimg2 = new ImageViewWrapper.ImageWrapper();
// The image is built straight from the URL text with the JavaFX Image constructor. Without
// background loading this fetches before returning, so the size check below sees the loaded
// result.
_newimg2.setObject(new javafx.scene.image.Image(_db._geturl()));
if (_newimg2.getHeight()>0 && _newimg2.getWidth()>0) {
_cardimage.SetImage(_newimg2.getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else {
_event._setdropcompleted(Common.True);
}
return "";
}
/**
 * Decides whether a drag over the add icon may drop. Suffix checks are case-sensitive, so art.PNG
 * is refused while art.png is accepted. A URL such as pic.png?w=200 passes through the ".png?"
 * test. Unlike the image file chooser, .bmp is not accepted here.
 */
public static String  _addicon_dragover(dragevent _event) throws Exception{
boolean _accept = false;
String _file = "";
String _url = "";
// only images, .jpg/.png files and .jpg/.png URLs are accepted
if (_event._getdragboard()._hasimage()) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
// Files are checked only when no image is offered. One .jpg or .png anywhere in the list is enough
// to accept, and if none matches, control falls through to the URL test.
if (_event._getdragboard()._hasfiles()) {
_accept = false;
BA.IterableList _files = _event._getdragboard()._getfiles();
final int _count = _files.getSize();
for (int _i = 0; _i < _count; _i++) {
_file = BA.ObjectToString(_files.Get(_i));
if (_file.endsWith(".jpg")) {
_accept = Common.True;}
if (_file.endsWith(".png")) {
_accept = Common.True;}
}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
}
if (_event._getdragboard()._hasurl()) {
_url = _event._getdragboard()._geturl();
_accept = false;
if (_url.endsWith(".jpg") || _url.contains(".jpg?")) {
_accept = Common.True;}
if (_url.endsWith(".png") || _url.contains(".png?")) {
_accept = Common.True;}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
}
// If the URL fails both tests, nothing is accepted, and JavaFX then does not deliver a drop for
// this gesture.
return "";
}
return "";
}
/**
 * Shows the highlighted icon while the pointer lies inside the rectangle from the icon's left and
 * top to left plus width and top plus height, and the plain icon otherwise. The asset is reloaded
 * from disk on every move.
 */
public static String  _addicon_mousemoved(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getX()<_addicon.getLeft() || _eventdata.getX()>_addicon.getLeft()+_addicon.getWidth() || _eventdata.getY()<_addicon.getTop() || _eventdata.getY()>_addicon.getTop()+_addicon.getHeight()) {
_addiconimage.Initialize(Common.File.getDirAssets(),"AddIcon.png");
_addicon.SetImage(_addiconimage.getObject());
}else {
_addiconimage.Initialize(Common.File.getDirAssets(),"AddIconHighLight.png");
_addicon.SetImage(_addiconimage.getObject());
}
return "";
}
/**
 * Shows the pressed icon and then opens the image chooser. ShowOpen waits until the dialog closes,
 * and the release handler then restores the plain icon.
 */
public static String  _addicon_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_addiconimage.Initialize(Common.File.getDirAssets(),"AddIconPress.png");
_addicon.SetImage(_addiconimage.getObject());
_openfileimg(Common.False);
return "";
}
public static String  _addicon_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_addiconimage.Initialize(Common.File.getDirAssets(),"AddIcon.png");
_addicon.SetImage(_addiconimage.getObject());
return "";
}
/**
 * Builds the whole UI and applies saved settings. Later steps depend on views bound by the earlier
 * LoadLayout calls and on the settings read in the middle of the method.
 */
public static String  _appstart(Form _form1,String[] _args) throws Exception{
// Gives the settings map a valid empty state before it is either replaced by the file contents or
// filled with defaults below.
_config._settings.Initialize();
_mainform = _form1;
_mainform.SetFormStyle("UNIFIED");
// Loading a layout fills the static view fields whose names match its views. Views from Main and
// from the tab layouts loaded further down are touched only after these calls.
_mainform.getRootPane().LoadLayout(ba,"Main");
// The window keeps a fixed size, and all card layers below are placed at absolute pixel positions
// on pane1.
_mainform.setResizable(Common.False);
// The splash form is 600 by 374 with a transparent style and background. It stays on screen until
// the splash timer fires.
_splashform.Initialize(ba,"Splash",600.0,374.0);
_splashform.getRootPane().LoadLayout(ba,"SplashView");
_splashform.SetFormStyle("TRANSPARENT");
_splashform.setBackColor(_jfxhelper.Colors.Transparent);
_splashform.Show();
// Both export choice boxes receive the same three extensions, and index 0 (.PNG) is preselected in
// each.
_exporttypelist.Initialize();
_exporttypelist.Add(".PNG");
_exporttypelist.Add(".JPG");
_exporttypelist.Add(".BMP");
// The tab order fixes the indices: 0 is Card Maker, 1 Search Tool, 2 News Page, 3 Settings and 4
// About. The startup tab switch below relies on index 2.
_tabpane1.LoadLayout(ba,"Tab1","Card Maker");
_tabpane1.LoadLayout(ba,"SearchTool","Search Tool");
_tabpane1.LoadLayout(ba,"News","News Page");
_tabpane1.LoadLayout(ba,"Settings","Settings");
_tabpane1.LoadLayout(ba,"About","About");
_scrollpane1.LoadLayout(ba,"TemplateList",225.0,630.0);
// The attack and defence labels use the same font file and size 48 that the canvas drawing uses,
// so both display modes match in size.
_atklbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.0));
_deflbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.0));
_bluelbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"SouvenirBold.ttf",20.0));
_redlbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"SouvenirBold.ttf",20.0));
_exportlbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"SouvenirBold.ttf",18.0));
_attributelbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"SouvenirBold.ttf",18.0));
_leveltypelbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"SouvenirBold.ttf",18.0));
_tempcardlbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",14.0));
_bloblbl.setFont(_jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",14.0));
_exporttype.getItems().AddAll(_exporttypelist);
_exporttype.setSelectedIndex(0);
_exportext_2.getItems().AddAll(_exporttypelist);
_exportext_2.setSelectedIndex(0);
// The same version file is read again in _jobdone as the local version for the update comparison.
_mainform.setTitle(_mainform.getTitle()+" | "+Common.GetSystemProperty("os.name","")+" | Java Edition | Version "+Common.File.ReadString(Common.File.getDirAssets(),"version.txt"));
// Children of pane1 are painted in the order they are added, so each later layer sits on top. The
// art at 9,9 (382 by 416) goes first, and the 400 by 583 template frame goes over it. Level,
// gradient, attribute, stat labels and link arrows follow on top.
_pane1.AddNode(_cardimage.getObject(),9.0,9.0,382.0,416.0);
_pane1.AddNode(_template.getObject(),0.0,0.0,400.0,583.0);
_pane1.AddNode(_levelimage.getObject(),0.0,454.0,400.0,30.0);
_pane1.AddNode(_grad.getObject(),9.0,376.0,382.0,52.0);
_pane1.AddNode(_attribicon.getObject(),326.0,449.0,42.0,42.0);
_pane1.AddNode(_atklbl.getObject(),37.0,498.0,142.0,54.0);
_pane1.AddNode(_deflbl.getObject(),220.0,498.0,142.0,54.0);
_pane1.AddNode(_bluelbl.getObject(),10.0,395.0,30.0,40.0);
_pane1.AddNode(_redlbl.getObject(),359.0,395.0,30.0,40.0);
// Eight link arrows framing the art: 39 by 39 in the corners, 71 by 25 on the top and bottom
// edges, and 25 by 71 on the left and right edges.
_pane1.AddNode(_link_ul.getObject(),4.0,4.0,39.0,39.0);
_pane1.AddNode(_link_u.getObject(),169.0,0.0,71.0,25.0);
_pane1.AddNode(_link_ur.getObject(),356.0,4.0,39.0,39.0);
_pane1.AddNode(_link_r.getObject(),375.0,183.0,25.0,71.0);
_pane1.AddNode(_link_br.getObject(),356.0,393.0,39.0,39.0);
_pane1.AddNode(_link_b.getObject(),169.0,410.0,71.0,25.0);
_pane1.AddNode(_link_bl.getObject(),4.0,393.0,39.0,39.0);
_pane1.AddNode(_link_l.getObject(),0.0,183.0,25.0,71.0);
// The red and blue value fields and labels start hidden.
_redtext.setVisible(Common.False);
_redlbl.setVisible(Common.False);
_bluetext.setVisible(Common.False);
_bluelbl.setVisible(Common.False);
_webview1.LoadUrl("https://app-site.example/html/javanews");
_copyview.LoadUrl("https://app-site.example/html/copyrightinfo");
// Toasts are owned by the main form so they appear over it.
_toastmessage.setToastNotificationOwner(_mainform);
// make sure the library and config folders exist in the program's folder below the user's default directory
if (Common.Not(Common.File.IsDirectory(_desktoppath(),"AYGO Java"+_fileseparator()+"Card Library"))) {
Common.File.MakeDir(_desktoppath(),"AYGO Java"+_fileseparator()+"Card Library");
}
if (Common.Not(Common.File.IsDirectory(_desktoppath(),"AYGO Java"+_fileseparator()+"Configs"))) {
Common.File.MakeDir(_desktoppath(),"AYGO Java"+_fileseparator()+"Configs");
}
// A saved settings map is read and applied; without one, config resets to its defaults.
if (Common.File.Exists(_desktoppath(),"AYGO Java"+_fileseparator()+"Configs"+_fileseparator()+"Settings.aygo")) {
_config._settings = Common.File.ReadMap(_desktoppath(),"AYGO Java"+_fileseparator()+"Configs"+_fileseparator()+"Settings.aygo");
_config._applysettings();
}else {
_config._resetsettings();
}
// The update check only starts a download here. Its outcome arrives later in _jobdone.
if (_config._checkupdates) {
_checkforupdates();
}
// Dark mode runs synchronously until it waits for the news page, then returns, so appstart carries
// on before the page script runs.
_setdarkmode(_config._darkmode);
// The initial template id. _deftext_textchanged parses this tag to decide whether the defence
// field allows two digits or four.
_template.setTag("1");
// Shows or hides the stat labels to match the font setting and re-sets both stat texts so they are
// rendered in that mode.
_refreshlabels(_config._useoldfont);
_chk_useoldfont.setChecked(_config._useoldfont);
if (_config._switchtabonstartup) {
// Index 2 is the News Page tab loaded above.
_tabpane1.setSelectedIndex(2);}
// The normal card type starts selected: full opacity for it and 0.6 for the others, the same
// scheme the type click handlers use.
_type_norm.setAlpha(1.0);
_type_neg.setAlpha(0.6);
_type_xyz.setAlpha(0.6);
// Attribute 1 starts as the default attribute.
_setattribute._setdefaultattribute(1);
// After 1750 ms the Timer1 event swaps the splash for the main form. The tick handler disables the
// timer, so the swap happens once.
_splashtimer.Initialize(ba,"Timer1",1750L);
_splashtimer.setEnabled(Common.True);
_deflabeltop = (int) (_deflbl.getTop()+2);
// Every link arrow starts with tag true. Each link click handler passes the negation of its tag,
// so the first click on any arrow passes false to togglelink.
_link_ul.setTag(Common.True);
_link_u.setTag(Common.True);
_link_ur.setTag(Common.True);
_link_r.setTag(Common.True);
_link_br.setTag(Common.True);
_link_b.setTag(Common.True);
_link_bl.setTag(Common.True);
_link_l.setTag(Common.True);
// The Initialize call is overwritten at once by a new point. For a 382 by 416 art view the result
// is x 382, y 417.
_card_art_dimensions.Initialize();
_card_art_dimensions = _cardartdimensions((int) (_cardimage.getWidth()),(int) (_cardimage.getHeight()+1));
_initiatelink._initlinks();
// The drag helper reports to this class. The search result image is the only drag source, and each
// target's name matches the prefix of its _dragover and _dragdropped handlers here.
_draganddropmodule._initialize(ba,getObject());
_draganddropmodule._adddragsource((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _search_cardimg.getObject()),"cardImage");
_draganddropmodule._adddroptarget((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _template.getObject()),"Template");
_draganddropmodule._adddroptarget((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _cardimage.getObject()),"cardImage");
_draganddropmodule._adddroptarget((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _addicon.getObject()),"addIcon");
// panes and image views used to render the attack/defense text
_attackpane.Initialize(ba,"");
// The 142 by 64 panes host the canvases. The 153 by 56 image views, added after them and so drawn
// above them, show the snapshots of the drawn text.
_defensepane.Initialize(ba,"");
_pane1.AddNode(_attackpane.getObject(),37.0,498.0,142.0,64.0);
_pane1.AddNode(_defensepane.getObject(),220.0,498.0,142.0,64.0);
_attacktextimage.Initialize(ba,"");
_defensetextimage.Initialize(ba,"");
_pane1.AddNode(_attacktextimage.getObject(),32.0,502.0,153.0,56.0);
_pane1.AddNode(_defensetextimage.getObject(),215.0,502.0,153.0,56.0);
// The canvases wrap the panes, so the panes must be initialized before this point.
_attackcanvas.Initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _attackpane.getObject()));
_defensecanvas.Initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _defensepane.getObject()));
// Command-line handling comes last, after every view, setting and module it may touch is ready.
_checkcommandargs(_args);
return "";
}
/**
 * Keeps the attack value at four characters or fewer. Typing "12345" over "1234" re-renders "1234"
 * and writes it back to the field; that write changes the text, so the handler runs once more with
 * "1234" as the new value.
 */
public static String  _atktext_textchanged(String _oldvalue,String _newvalue) throws Exception{
if (_newvalue.length()<=4) {
// Old-font mode clears any drawn image and uses the plain label. Otherwise the text is drawn on
// the canvas and snapshotted.
if (_config._useoldfont) {
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
_rect.Initialize(0f,0f,(float) (_attackpane.getWidth()),(float) (_attackpane.getHeight()));
_attackcanvas.ClearRect(_rect);
_attacktextimage.SetImage((Image) Common.Null);
_atklbl.setText(_newvalue);
}else {
_drawattacktext(_newvalue);
}
}else {
if (_config._useoldfont) {
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
_rect.Initialize(0f,0f,(float) (_attackpane.getWidth()),(float) (_attackpane.getHeight()));
_attackcanvas.ClearRect(_rect);
_attacktextimage.SetImage((Image) Common.Null);
_atklbl.setText(_oldvalue);
}else {
_drawattacktext(_oldvalue);
}
_atktext.setText(_oldvalue);
}
return "";
}
/**
 * Shared click handler for all attribute icons. The clicked icon comes from Sender, and its
 * numeric tag is the attribute index passed to setattribute.
 */
public static String  _attributes_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ImageViewWrapper _imagesender = null;
_imagesender = new ImageViewWrapper();
_imagesender.setObject((ImageView) Common.Sender(ba));
_attributeindex = (int) (BA.ObjectToNumber(_imagesender.getTag()));
_setattribute._selectattribute(_attributeindex);
return "";
}
/**
 * Previews the attribute under the pointer only while it is strictly inside the icon. Points on
 * the left or top edge (x or y at 0 or less) or on the far edges are skipped.
 */
public static String  _attributes_mousemoved(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ImageViewWrapper _imagesender = null;
_imagesender = new ImageViewWrapper();
_imagesender.setObject((ImageView) Common.Sender(ba));
if (Common.Not(_eventdata.getX()<=0 || _eventdata.getY()<=0 || _eventdata.getX()>=_imagesender.getWidth() || _eventdata.getY()>=_imagesender.getHeight())) {
_colourblob.SetImage(_setattribute._attributeimage((int) (BA.ObjectToNumber(_imagesender.getTag()))).getObject());
_bloblbl.setText(_setattribute._attributename((int) (BA.ObjectToNumber(_imagesender.getTag()))));
_bloblbl.setVisible(Common.True);
}
return "";
}
/**
 * The blue value is limited to two characters. Unlike the stat fields, the field itself is not
 * reset, so typing "123" leaves "123" in the field while the label keeps "12".
 */
public static String  _bluetext_textchanged(String _oldvalue,String _newvalue) throws Exception{
if (_newvalue.length()<=2) {
_bluelbl.setText(_newvalue);
}else {
_bluelbl.setText(_oldvalue);
}
return "";
}
public static String  _btncheckupdates_click() throws Exception{
_checkforupdates();
return "";
}
/**
 * The exported file is named after the current search card's id before the export runs.
 */
public static String  _btnexport_2_click() throws Exception{
_exporttext.setText(_searchcards._currentcard.id);
_export._saveexportedcard(Common.False,null);
return "";
}
/**
 * Opens a chooser for .ydk deck files. A cancelled dialog returns an empty string, and only a
 * non-empty path starts the import.
 */
public static String  _btnimportydk_click() throws Exception{
FileChooserWrapper _filechooser = null;
String _filelist = "";
_filechooser = new FileChooserWrapper();
_filechooser.Initialize();
_filechooser.setTitle("Choose YGOPRO Deck File");
_filechooser.SetExtensionFilter("YGOPRO Deck Files",Common.ArrayToList(new String[]{"*.ydk"}));
_filelist = _filechooser.ShowOpen(_mainform);
Common.Log(_filelist);
if ((_filelist).equals("") == false) {
_export._startdeckimport(_filelist);
}
return "";
}
/**
 * The set-card button is enabled only when startsearch returns without throwing. Any exception is
 * logged and leaves the button as it was.
 */
public static String  _btnsearch_click() throws Exception{
try {
_searchcards._startsearch(_search_txt.getText());
_btnsetcard_search.setEnabled(Common.True);
}
       catch (Exception e) {
			ba.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(ba)));
 }
return "";
}
public static String  _btnsetcard_search_click() throws Exception{
_searchcards._showcard(_searchcards._currentcard);
return "";
}
/**
 * Opens the card gallery as a 650 by 500 window owned by the main form.
 */
public static String  _button1_action() throws Exception{
cardgallery _gallery = null;
_gallery = new cardgallery();
_gallery._initialize(ba,_mainform,650,500);
_gallery._show();
return "";
}
/**
 * Starts a copy drag whose payload is the search result image, stored as one entry with an empty
 * format name.
 */
public static String  _cardimage_dragdetected(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_draganddropmodule._startdrag(_transfermode._copymode,new String[]{""},new Object[]{_search_cardimg.GetImage().getObject()});
return "";
}
/**
 * Same drop handling as the add icon, except that the add icon is not hidden and a dropped URL is
 * only logged, never loaded.
 */
public static String  _cardimage_dragdropped(dragevent _event) throws Exception{
ImageViewWrapper.ImageWrapper _newimg1 = null;
String _file = "";
ImageViewWrapper.ImageWrapper _newimg2 = null;
for (String _content : _event._getcontenttypes()) {
Common.Log(_content);
}
dragboard _db = _event._getdragboard();
// a web image was dropped
if (_db._hasimage()) {
_newimg1 = new ImageViewWrapper.ImageWrapper();
_newimg1 = _db._getimage();
if (_newimg1!= null && _newimg1.getHeight()>0 && _newimg1.getWidth()>0) {
_cardimage.SetImage(_db._getimage().getObject());
}
_event._setdropcompleted(Common.True);
}else if(_db._hasfiles()) {
_file = BA.ObjectToString(_db._getfiles().Get(0));
_newimg2 = new ImageViewWrapper.ImageWrapper();
_newimg2.Initialize("",_file);
if (_newimg2!= null && _newimg2.getHeight()>0 && _newimg2.getWidth()>0) {
_cardimage.SetImage(_newimg2.getObject());
}
_event._setdropcompleted(Common.True);
}else if(_db._hasurl()) {
Common.Log("URL Found "+_db._geturl());
_event._setdropcompleted(Common.True);
}else {
_event._setdropcompleted(Common.True);
}
return "";
}
public static String  _cardimage_dragover(dragevent _event) throws Exception{
boolean _accept = false;
String _file = "";
String _url = "";
// only images, .jpg/.png files and .jpg/.png URLs are accepted
if (_event._getdragboard()._hasimage()) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
if (_event._getdragboard()._hasfiles()) {
_accept = false;
BA.IterableList _files = _event._getdragboard()._getfiles();
final int _count = _files.getSize();
for (int _i = 0; _i < _count; _i++) {
_file = BA.ObjectToString(_files.Get(_i));
if (_file.endsWith(".jpg")) {
_accept = Common.True;}
if (_file.endsWith(".png")) {
_accept = Common.True;}
}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
}
if (_event._getdragboard()._hasurl()) {
_url = _event._getdragboard()._geturl();
_accept = false;
if (_url.endsWith(".jpg") || _url.contains(".jpg?")) {
_accept = Common.True;}
if (_url.endsWith(".png") || _url.contains(".png?")) {
_accept = Common.True;}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
}
return "";
}
return "";
}
/**
 * A double click opens the image file chooser.
 */
public static String  _cardimage_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getClickCount()==2) {
_openfileimg(Common.False);
}
return "";
}
/**
 * Moves the background pane so its bottom-right corner follows the pointer's screen position. A
 * pointer at screen 800,600 with a 200 by 150 pane sets left 600 and top 450.
 */
public static String  _cardimagebounds_mousedragged(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
JavaObject _jo = null;
int _x = 0;
int _y = 0;
_jo = new JavaObject();
_jo.setObject(_eventdata.getObject());
_x = (int) (BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[]) Common.Null)));
_y = (int) (BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[]) Common.Null)));
_cardimagebackground.setLeft(_x-_cardimagebackground.getWidth());
_cardimagebackground.setTop(_y-_cardimagebackground.getHeight());
return "";
}
/**
 * Starts the command-line handler. It runs at once until its first sleep and then resumes on its
 * own.
 */
public static void _checkcommandargs(String[] _args) throws Exception{
ResumableSub_CheckCmdArgs rsub = new ResumableSub_CheckCmdArgs(null,_args);
rsub.resume(ba, null);
}
// If a card name was passed on the command line, search for it and show the result.
public static class ResumableSub_CheckCmdArgs extends BA.ResumableSub {
/**
 * The parent is passed as null by _checkcommandargs; the steps only use static state and the
 * stored arguments.
 */
public ResumableSub_CheckCmdArgs(main parent,String[] _args) {
this.parent = parent;
this._args = _args;
}
main parent;
String[] _args;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State path: 1 ends at 8 when there are no arguments. Otherwise 3 puts the first argument in
    // the search box and 4 runs the search. A search that returns true goes to 6, which sleeps
    // 2000 ms and then resumes at 9 to enable the set-card button and show the found card. States
    // 7 and 8 lead to -1, the end.
    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
break;

case 1:
this.state = 8;
if (Common.Not(_args.length==0)) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_search_txt.setText(_args[0]);
break;

case 4:
this.state = 7;
if (_searchcards._startsearch(_args[0])) {
this.state = 6;
}
break;

case 6:
this.state = 7;
// Returning here suspends the sub. The sleep later calls resume, which continues at state 9.
Common.Sleep(ba,this,2000);
this.state = 9;
return;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

case 9:
this.state = 7;
_btnsetcard_search.setEnabled(Common.True);
_searchcards._showcard(_searchcards._currentcard);
break;

default:
break;
            }
        }
    }
}
/**
 * Downloads the remote version text under the job name Job1. _jobdone receives it because this
 * class is the job's event target.
 */
public static String  _checkforupdates() throws Exception{
httpjob _job = null;
_job = new httpjob();
_job._initialize(ba,"Job1",getObject());
_job._download("https://app-site.example/TXT/javaversion.txt");
return "";
}
/**
 * Each settings checkbox writes its flag to config and saves the settings at once, so a change
 * persists even if the app closes right after.
 */
public static String  _chk_newsonstartup_checkedchange(boolean _checked) throws Exception{
if (_checked) {
_config._switchtabonstartup = Common.True;
}else {
_config._switchtabonstartup = Common.False;
}
_config._savesettings();
return "";
}
public static String  _chk_updates_checkedchange(boolean _checked) throws Exception{
if (_checked) {
_config._checkupdates = Common.True;
}else {
_config._checkupdates = Common.False;
}
_config._savesettings();
return "";
}
/**
 * Besides saving, this re-renders both stat values in the newly chosen font mode.
 */
public static String  _chk_useoldfont_checkedchange(boolean _checked) throws Exception{
if (_checked) {
_config._useoldfont = Common.True;
}else {
_config._useoldfont = Common.False;
}
_config._savesettings();
_refreshlabels(_config._useoldfont);
return "";
}
/**
 * Returns a new initialized point holding the given coordinates.
 */
public static _point  _cardartdimensions(int _x,int _y) throws Exception{
_point _p = null;
_p = new _point();
_p.Initialize();
_p.x = _x;
_p.y = _y;
return _p;
}
/**
 * The defence limit depends on the current template: two characters when settemplate reports it as
 * wide, four otherwise. On a wide template, typing "123" over "12" keeps "12" in both the display
 * and the field.
 */
public static String  _deftext_textchanged(String _oldvalue,String _newvalue) throws Exception{
boolean _wide = false;
int _max = 0;
_wide = _settemplate._iswide((int) (BA.ObjectToNumber(_template.getTag())));
// wide templates only leave room for two digits
if (_wide) {
_max = 2;}
else {
_max = 4;}
if (_newvalue.length()<=_max) {
if (_config._useoldfont) {
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
_rect.Initialize(0f,0f,(float) (_defensepane.getWidth()),(float) (_defensepane.getHeight()));
_defensecanvas.ClearRect(_rect);
_defensetextimage.SetImage((Image) Common.Null);
_deflbl.setText(_newvalue);
}else {
_drawdefensetext(_newvalue,_wide);
}
}else {
if (_config._useoldfont) {
B4XCanvas.B4XRect _rect = new B4XCanvas.B4XRect();
_rect.Initialize(0f,0f,(float) (_defensepane.getWidth()),(float) (_defensepane.getHeight()));
_defensecanvas.ClearRect(_rect);
_defensetextimage.SetImage((Image) Common.Null);
_deflbl.setText(_oldvalue);
}else {
_drawdefensetext(_oldvalue,_wide);
}
_deftext.setText(_oldvalue);
}
return "";
}
/**
 * Reads the file.separator property through reflection. On failure it logs the exception and
 * returns the converted Null value.
 */
public static String  _fileseparator() throws Exception{
JavaObject _props = null;
try {
_props = new JavaObject();
_props.InitializeStatic("java.lang.System");
return BA.ObjectToString(_props.RunMethod("getProperty",new Object[]{"file.separator"}));
}
       catch (Exception e) {
			ba.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(ba)));
return BA.ObjectToString(Common.Null);
 }
}
/**
 * Returns the absolute path of Swing's FileSystemView default directory, which the program's
 * folders are created under. Failures are logged and return the converted Null value.
 */
public static String  _desktoppath() throws Exception{
JavaObject _filesystemview = null;
JavaObject _homedirectory = null;
try {
_filesystemview = new JavaObject();
_filesystemview.InitializeStatic("javax.swing.filechooser.FileSystemView");
_homedirectory = _filesystemview.RunMethodJO("getFileSystemView",(Object[]) Common.Null).RunMethodJO("getDefaultDirectory",(Object[]) Common.Null);
return BA.ObjectToString(_homedirectory.RunMethod("getAbsolutePath",(Object[]) Common.Null));
}
       catch (Exception e) {
			ba.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(ba)));
return BA.ObjectToString(Common.Null);
 }
}
/**
 * Renders the attack text centred horizontally with its baseline 15 dip above the pane's bottom;
 * for a 64-pixel pane at density 1 that is y 49. The pane is snapshotted with a transparent fill,
 * then cleared, so only the image view shows the text.
 */
public static String  _drawattacktext(String _text) throws Exception{
B4XCanvas.B4XRect _ar = null;
_ar = new B4XCanvas.B4XRect();
_ar.Initialize(0f,0f,(float) (_attackpane.getWidth()),(float) (_attackpane.getHeight()));
// draw the text twice, slightly enlarged the second time, and take a snapshot of the pane
if (_atktext.getVisible()) {
_attackcanvas.DrawText(_text,_attackpane.getWidth()/2.0,_attackpane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.0).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
_attackcanvas.DrawText(_text,_attackpane.getWidth()/2.0,_attackpane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.3).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
_attacktextimage.SetImage(_attackpane.Snapshot2(_jfxhelper.Colors.Transparent).getObject());
}else {
// A hidden attack field clears the drawn image instead of drawing.
_attacktextimage.SetImage((Image) Common.Null);
}
_attackcanvas.ClearRect(_ar);
return "";
}
/**
 * Draws the defence text in the same way as the attack text. Wide templates use a different font
 * and a slightly taller image view, placed at top 500 and 58 high instead of 502 and 56.
 */
public static String  _drawdefensetext(String _text,boolean _wide) throws Exception{
B4XCanvas.B4XRect _ar = null;
_ar = new B4XCanvas.B4XRect();
_ar.Initialize(0f,0f,(float) (_defensepane.getWidth()),(float) (_defensepane.getHeight()));
if (_deftext.getVisible()) {
if (Common.Not(_wide)) {
// Removing and re-adding the image view moves it to the end of pane1's children, so it is painted
// above everything else, and it also applies the position for the current template width.
_defensetextimage.RemoveNodeFromParent();
_pane1.AddNode(_defensetextimage.getObject(),215.0,502.0,153.0,56.0);
_defensecanvas.DrawText(_text,_defensepane.getWidth()/2.0,_defensepane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.0).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
_defensecanvas.DrawText(_text,_defensepane.getWidth()/2.0,_defensepane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"ITC_Souvenir_LT_Light.ttf",48.3).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
}else {
_defensetextimage.RemoveNodeFromParent();
_pane1.AddNode(_defensetextimage.getObject(),215.0,500.0,153.0,58.0);
_defensecanvas.DrawText(_text,_defensepane.getWidth()/2.0,_defensepane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"EuroStyles.ttf",48.0).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
_defensecanvas.DrawText(_text,_defensepane.getWidth()/2.0,_defensepane.getHeight()-Common.DipToCurrent(15),(B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(), (Font) _jfxhelper.LoadFont(Common.File.getDirAssets(),"EuroStyles.ttf",48.3).getObject()),_xui.Color_Black,BA.getEnumFromString(TextAlignment.class,"CENTER"));
}
_defensetextimage.SetImage(_defensepane.Snapshot2(_jfxhelper.Colors.Transparent).getObject());
}else {
_defensetextimage.SetImage((Image) Common.Null);
}
_defensecanvas.ClearRect(_ar);
return "";
}
/**
 * Gets the WebEngine behind the web view through reflection and runs the script in the loaded
 * page, returning whatever the script evaluates to.
 */
public static Object  _executewebscript(WebViewWrapper _wb,String _jsstring) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_wb.getObject());
return _jo.RunMethodJO("getEngine",(Object[]) Common.Null).RunMethod("executeScript",new Object[]{_jsstring});
}
public static String  _exportbutton_action() throws Exception{
_export._saveexportedcard(Common.False,null);
return "";
}
/**
 * Reads from _exporttype's items, not this box's own items. Both boxes were filled from the same
 * list, so a given index gives the same extension.
 */
public static String  _exportext_2_selectedindexchanged(int _index,Object _value) throws Exception{
_selectedexporttype = BA.ObjectToString(_exporttype.getItems().Get(_index));
return "";
}
public static String  _exporttype_selectedindexchanged(int _index,Object _value) throws Exception{
_selectedexporttype = BA.ObjectToString(_exporttype.getItems().Get(_index));
return "";
}
/**
 * Only a successful Job1 is acted on. imgJob, and any other name, falls to the empty default
 * branch. A body that is not a number makes parseDouble throw NumberFormatException.
 */
public static String  _jobdone(httpjob _job) throws Exception{
Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(Boolean.valueOf(_job._success)));
if (_job._success) {
switch (BA.switchObjectToInt(_job._jobname,"Job1","imgJob")) {
case 0: {
_latestversion = Double.parseDouble(_job._getstring());
_currentversion = Double.parseDouble(Common.File.ReadString(Common.File.getDirAssets(),"version.txt"));
// A newer remote version shows the notification. A newer local version or an equal one is only
// logged.
if (_latestversion>_currentversion) {
_showupdatenotification();
}else if(_currentversion>_latestversion) {
Common.Log("Current version is higher than newest");
}else {
Common.Log("App up to date");
}
Common.Log("Latest Version: "+_job._getstring());
break; }
default:
break;
}
}else {
Common.Log("Error: "+_job._errormessage);
}
_job._release();
return "";
}
/**
 * Works only when the search box holds text, and that text is used as the report title. The input
 * box blocks until closed, and a report is sent only for a non-empty, confirmed answer; the result
 * is shown as a 1.5-second toast.
 */
public static String  _lblreport_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
inputbox _input = null;
String _answer = "";
if (Common.Not((_search_txt.getText()).equals(""))) {
_input = new inputbox();
_answer = "";
_input._initialize(ba,_mainform,Common.DipToCurrent(500),Common.DipToCurrent(200),"Report Card: "+_search_txt.getText(),"Please write a brief description of the problem you encountered.","Send");
_answer = _input._show();
if (Common.Not((_answer).equals("")) && _input._confirmed) {
if (_reporting._sendreport(_answer)) {
_showtoast("Report sent successfully.",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfxhelper.Colors.White),"Thank You!",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfxhelper.Colors.Green),1.5);
}else {
_showtoast("There was an error sending your report. Please try again.",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfxhelper.Colors.White),"Error!",(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfxhelper.Colors.Red),1.5);
}
}
}
return "";
}
/**
 * The slider value is truncated to an int for display, so 7.8 shows 7. That text is then parsed
 * back as the level passed to setlevel.
 */
public static String  _levelslider_valuechange(double _value) throws Exception{
_label2.setText(BA.NumberToString((int) _value));
_setlevel._setlevel((int)(Double.parseDouble(_label2.getText())));
return "";
}
/**
 * Link indices go clockwise from the top left: ul 0, u 1, ur 2, r 3, br 4, b 5, bl 6, l 7. Each
 * handler passes the opposite of the arrow's current tag.
 */
public static String  _link_b_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(5,Common.Not(BA.ObjectToBoolean(_link_b.getTag())));
return "";
}
public static String  _link_bl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(6,Common.Not(BA.ObjectToBoolean(_link_bl.getTag())));
return "";
}
public static String  _link_br_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(4,Common.Not(BA.ObjectToBoolean(_link_br.getTag())));
return "";
}
public static String  _link_l_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(7,Common.Not(BA.ObjectToBoolean(_link_l.getTag())));
return "";
}
public static String  _link_r_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(3,Common.Not(BA.ObjectToBoolean(_link_r.getTag())));
return "";
}
public static String  _link_u_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(1,Common.Not(BA.ObjectToBoolean(_link_u.getTag())));
return "";
}
public static String  _link_ul_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(0,Common.Not(BA.ObjectToBoolean(_link_ul.getTag())));
return "";
}
public static String  _link_ur_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_initiatelink._togglelink(2,Common.Not(BA.ObjectToBoolean(_link_ur.getTag())));
return "";
}
/**
 * Clicking the update notification opens the download page in the system browser, then hides and
 * closes the notification window.
 */
public static String  _notify_action(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_jfxhelper.ShowExternalDocument("https://app-home.example/java-edition");
_updatenotification._hide();
_updatenotification._form().Close();
Common.Log("Info on the click event: "+BA.ObjectToString(_eventdata));
return "";
}
/**
 * With fromside false the user picks a .jpg, .png or .bmp file; with true, the search result image
 * is copied. Any exception, including one from loading the chosen path, is logged and skips the
 * rest of the block. A running export is then saved again under its current file name; otherwise
 * the second export button is enabled.
 */
public static String  _openfileimg(boolean _fromside) throws Exception{
String _chosenfile = "";
try {
if (Common.Not(_fromside)) {
_chosenfile = "";
_imagefilechooser.Initialize();
_imagefilterlist.Initialize();
_imagefilterlist.Add("*.jpg");
_imagefilterlist.Add("*.png");
_imagefilterlist.Add("*.bmp");
_imagefilechooser.SetExtensionFilter("Image",_imagefilterlist);
_imagefilechooser.setTitle("Choose an image for the card...");
_chosenfile = _imagefilechooser.ShowOpen(_mainform);
_cardimage.SetImage(_jfxhelper.LoadImage(Common.File.GetFileParent(_chosenfile),Common.File.GetName(_chosenfile)).getObject());
_addicon.setVisible(Common.False);
}else {
_cardimage.SetImage(_search_cardimg.GetImage().getObject());
_addicon.setVisible(Common.False);
}
if (_export._running) {
_export._saveexportedcard(Common.False,Common.File.GetName(_export._filepath));
}else {
_btnexport_2.setEnabled(Common.True);
}
}
       catch (Exception e) {
			ba.setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 }
return "";
}

	/**
	 * Creates every module's globals once. The utility modules come first, then this class, then
	 * the other modules. A failure is rethrown as a RuntimeException, which start catches before
	 * exiting.
	 */
	public static void initializeProcessGlobals() {

		if (!processGlobalsRun) {
			processGlobalsRun = true;
			try {
		cssutils._process_globals();
		dateutils._process_globals();
		_process_globals();
		config._process_globals();
		export._process_globals();
		settemplate._process_globals();
		setattribute._process_globals();
		searchcards._process_globals();
		initiatelink._process_globals();
		reporting._process_globals();
		setlevel._process_globals();
		transfermode._process_globals();
		httputils2service._process_globals();
        }
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	}

/**
 * Creates fresh, unbound wrappers for every static field. Most become usable views only once
 * appstart loads the layouts.
 */
public static String  _process_globals() throws Exception{
_draganddropmodule = new draganddrop();
_jfxhelper = new JFX();
_mainform = new Form();
_splashform = new Form();
_atktext = new TextInputControlWrapper.TextFieldWrapper();
_atklbl = new LabelWrapper();
_addicon = new ImageViewWrapper();
_deflbl = new LabelWrapper();
_deftext = new TextInputControlWrapper.TextFieldWrapper();
_addiconimage = new ImageViewWrapper.ImageWrapper();
_addiconhighlightimage = new ImageViewWrapper.ImageWrapper();
_addiconpressimage = new ImageViewWrapper.ImageWrapper();
_addiconbackupimage = new ImageViewWrapper.ImageWrapper();
_cardimage = new ImageViewWrapper();
_attribicon = new ImageViewWrapper();
_levelimage = new ImageViewWrapper();
_template = new ImageViewWrapper();
_imagefilechooser = new FileChooserWrapper();
_imagefilterlist = new List();
_exporttypelist = new List();
_cardtypeindex = 0;
_attributeindex = 0;
_currentversion = 0;
_latestversion = 0;
_splashtimer = new Timer();
_updatenotification = new jnotifications();
_toastmessage = new ToastMessageShowWrapper();
_selectedexporttype = BA.__b(new byte[]{}, 852088);
_levelslider = new SliderWrapper();
_label2 = new LabelWrapper();
_att_earth = new ImageViewWrapper();
_att_water = new ImageViewWrapper();
_att_fire = new ImageViewWrapper();
_att_light = new ImageViewWrapper();
_att_wind = new ImageViewWrapper();
_att_divine = new ImageViewWrapper();
_att_dark = new ImageViewWrapper();
_type_neg = new ImageViewWrapper();
_type_xyz = new ImageViewWrapper();
_type_norm = new ImageViewWrapper();
_scrollpane1 = new ScrollPaneWrapper();
_card_art_dimensions = new _point();
_card_1 = new ImageViewWrapper();
_card_2 = new ImageViewWrapper();
_card_3 = new ImageViewWrapper();
_card_4 = new ImageViewWrapper();
_card_5 = new ImageViewWrapper();
_card_6 = new ImageViewWrapper();
_card_7 = new ImageViewWrapper();
_card_8 = new ImageViewWrapper();
_card_9 = new ImageViewWrapper();
_card_10 = new ImageViewWrapper();
_card_11 = new ImageViewWrapper();
_card_12 = new ImageViewWrapper();
_card_13 = new ImageViewWrapper();
_card_14 = new ImageViewWrapper();
_card_15 = new ImageViewWrapper();
_card_16 = new ImageViewWrapper();
_card_17 = new ImageViewWrapper();
_card_18 = new ImageViewWrapper();
_card_19 = new ImageViewWrapper();
_card_20 = new ImageViewWrapper();
_card_21 = new ImageViewWrapper();
_card_22 = new ImageViewWrapper();
_card_23 = new ImageViewWrapper();
_card_24 = new ImageViewWrapper();
_card_29 = new ImageViewWrapper();
_card_28 = new ImageViewWrapper();
_card_27 = new ImageViewWrapper();
_card_26 = new ImageViewWrapper();
_card_25 = new ImageViewWrapper();
_card_30 = new ImageViewWrapper();
_card_31 = new ImageViewWrapper();
_card_32 = new ImageViewWrapper();
_card_33 = new ImageViewWrapper();
_tabpane1 = new TabPaneWrapper();
_webview1 = new WebViewWrapper();
_pane1 = new PaneWrapper.ConcretePaneWrapper();
_button1 = new ButtonWrapper();
_grad = new ImageViewWrapper();
_redlbl = new LabelWrapper();
_redtext = new TextInputControlWrapper.TextFieldWrapper();
_bluelbl = new LabelWrapper();
_bluetext = new TextInputControlWrapper.TextFieldWrapper();
_chk_updates = new CheckboxWrapper();
_colourblob = new ImageViewWrapper();
_exportlbl = new LabelWrapper();
_exporttext = new TextInputControlWrapper.TextFieldWrapper();
_exportbutton = new ButtonWrapper();
_exporttype = new ChoiceBoxWrapper();
_temppreview = new ImageViewWrapper();
_tempcardprev = new ImageViewWrapper();
_attributelbl = new LabelWrapper();
_leveltypelbl = new LabelWrapper();
_tempcardlbl = new LabelWrapper();
_bloblbl = new LabelWrapper();
_copyview = new WebViewWrapper();
_imageview1 = new ImageViewWrapper();
_spareimageview = new ImageViewWrapper();
_cardimagebackground = new PaneWrapper.ConcretePaneWrapper();
_chk_newsonstartup = new CheckboxWrapper();
_deflabeltop = 0;
_link_r = new ImageViewWrapper();
_link_ul = new ImageViewWrapper();
_link_ur = new ImageViewWrapper();
_link_br = new ImageViewWrapper();
_link_bl = new ImageViewWrapper();
_link_u = new ImageViewWrapper();
_link_b = new ImageViewWrapper();
_link_l = new ImageViewWrapper();
_btnsearch = new ButtonWrapper();
_search_info_label = new LabelWrapper();
_search_list = new ListViewWrapper();
_search_txt = new TextInputControlWrapper.TextFieldWrapper();
_btnsetcard_search = new ButtonWrapper();
_search_cardimg = new ImageViewWrapper();
_btncheckupdates = new ButtonWrapper();
_txtdirectory = new TextInputControlWrapper.TextFieldWrapper();
_btnsetdir = new ButtonWrapper();
_tgldarkmode = new ButtonWrapper.ToggleButtonWrapper();
_btnopendir = new ButtonWrapper();
_exportext_2 = new ChoiceBoxWrapper();
_btnexport_2 = new ButtonWrapper();
_btnimportydk = new ButtonWrapper();
_progbar = new ProgressIndicatorWrapper();
_chkexactsearch = new CheckboxWrapper();
_lblreport = new LabelWrapper();
_attackcanvas = new B4XCanvas();
_defensecanvas = new B4XCanvas();
_attackpane = new PaneWrapper.ConcretePaneWrapper();
_defensepane = new PaneWrapper.ConcretePaneWrapper();
_attacktextimage = new ImageViewWrapper();
_defensetextimage = new ImageViewWrapper();
_xui = new B4XViewWrapper.XUI();
_chk_useoldfont = new CheckboxWrapper();
return "";
}
/**
 * Same two-character rule as the blue value: the label keeps the old text and the field is left as
 * typed.
 */
public static String  _redtext_textchanged(String _oldvalue,String _newvalue) throws Exception{
if (_newvalue.length()<=2) {
_redlbl.setText(_newvalue);
}else {
_redlbl.setText(_oldvalue);
}
return "";
}
/**
 * Starts the dark-mode routine. It applies the styles at once and finishes the page styling after
 * the news page loads.
 */
public static void _setdarkmode(boolean _dark) throws Exception{
ResumableSub_SetDarkMode rsub = new ResumableSub_SetDarkMode(null,_dark);
rsub.resume(ba, null);
}
// Applies or removes the dark stylesheet, reloads the web views and, once the news page
// has loaded, sets its background colour.
public static class ResumableSub_SetDarkMode extends BA.ResumableSub {
/**
 * The parent is passed as null; the steps use static fields and the stored flag.
 */
public ResumableSub_SetDarkMode(main parent,boolean _dark) {
this.parent = parent;
this._dark = _dark;
}
main parent;
boolean _dark;
String _script = "";
String _url = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State path: 1 picks 3 (dark) or 5 (light). Both go to 8, which reloads both web views and
    // waits for webview1's page-finished event. On resume, 12 runs the background script on the
    // news page. A failure after state 6 goes to 10, which logs it, and 11 ends the routine.
    while (true) {
try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_script = "";
break;

case 1:
this.state = 6;
if (_dark) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// Adds the dark stylesheet and sets the CSS ids on the root pane, tab pane and controls that its
// rules can target.
_mainform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"TabStyle.css"));
_mainform.getRootPane().setId("RootPane");
_tabpane1.setId("InnerPane");
_exporttype.setId("choiceBox");
_exporttext.setId("textField");
_exportext_2.setId("choiceBox");
_search_txt.setId("textField");
_chkexactsearch.setId("checkBox");
_chk_updates.setId("checkBox");
_chk_newsonstartup.setId("checkBox");
_chk_useoldfont.setId("checkBox");
_progbar.setId("progBar");
_script = "document.body.style.backgroundColor = '#222222'";
// Clears the style classes of both stat labels. The light branch does not restore them.
_atklbl.getStyleClasses().Clear();
_deflbl.getStyleClasses().Clear();
break;

case 5:
this.state = 6;
// Light mode removes every stylesheet from the form but leaves the ids that were set in place.
_mainform.getStylesheets().Clear();
_script = "document.body.style.backgroundColor = '#FFFFFF'";
break;

case 6:
this.state = 11;
this.catchState = 10;
this.state = 8;
break;

case 8:
this.state = 11;
this.catchState = 10;
_webview1.LoadUrl("https://app-site.example/html/javanews");
_copyview.LoadUrl("https://app-site.example/html/copyrightinfo");
Common.WaitFor("webview1_pagefinished", ba, this, null);
this.state = 12;
return;

case 10:
this.state = 11;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(ba)));
break;

case 11:
this.state = -1;
this.catchState = 0;
break;

case 12:
this.state = 11;
_url = (String) result[0];
_executewebscript(_webview1,_script);
break;

default:
break;
            }
        }
       catch (Exception e) {
			// Exceptions outside the guarded states (catch state 0) propagate. Inside them, the
			// routine jumps to the logging state instead.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);
            }
        }
    }
}
// Resumes setDarkMode once the news page has finished loading.
public static void _webview1_pagefinished(String _url) throws Exception{
}
/**
 * Event prefix "notify" routes a click on the notification to _notify_action. The notification
 * sits 25,25 from the corner, is 450 wide and is given a duration of 10. Its title reads, for
 * example, "Update 1.3 is available! (You have version 1.2)".
 */
public static String  _showupdatenotification() throws Exception{
_updatenotification._initialize(ba,getObject(),"notify",_mainform);
_updatenotification._setoffset(25,25);
_updatenotification._form().setWindowWidth(450.0);
_updatenotification._settitle("Update "+BA.NumberToString(_latestversion)+" is available! (You have version "+BA.NumberToString(_currentversion)+")");
_updatenotification._setmessage("Click here to download the new update!");
_updatenotification._setimage(_jfxhelper.LoadImageSample(Common.File.getDirAssets(),"MillenniumPuzzle.png",64.0,64.0));
_updatenotification._setspeedmultiplier(1.0f);
_updatenotification._setduration(10);
_updatenotification._setbackcolor((JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfxhelper.Colors.White));
_updatenotification._setmessagecolor(_jfxhelper.Colors.Black);
_updatenotification._settitlecolor(_jfxhelper.Colors.Black);
_updatenotification._show();
return "";
}
/**
 * With an empty title, only the message colour is applied and a single-line toast is shown; the
 * title colour is ignored.
 */
public static String  _showtoast(String _text,JFX.PaintWrapper _textcolour,String _title,JFX.PaintWrapper _titlecolour,double _duration) throws Exception{
_toastmessage.Initialize(ba,"Toast");
_toastmessage.ToastIconSize32x32();
_toastmessage.setToastDuration(_duration);
_toastmessage.setToastTextLocation(1);
_toastmessage.setToastLocation(ToastMessageShowWrapper.TOAST_CENTER);
if (Common.Not((_title).equals(""))) {
_toastmessage.setToastMessageColor((Color) _textcolour.getObject());
_toastmessage.setToastTitleColor((Color) _titlecolour.getObject());
_toastmessage.ToastShow2(_title,_text);
}else {
_toastmessage.setToastMessageColor((Color) _textcolour.getObject());
_toastmessage.ToastShow(_text);
}
return "";
}
/**
 * Template drops load the image into the card art the same way the add icon does, including
 * loading a dropped URL.
 */
public static String  _template_dragdropped(dragevent _event) throws Exception{
ImageViewWrapper.ImageWrapper _newimg1 = null;
String _file = "";
ImageViewWrapper.ImageWrapper _newimg2 = null;
for (String _content : _event._getcontenttypes()) {
Common.Log(_content);
}
dragboard _db = _event._getdragboard();
// a web image was dropped
if (_db._hasimage()) {
_newimg1 = new ImageViewWrapper.ImageWrapper();
_newimg1 = _db._getimage();
if (_newimg1!= null && _newimg1.getHeight()>0 && _newimg1.getWidth()>0) {
_cardimage.SetImage(_db._getimage().getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else if(_db._hasfiles()) {
_file = BA.ObjectToString(_db._getfiles().Get(0));
_newimg2 = new ImageViewWrapper.ImageWrapper();
_newimg2.Initialize("",_file);
if (_newimg2!= null && _newimg2.getHeight()>0 && _newimg2.getWidth()>0) {
_cardimage.SetImage(_newimg2.getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else if(_db._hasurl()) {
Common.Log("URL Found "+_db._geturl());
_newimg2 = new ImageViewWrapper.ImageWrapper();
_newimg2.setObject(new javafx.scene.image.Image(_db._geturl()));
if (_newimg2.getHeight()>0 && _newimg2.getWidth()>0) {
_cardimage.SetImage(_newimg2.getObject());
_addicon.setVisible(Common.False);
}
_event._setdropcompleted(Common.True);
}else {
_event._setdropcompleted(Common.True);
}
return "";
}
public static String  _template_dragover(dragevent _event) throws Exception{
boolean _accept = false;
String _file = "";
String _url = "";
// only images, .jpg/.png files and .jpg/.png URLs are accepted
if (_event._getdragboard()._hasimage()) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
if (_event._getdragboard()._hasfiles()) {
_accept = false;
BA.IterableList _files = _event._getdragboard()._getfiles();
final int _count = _files.getSize();
for (int _i = 0; _i < _count; _i++) {
_file = BA.ObjectToString(_files.Get(_i));
if (_file.endsWith(".jpg")) {
_accept = Common.True;}
if (_file.endsWith(".png")) {
_accept = Common.True;}
}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
return "";
}
}
if (_event._getdragboard()._hasurl()) {
_url = _event._getdragboard()._geturl();
_accept = false;
if (_url.endsWith(".jpg") || _url.contains(".jpg?")) {
_accept = Common.True;}
if (_url.endsWith(".png") || _url.contains(".png?")) {
_accept = Common.True;}
if (_accept) {
_event._accepttransfermodes(_transfermode._acceptmode);
}
return "";
}
return "";
}
/**
 * Shared click handler for the template thumbnails. The sender's numeric tag selects the template.
 */
public static String  _templates_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ImageViewWrapper _imagesender = null;
_imagesender = new ImageViewWrapper();
_imagesender.setObject((ImageView) Common.Sender(ba));
_settemplate._selecttemplate((int) (BA.ObjectToNumber(_imagesender.getTag())));
return "";
}
/**
 * Shows a large preview of the hovered thumbnail and its template name while the pointer is
 * strictly inside it.
 */
public static String  _templates_mousemoved(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ImageViewWrapper _imagesender = null;
_imagesender = new ImageViewWrapper();
_imagesender.setObject((ImageView) Common.Sender(ba));
if (Common.Not(_eventdata.getX()<=0 || _eventdata.getY()<=0 || _eventdata.getX()>=_imagesender.getWidth() || _eventdata.getY()>=_imagesender.getHeight())) {
_tempcardprev.SetImage(_imagesender.GetImage().getObject());
_tempcardlbl.setText(_settemplate._templatename((int) (BA.ObjectToNumber(_imagesender.getTag()))));
_tempcardprev.setVisible(Common.True);
}
return "";
}
/**
 * Stores the new mode, applies it and saves the settings.
 */
public static String  _tgldarkmode_selectedchange(boolean _selected) throws Exception{
_config._darkmode = _selected;
_setdarkmode(_config._darkmode);
_config._savesettings();
return "";
}
/**
 * Fires once after 1750 ms: the main form replaces the splash, and the timer is switched off.
 */
public static String  _timer1_tick() throws Exception{
_mainform.Show();
_splashform.Close();
_splashtimer.setEnabled(Common.False);
return "";
}
/**
 * The type index is changed before the level is re-applied from the slider label, so the level
 * update runs with the new type already set.
 */
public static String  _type_neg_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_cardtypeindex = 1;
_setlevel._setlevel((int)(Double.parseDouble(_label2.getText())));
_type_norm.setAlpha(0.6);
_type_neg.setAlpha(1.0);
_type_xyz.setAlpha(0.6);
return "";
}
public static String  _type_norm_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_cardtypeindex = 0;
_setlevel._setlevel((int)(Double.parseDouble(_label2.getText())));
_type_norm.setAlpha(1.0);
_type_neg.setAlpha(0.6);
_type_xyz.setAlpha(0.6);
return "";
}
public static String  _type_xyz_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_cardtypeindex = 2;
_setlevel._setlevel((int)(Double.parseDouble(_label2.getText())));
_type_norm.setAlpha(0.6);
_type_neg.setAlpha(0.6);
_type_xyz.setAlpha(1.0);
return "";
}
/**
 * reset true shows the label-based stat display for old-font mode, and false hides it in favour of
 * the drawn images.
 */
public static String  _refreshlabels(boolean _reset) throws Exception{
String _temp = "";
_atklbl.setVisible(_reset);
_deflbl.setVisible(_reset);
// re-set the texts so the change handlers redraw them
_temp = _atktext.getText();
// Setting an empty string first makes the real value a change even when it equals the current
// text, so both change handlers run and redraw.
_atktext.setText("");
_atktext.setText(_temp);
_temp = _deftext.getText();
_deftext.setText("");
_deftext.setText(_temp);
return "";
}
}
