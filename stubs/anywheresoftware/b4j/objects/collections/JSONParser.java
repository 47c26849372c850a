// Stand-in for the B4J JSONParser: parsing is handed to org.json; objects become Maps, arrays Lists.
package anywheresoftware.b4j.objects.collections;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public List NextArray() {
		List l = new List();
		l.setObject((java.util.List<?>) convert(new JSONTokener(text).nextValue()));
		return l;
	}

	private static Object convert(Object o) {
		if (o instanceof JSONObject) {
			Map.MyMap m = new Map.MyMap();
			for (String k : ((JSONObject) o).keySet())
				m.put(k, convert(((JSONObject) o).get(k)));
			return m;
		}
		if (o instanceof JSONArray) {
			ArrayList<Object> l = new ArrayList<>();
			for (Object item : (JSONArray) o)
				l.add(convert(item));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
