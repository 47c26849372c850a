// Stand-in for the B4J File object: files and folders, text, maps (as properties files) and streams.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private String dirAssets;

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** The Files folder of the class path. */
	public String getDirAssets() throws Exception {
		// This stub finds the folder through Files/version.txt on the class path, so getDirAssets
		// throws when that file is absent, unlike B4J, whose DirAssets needs no such file.
		if (dirAssets == null)
			dirAssets = Paths.get(File.class.getResource("/Files/version.txt").toURI()).getParent().toString();
		return dirAssets;
	}

	public String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	private static java.io.File f(String dir, String name) {
		return new java.io.File(dir, name);
	}

	public boolean Exists(String dir, String name) {
		return f(dir, name).exists();
	}

	public boolean IsDirectory(String dir, String name) {
		return f(dir, name).isDirectory();
	}

	public void MakeDir(String parent, String dir) {
		f(parent, dir).mkdirs();
	}

	public List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		String[] names = new java.io.File(dir).list();
		if (names == null)
			throw new RuntimeException("Folder not found: " + dir);
		Arrays.sort(names);
		l.getObject().addAll(Arrays.asList(names));
		return l;
	}

	public String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	public String GetUri(String dir, String name) {
		return f(dir, name).toURI().toString();
	}

	public String ReadString(String dir, String name) throws IOException {
		return new String(Files.readAllBytes(f(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	public InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(new FileInputStream(f(dir, name)));
		return in;
	}

	public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(f(dir, name), append));
		return out;
	}

	public void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		map.getObject().forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
		try (OutputStream out = new FileOutputStream(f(dir, name))) {
			p.store(out, null);
		}
	}

	public Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f(dir, name))) {
			p.load(in);
		}
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}
}
