// Stand-in for the B4X CSSUtils code module; the program only starts it.
package b4j.example;

public class cssutils {
	public static String _process_globals() {
		return "";
	}
}
