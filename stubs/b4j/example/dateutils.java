// Stand-in for the B4X DateUtils code module: the period between two times.
package b4j.example;

public class dateutils {
	public static class _period {
		public int Hours, Minutes, Seconds;
	}

	public static String _process_globals() {
		return "";
	}

	/** The whole hours, and the minutes and seconds left over, from start to end (times in milliseconds). */
	public static _period _periodbetween(long start, long end) {
		_period p = new _period();
		long s = (end - start) / 1000;
		// Whole days stay in Hours here (90000 s gives Hours 25), unlike DateUtils, whose Period
		// also splits out Days, Months and Years.
		p.Hours = (int) (s / 3600);
		p.Minutes = (int) (s / 60 % 60);
		p.Seconds = (int) (s % 60);
		return p;
	}
}
