package dev.mo.droprandomizer.random;

import java.util.List;

import org.bukkit.Material;

/**
 * Fast pseudo-random number generator using the Xorshift algorithm.
 */
public final class FastRandom {

    private long state = System.nanoTime() ^ (System.currentTimeMillis() * 0x9E3779B97F4A7C15L);

    public FastRandom() {
        // A zero xorshift state would only ever produce zero.
        if (state == 0) state = 0xDEADBEEFCAFEBABEL;
    }

    /**
     * Returns a pseudo-random int in [0, bound).
     */
    public int nextInt(final int bound) {
        long x = state;
        x ^= x << 13;
        x ^= x >>> 7;
        x ^= x << 17;
        state = x;

        // Clearing the sign bit keeps the remainder non-negative; bound must be positive, as zero
        // throws ArithmeticException, so pool must not be empty.
        return (int) ((x & 0x7FFFFFFFFFFFFFFFL) % bound);
    }

    /**
     * Picks a random material from the given pool.
     */
    public Material pick(final List<Material> pool) {
        return pool.get(nextInt(pool.size()));
    }
}
