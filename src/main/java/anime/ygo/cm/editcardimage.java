/*
 * Builds a child window from a saved layout. _initialize first runs innerInitialize, which creates
 * the BA context once per instance and runs _class_globals to create the JFX and Form objects. It
 * then sizes the form, loads its layout and makes the caller's window its owner.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class editcardimage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.editcardimage", this);
            // htSubs is static, so only the first instance scans the class for its methods; later
            // instances reuse that table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // _form must exist before _initialize calls Form.Initialize, so _class_globals has to run
        // here first.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", anime.ygo.cm.editcardimage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public JFX _jfx = null;
public Form _form = null;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public anime.ygo.cm.main _main = null;
public anime.ygo.cm.config _config = null;
public anime.ygo.cm.export _export = null;
public anime.ygo.cm.settemplate _settemplate = null;
public anime.ygo.cm.setattribute _setattribute = null;
public anime.ygo.cm.searchcards _searchcards = null;
public anime.ygo.cm.initiatelink _initiatelink = null;
public anime.ygo.cm.reporting _reporting = null;
public anime.ygo.cm.setlevel _setlevel = null;
public anime.ygo.cm.transfermode _transfermode = null;
public anime.ygo.cm.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jfx = new JFX();
_form = new Form();
 return "";
}
public String  _initialize(BA _ba,Form _mainform) throws Exception{
innerInitialize(_ba);
_form.Initialize(ba,"frm",382.0,418.0);
_form.getRootPane().LoadLayout(ba,"CardResize");
// Setting the passed main form as owner ties this window to it.
_form.SetOwner(_mainform);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    // No sub is dispatched; only the sender is recorded.
    return BA.SubDelegator.SubNotFound;
}
}
