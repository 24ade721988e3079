// Stand-in for the Adjust SDK (not rebuilt, no Adjust server here): takes the config, sends nothing.
package com.adjust.sdk;

public class Adjust {

    /**
     * Empty, while the real Adjust SDK starts with this config.
     */
    public static void onCreate(AdjustConfig config) {
    }
}
