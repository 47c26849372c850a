// Stand-in for the B4J pane wrapper; LoadLayout reads the plain layout files of the assets folder.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
	private static final String[] PACKAGES = {"javafx.scene.control.", "javafx.scene.layout.", "javafx.scene.image.", "javafx.scene.web."};

	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
		public void Initialize(BA ba, String eventName) {
			setObject(new Pane());
			addEvents(ba, getObject(), eventName);
		}
	}

	public void AddNode(Node node, double left, double top, double width, double height) {
		getObject().getChildren().add(node);
		node.relocate(left, top);
		setSize(node, width, height);
	}

	/**
	 * Reads the layout file Name.layout. Each line is "Type name parent left top width height" followed by
	 * "key=value" properties separated by ";". A property names a setter of the node (text, visible, max, ...),
	 * or is one of: tag, event (the event name, the view name by default), image (a file of the assets folder),
	 * anchors (top,right,bottom,left distances to the edges of an AnchorPane parent).
	 * Each view is bound to the module's field _name and its events to the module's subs.
	 */
	public void LoadLayout(BA ba, String name) throws Exception {
		load(ba, getObject(), name);
	}

	static void load(BA ba, Pane root, String layout) throws Exception {
		HashMap<String, Pane> parents = new HashMap<>();
		parents.put("root", root);
		for (String line : Common.File.ReadString(Common.File.getDirAssets(), layout + ".layout").split("\n")) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] head = line.trim().split("\\s+", 8);
			Node n = create(head[0]);
			String eventName = head[1];
			parents.get(head[2]).getChildren().add(n);
			n.relocate(Double.parseDouble(head[3]), Double.parseDouble(head[4]));
			setSize(n, Double.parseDouble(head[5]), Double.parseDouble(head[6]));
			for (String prop : head.length > 7 ? head[7].split(";") : new String[0]) {
				String key = prop.substring(0, prop.indexOf('=')).trim(), value = prop.substring(prop.indexOf('=') + 1);
				if (key.equals("event"))
					eventName = value;
				else if (key.equals("tag"))
					n.getProperties().put("tag", value);
				else if (key.equals("anchors")) {
					String[] a = value.split(",");
					AnchorPane.setTopAnchor(n, Double.valueOf(a[0]));
					AnchorPane.setRightAnchor(n, Double.valueOf(a[1]));
					AnchorPane.setBottomAnchor(n, Double.valueOf(a[2]));
					AnchorPane.setLeftAnchor(n, Double.valueOf(a[3]));
				} else if (key.equals("image"))
					((ImageView) n).setImage(new Image(Common.File.GetUri(Common.File.getDirAssets(), value)));
				else
					set(n, key, value);
			}
			if (n instanceof Pane)
				parents.put(head[1], (Pane) n);
			bind(ba, head[1], n);
			addEvents(ba, n, eventName);
		}
	}

	private static Node create(String type) throws Exception {
		for (String p : PACKAGES) {
			try {
				return (Node) Class.forName(p + type).getConstructor().newInstance();
			} catch (ClassNotFoundException e) {
				continue;
			}
		}
		throw new ClassNotFoundException(type);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void set(Node n, String key, String value) throws Exception {
		String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		for (Method m : n.getClass().getMethods()) {
			if (!m.getName().equals(setter) || m.getParameterCount() != 1)
				continue;
			Class<?> t = m.getParameterTypes()[0];
			Object v = t == double.class ? (Object) Double.parseDouble(value) : t == boolean.class ? (Object) Boolean.parseBoolean(value)
					: t == int.class ? (Object) Integer.parseInt(value) : t.isEnum() ? Enum.valueOf((Class<Enum>) t, value) : value;
			m.invoke(n, v);
			return;
		}
		throw new NoSuchMethodException(setter);
	}

	@SuppressWarnings("unchecked")
	private static void bind(BA ba, String name, Node n) throws Exception {
		Field f;
		try {
			f = ba.moduleClass().getField("_" + name.toLowerCase());
		} catch (NoSuchFieldException e) {
			return;
		}
		AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.get(ba.instance);
		if (w == null)
			w = (AbsObjectWrapper<Object>) f.getType().getConstructor().newInstance();
		w.setObject(n);
		f.set(ba.instance, w);
	}
}
