package game.libraries.general;

import java.util.Random;

/**
 * The one random generator of the whole game. It starts from an unpredictable seed; the
 * command line (-seed, -seedN) and the scenario's seed element fix it, so that a game can be
 * played again with the same draws.
 */
public class Rand
{
	private static final int STANDARD_SEED = 0;

	private static Random random = new Random();

	public static void setSeed(int seed)
	{
		random.setSeed(seed);
	}

	public static void setStandardSeed()
	{
		setSeed(STANDARD_SEED);
	}

	/**
	 * A number from 0 to n - 1.
	 */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}

	/**
	 * A number from 0 (included) to 1 (excluded).
	 */
	public static float nextFloat()
	{
		return random.nextFloat();
	}

	/**
	 * True with the given probability: 0 never, 1 always.
	 */
	public static boolean nextBoolean(float probability)
	{
		return random.nextFloat() < probability;
	}

	/**
	 * A number from low (included) to high (excluded).
	 */
	public static float nextRange(float low, float high)
	{
		return low + (high - low) * random.nextFloat();
	}

	private Rand() {}
}
