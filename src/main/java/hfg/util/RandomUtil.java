package hfg.util;

import java.util.Random;

/**
 * Random numbers from one shared generator.
 */
public final class RandomUtil {
	private static final Random random = new Random();

	private RandomUtil() {}

	/**
	 * In [0, n). For example, 3 gives 0, 1 or 2, and 0 gives 0.
	 */
	public static int getRandomInt(int n) {
		return (int) (random.nextDouble() * n);
	}

	/**
	 * In [min, max). For example, (1, 4) gives 1, 2 or 3, and (5, 5) gives 5.
	 */
	public static int getRandomInt(int min, int max) {
		return min + getRandomInt(max - min);
	}

	/**
	 * True with the chance percent: 0.5f is true about half the time.
	 */
	public static boolean randomPercentQualified(float percent) {
		return random.nextFloat() < percent;
	}
}
