// Stand-in for the B4X DateUtils code module: the period between two times.
package b4j.example;

public class dateutils {
	public static class _period {
		public int Seconds;
	}

	public static String _process_globals() {
		return "";
	}

	/** The whole seconds from start to end (times in milliseconds). */
	public static _period _periodbetween(long start, long end) {
		_period p = new _period();
		p.Seconds = (int) ((end - start) / 1000);
		return p;
	}
}
