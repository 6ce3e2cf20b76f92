package hfg.util;

/**
 * Measures the milliseconds since setStartTime.
 */
public final class TimeCipher {
	/* 0 while the timer is not started */
	private long start_time;

	public void setStartTime() {
		start_time = System.currentTimeMillis();
	}

	public void reset() {
		start_time = 0;
	}

	public boolean isStarted() {
		return start_time != 0;
	}

	/**
	 * A timer that is not started gives Long.MAX_VALUE, so it always counts as long past.
	 */
	public long getMillisDuration() {
		if (!isStarted()) {
			return Long.MAX_VALUE;
		}
		return System.currentTimeMillis() - start_time;
	}
}
