// Stand-in for the image compressor (me.shouheng.compress.strategy.Strategies): the available strategies.
package me.shouheng.compress.strategy;

import me.shouheng.compress.Compressor;

public final class Strategies {

    private Strategies() {
    }

    /** Scales the image down to a max width and height, then encodes it at the quality. */
    public static Compressor compressor() {
        return new Compressor();
    }
}
