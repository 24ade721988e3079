/*
 * Random helpers built on one shared java.util.Random.
 */
package com.dalrerio.browser.utils;

import java.util.Random;

public final class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A number from min to max, both ends included.
     */
    public static int getRandomNum(int min, int max) {
        // For 0 to 5, nextInt(6) gives 0–5 and adding min keeps it there. If max is below min the
        // bound is zero or negative, and nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * True percent times in 100.
     */
    public static boolean isSomePercent(int percent) {
        // With percent 0 this is never true, and with 100 or more it is always true; 30 is true
        // for draws 0–29.
        return RANDOM.nextInt(100) < percent;
    }
}
