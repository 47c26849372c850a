/*
 * Posts a problem report as a URL-encoded form with two fields: card, taken from the main form's
 * search box, and text, taken from the caller. The result is true only when the server answers
 * with status 200. Any exception on the way is stored, logged, and turned into false, so callers
 * only need to check the boolean.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends a problem report about the card named in the search box to the app's site.
 */
public class reporting {
public static reporting mostCurrent = new reporting();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.reporting", null);
static {
    ba.loadHtSubs(reporting.class);
}
public static Common __c = null;
public static String _reporturl = "";
public static Class<?> getObject() {
    return reporting.class;
}
public static String _process_globals() throws Exception{
_reporturl = "https://app-site.example/report";
return "";
}
/**
 * True when the server took the report.
 */
public static boolean  _sendreport(String _text) throws Exception{
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_reporturl).openConnection();
_con.setConnectTimeout(10000);
_con.setReadTimeout(10000);
// A form POST needs output enabled and the urlencoded content type before the body is written.
_con.setRequestMethod("POST");
_con.setDoOutput(Common.True);
_con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
// Both values are encoded as UTF-8 form data, so a search text "Dark Magician" is sent as
// card=Dark+Magician.
String _body = "card="+URLEncoder.encode(main._search_txt.getText(),StandardCharsets.UTF_8)+"&text="+URLEncoder.encode(_text,StandardCharsets.UTF_8);
try (OutputStream _out = _con.getOutputStream()) {
_out.write(_body.getBytes(StandardCharsets.UTF_8));
}
// Reading the response code completes the request. Any status other than 200, even 201, counts as
// not taken.
return _con.getResponseCode()==200;
} catch (Exception e) {
// The exception is stored on ba so that LastException can return it for the log line.
ba.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(ba)));
return Common.False;
}
}
}
