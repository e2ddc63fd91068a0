/* Stand-in for the AppLovin MAX SDK (not available here): the size MaxAdFormat.getAdaptiveSize gives; its height
 * is in dp. */
package com.applovin.mediation;

public class MaxAdSize {
    private final int height;

    MaxAdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
