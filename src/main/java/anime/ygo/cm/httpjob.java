package anime.ygo.cm;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;

/**
 * One GET request. _download hands it to httputils2service; when it ends, JobDone(job) is raised on the target
 * module, and the body can be read as text, stream or image until _release deletes it.
 */
public class httpjob extends B4AClass.ImplB4AClass{
public Common __c = null;
/**
 * _taskid is set by httputils2service._submitjob and names the body file inside _folder.
 */
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public String _taskid = "";
public String _folder = "";
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
// the body stays in the folder of the start, even if _tempfolder changes meanwhile
_folder = httputils2service._tempfolder;
httputils2service._submitjob(this,_link);
return "";
}
public String  _getstring() throws Exception{
// Readable only after JobDone with _success true, and only until _release.
return Common.File.ReadString(_folder,_taskid);
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return Common.File.OpenInput(_folder,_taskid);
}
public ImageViewWrapper.ImageWrapper  _getbitmap() throws Exception{
return new JFX().LoadImage(_folder,_taskid);
}
public String  _release() throws Exception{
// The result of delete is ignored. After this call, the three getters fail.
new java.io.File(_folder,_taskid).delete();
return "";
}
}
