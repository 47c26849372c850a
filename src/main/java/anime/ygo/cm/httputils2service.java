/*
 * Runs the downloads of httpjob. _submitjob gives the job a task id, then starts a new thread for
 * that one GET. On a 2xx status the thread writes the body to the job's folder under that id, and
 * otherwise it collects an error text. _completejob then records the outcome on the job and queues
 * JobDone on the job's target through CallSubDelayed2. _taskcounter is shared by every job, so
 * _nexttaskid is synchronized.
 */
package anime.ygo.cm;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Runs the downloads of httpjob in the background. Each body is kept in a file of _tempfolder named after the
 * job's task id, and the job is then handed back to its target module as JobDone.
 */
public class httputils2service {
public static httputils2service mostCurrent = new httputils2service();
public static BA ba = new FxBA("anime.ygo.cm", "anime.ygo.cm.httputils2service", null);
static {
    ba.loadHtSubs(httputils2service.class);
}
public static Common __c = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;
public static Class<?> getObject() {
    return httputils2service.class;
}
public static String _process_globals() throws Exception{
// The default folder for bodies. httpjob copies it when a download starts.
_tempfolder = Common.File.getDirTemp();
_taskcounter = 0;
return "";
}
/**
 * Calls from different threads never get the same id: the first call returns "task1", the next
 * "task2".
 */
public static synchronized String _nexttaskid() throws Exception{
_taskcounter = _taskcounter+1;
return "task"+BA.NumberToString(_taskcounter);
}
public static String _submitjob(final httpjob _job,final String _link) throws Exception{
// The id is set before the thread starts, so the file name is fixed before anything is written.
_job._taskid = _nexttaskid();
new Thread(() -> {
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_link).openConnection();
// A connect wait over 15 s or a read stall over 30 s throws, and the catch below reports it as a
// failure.
_con.setConnectTimeout(15000);
_con.setReadTimeout(30000);
// Integer division keeps only the status class: 200 or 204 give 2 and count as success, while 301
// gives 3 and 404 gives 4.
if (_con.getResponseCode()/100==2) {
try (InputStream _in = _con.getInputStream()) {
// REPLACE_EXISTING overwrites any file left earlier under the same task id.
Files.copy(_in,Paths.get(_job._folder,_job._taskid),StandardCopyOption.REPLACE_EXISTING);
}
_completejob(_job,Common.True,"");
}else {
// getErrorStream can return null when the server sent no body, which the empty-string fallback
// covers.
InputStream _err = _con.getErrorStream();
String _response = _err == null ? "" : new String(_err.readAllBytes(),StandardCharsets.UTF_8);
// With an empty error body, the message falls back to the reason phrase of the status line.
_completejob(_job,Common.False,_response.isEmpty() ? _con.getResponseMessage() : _response);
}
} catch (Exception e) {
// Any exception, from a malformed URL to a broken connection, also ends in JobDone, with success
// false.
_completejob(_job,Common.False,e.toString());
}
}).start();
return "";
}
public static String _completejob(httpjob _job,boolean _success,String _errormessage) {
_job._success = _success;
_job._errormessage = _errormessage;
if (Common.Not(_success)) {
Common.Log("ResponseError. Reason: "+_errormessage+", Url: "+_job._link);
}
// The call is queued rather than run here, because this method runs on the download thread.
Common.CallSubDelayed2(ba,_job._target,"JobDone",(Object)(_job));
return "";
}
}
