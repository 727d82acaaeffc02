/*
 * Static helpers for random values. Secure bytes come from one shared SecureRandom. Everything
 * else comes from the calling thread's ThreadLocalRandom: bytes, longs, ints and bounded ints.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.random;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class Randoms {

    /**
     * Created once when the class loads and shared by every caller; SecureRandom is thread-safe.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    public static Random getSecureRandom() {
        return secureRandom;
    }

    @SuppressFBWarnings(
        value = "SECPR",
        justification = "Usages of this method are not meant for cryptographic purposes"
    )
    public static ThreadLocalRandom threadLocalRandom() {
        // ThreadLocalRandom.current belongs to the calling thread, so the result should not be
        // stored and passed to other threads.
        return ThreadLocalRandom.current();
    }

    private static byte[] randomBytes(Random random, int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    public static byte[] secureBytes(int count) {
        return randomBytes(getSecureRandom(), count);
    }

    public static byte[] threadLocalBytes(int count) {
        return randomBytes(threadLocalRandom(), count);
    }

    public static long randomLong() {
        return threadLocalRandom().nextLong();
    }

    /**
     * The int is widened, so results stay within int range despite the long return type.
     */
    public static long randomInt() {
        return threadLocalRandom().nextInt();
    }

    /**
     * The bound is exclusive. Equal bounds return origin instead of reaching nextInt, which would
     * throw; origin greater than bound still throws. Example: (3,3) gives 3, and (3,5) gives 3 or
     * 4.
     */
    public static int randomIntBetween(int origin, int bound) {
        if (origin == bound) {
            return origin;
        }
        return threadLocalRandom().nextInt(origin, bound);
    }
}
