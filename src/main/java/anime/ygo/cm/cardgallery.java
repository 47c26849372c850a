/*
 * Shows a window, owned by a parent form, that pages through each image file in the Card Library
 * folder under the desktop, one image per page of a pagination control. _initialize must run
 * first: it sets up the sub table, creates the wrappers through _class_globals and loads the
 * layout. _show then displays the form and fills the pager through _loadcardimages. Each image's
 * tag carries its file name, which the page-change handler copies into the window title. The
 * resize handler rescales and recentres every image by pager size, and the button opens the same
 * folder externally.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cardgallery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance; it is loaded by reflection only when the first instance
     * initializes, then reused.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second call on the same instance keeps its BA but still reruns _class_globals, which
        // replaces the wrappers.
        if (ba == null) {
            ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.cardgallery", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			 this.getClass().getMethod("_class_globals", anime.ygo.cm.cardgallery.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public anywheresoftware.b4j.objects.JFX jfx;
public anywheresoftware.b4j.objects.Form form;
public anywheresoftware.b4j.objects.ButtonWrapper _btnshowfolder;
public anywheresoftware.b4j.objects.PaginationWrapper _cardpager;
public b4j.example.cssutils _cssutils;
public b4j.example.dateutils _dateutils;
public anime.ygo.cm.main _main;
public anime.ygo.cm.config _config;
public anime.ygo.cm.export _export;
public anime.ygo.cm.settemplate _settemplate;
public anime.ygo.cm.setattribute _setattribute;
public anime.ygo.cm.searchcards _searchcards;
public anime.ygo.cm.initiatelink _initiatelink;
public anime.ygo.cm.reporting _reporting;
public anime.ygo.cm.setlevel _setlevel;
public anime.ygo.cm.transfermode _transfermode;
public anime.ygo.cm.httputils2service _httputils2service;
public String  _btnshowfolder_click() throws Exception{
// The path is desktop, separator, AYGO Java, separator, Card Library; for example, desktop X with
// '/' gives X/AYGO Java/Card Library, which is opened through its file URI.
jfx.ShowExternalDocument(__c.File.GetUri(anime.ygo.cm.main._desktoppath(),anime.ygo.cm.main._fileseparator()+"AYGO Java"+anime.ygo.cm.main._fileseparator()+"Card Library"));
return "";
}
public String  _cardgallery_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _event) throws Exception{
form.Close();
return "";
}
public String  _cardpager_pagechanged(int _index) throws Exception{
anywheresoftware.b4j.objects.ImageViewWrapper _img = null;
_img = new anywheresoftware.b4j.objects.ImageViewWrapper();
// The pane is cast to ImageView, the type _loadcardimages adds for each page.
_img.setObject((javafx.scene.image.ImageView)(_cardpager.getPanes().Get(_index)));
// the tag of each card image holds its file name
form.setTitle("Card Gallery | "+BA.ObjectToString(_img.getTag()));
return "";
}
/**
 * The width selects the size band.
 */
public String  _cardpager_resize(double _width,double _height) throws Exception{
anywheresoftware.b4j.objects.ImageViewWrapper _img = null;
Object _view = null;
_img = new anywheresoftware.b4j.objects.ImageViewWrapper();
final anywheresoftware.b4a.BA.IterableList _panes = _cardpager.getPanes();
final int _panecount = _panes.getSize()
;int _index = 0;
;
// Worked bands: width 250 gives 100 x 145.75, width 500 gives about 266.7 x 388.7, width 900 gives
// 400 x 583, and width 1200 with height 1200 gives 600 x 874.5.
for (; _index < _panecount;_index++){
_view =  _panes.Get(_index);
_img.setObject((javafx.scene.image.ImageView)(_view));
// card images keep a height to width ratio of 1.4575
if (_width<300) { 
_img.SetSize((double) (100),(double) (100*1.4575));
 }else 
{ if (_width<800) { 
_img.SetSize((double) (800/(double)3),(double) ((800/(double)3)*1.4575));
 }else 
{ if (_width<1000) { 
_img.SetSize((double) (400),(double) (583));
 }else 
{ if (_width>=1000 && _height>1000) { 
// With a width of 1000 or more and a height of 1000 or less, no branch matches, so the image keeps
// its size and is only recentred.
_img.SetSize((double) (600),(double) (600*1.4575));
 };};};};
// center the image inside the pager
_img.setLeft(_cardpager.getWidth()/(double)2-_img.getWidth()/(double)2);
// Example: a 900 by 700 pager holding a 400 x 583 image puts its top-left corner at 250, 58.5.
_img.setTop(_cardpager.getHeight()/(double)2-_img.getHeight()/(double)2);
 }
;
return "";
}
/**
 * Must run before _initialize uses form, which is why innerInitialize calls it first.
 */
