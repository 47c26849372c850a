/*
 * Builds a window-modal text prompt owned by another form. _show blocks until the window closes,
 * then returns the text area's content however the window was closed. A caller tells a confirmed
 * entry from a dismissed one by reading _confirmed, which only the button's action sets.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;

/**
 * A modal window that asks for a text: a prompt, a text area and one button. _confirmed tells whether the button
 * closed it.
 */
public class inputbox extends B4AClass.ImplB4AClass{
public Common __c = null;
public Form _form = null;
public TextArea _text = null;
public boolean _confirmed = false;
public String  _initialize(BA _ba,Form _owner,int _width,int _height,String _title,String _prompt,String _buttontext) throws Exception{
ba = _ba;
_form = new Form();
_form.Initialize(ba,"inputbox",_width,_height);
_form.setTitle(_title);
_form.SetOwner(_owner);
// initModality must run before the stage is first shown. WINDOW_MODAL blocks input to the owner
// set just above.
_form.getObject().initModality(Modality.WINDOW_MODAL);
_text = new TextArea();
_text.setWrapText(Common.True);
Button _send = new Button(_buttontext);
_send.setDefaultButton(Common.True);
// Sets the flag before closing, so it is already true when showAndWait returns in _show.
_send.setOnAction(e -> {
_confirmed = Common.True;
_form.Close();
});
VBox _box = new VBox(8,new Label(_prompt),_text,_send);
_box.setPadding(new Insets(10));
// The box is laid out at the pane's origin with the form's full width and height.
_form.getRootPane().AddNode(_box,0,0,_width,_height);
return "";
}
public String  _show() throws Exception{
// Blocks the caller until the form is closed, by the button or by the window's own close control.
_form.getObject().showAndWait();
return _text.getText();
}
}