public String  _class_globals() throws Exception{
jfx = new anywheresoftware.b4j.objects.JFX();
form = new anywheresoftware.b4j.objects.Form();
_btnshowfolder = new anywheresoftware.b4j.objects.ButtonWrapper();
_cardpager = new anywheresoftware.b4j.objects.PaginationWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _parentform,int _x,int _y) throws Exception{
innerInitialize(_ba);
form.Initialize(ba,"frm",_x,_y);
form.setTitle("Card Gallery");
form.SetFormStyle("DECORATED");
form.getRootPane().LoadLayout(ba,"CardGallery");
form.SetOwner(_parentform);
// The button reads Loading... until _loadcardimages ends, whether it succeeds or fails.
_btnshowfolder.setText("Loading...");
return "";
}
public boolean  _loadcardimages() throws Exception{
anywheresoftware.b4a.objects.collections.List _libcontent = null;
anywheresoftware.b4j.objects.ImageViewWrapper _img = null;
int _i = 0;
String _libfolder = "";
// The folder path ends with a separator, so names from ListFiles can be appended directly.
try { _libfolder = anime.ygo.cm.main._desktoppath()+anime.ygo.cm.main._fileseparator()+"AYGO Java"+anime.ygo.cm.main._fileseparator()+"Card Library"+anime.ygo.cm.main._fileseparator();
_libcontent = new anywheresoftware.b4a.objects.collections.List();
_libcontent = __c.File.ListFiles(_libfolder);
__c.Log(BA.NumberToString(_libcontent.getSize()));
_cardpager.setPageIndicatorCount(_libcontent.getSize()-1);
{
final int _step = 1;
// The limit is size minus one with step 1, so indices 0 to size-1 are visited, and an empty
// listing runs no iteration.
final int _limit = (int) (_libcontent.getSize()-1);
_i = (int) (0) ;
for (;_i <= _limit ;_i = _i + _step ) {
// subfolders are skipped, every other file becomes a page
if (__c.Not(__c.File.IsDirectory(_libfolder,BA.ObjectToString(_libcontent.Get(_i))))) { 
_img = new anywheresoftware.b4j.objects.ImageViewWrapper();
_img.Initialize(ba,"");
// Each pane is added before its image is set; the tag, set last, is the file name the title shows.
_cardpager.getPanes().Add(_img.getObject());
_img.setStyle("-fx-effect: dropshadow(three-pass-box, black, 20, 0, 0, 0);");
_img.SetImage(jfx.LoadImage(_libfolder+BA.ObjectToString(_libcontent.Get(_i)),"").getObject());
// Every image starts in the 400 x 583 band whatever the pager size, until a resize rescales it.
_img.SetSize((double) (400),(double) (583));
_img.setLeft(_cardpager.getWidth()/(double)2-_img.getWidth()/(double)2);
_img.setTop(_cardpager.getHeight()/(double)2-_img.getHeight()/(double)2);
_img.setTag(_libcontent.Get(_i));
 };
 }
};
_img = new anywheresoftware.b4j.objects.ImageViewWrapper();
// If no image file was found, pane 0 does not exist, this Get throws and the catch branch returns
// false.
_img.setObject((javafx.scene.image.ImageView)(_cardpager.getPanes().Get((int) (0))));
form.setTitle("Card Gallery | "+BA.ObjectToString(_img.getTag()));
_btnshowfolder.setText("Open Library Folder");
if (true) return __c.True;
 } 
       catch (Exception e) {
			// A failure in listing, loading or the title step lands here; it is logged and the
			// button label is restored.
			ba.setLastException(e);
__c.Log(BA.ObjectToString(__c.LastException(ba)));
_btnshowfolder.setText("Open Library Folder");
if (true) return __c.False;
 };
return false;
}
public String  _show() throws Exception{
// The form is shown before loading, so the Loading... label is visible while the folder is read.
form.Show();
_loadcardimages();
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Only SHOW is dispatched by name; any other sub name returns SubNotFound.
if (BA.fastSubCompare(_sub, "SHOW"))
	return _show();
return BA.SubDelegator.SubNotFound;
}
}
