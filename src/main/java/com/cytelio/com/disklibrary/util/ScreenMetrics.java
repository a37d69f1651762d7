/*
 * Computes, once, pixel lengths that are fixed fractions of the screen's shorter and longer side.
 * The first getInstance call builds the single instance from its Context's display metrics; later
 * calls return it and ignore their argument, and that first Context stays held in a field. Each
 * size is the side times a float ratio, truncated to an int.
 */
package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Memoize screen metrics.
 */
public class ScreenMetrics {

    private int shortSide;
    private int longSide;
    // sizes are named after their share of a screen side, e.g. longSide074 = 0.074 of the long side
    private int longSide074;
    private int longSide082;
    private int longSide040;
    private int shortSide200;
    private int longSide060;
    private int longSide050;
    private int longSide080;
    private int longSide100;
    private int longSide140;
    private int longSide080Second;
    private int longSide100Second;
    private int shortSide700;
    private int longSide200;
    private int longSide320;
    private int longSide160;
    private int longSide100Third;
    private int shortSide300;
    private Context context;
    /**
     * Some ratios share a value, e.g. 0.080 and its Second twin, so their sizes come out equal.
     */
    private final float ratio074 = 0.074F, ratio082 = 0.082F, ratio040 = 0.040F,
            shortRatio200 = 0.200F, ratio050 = 0.05F, ratio060 = 0.060F, ratio080 = 0.080F,
            ratio100 = 0.100F, ratio140 = 0.140F, ratio080Second = 0.080F, ratio100Second = 0.100F,
            shortRatio700 = 0.700F, ratio320 = 0.320F, ratio200 = 0.200F, ratio160 = 0.160F,
            ratio100Third = 0.100F, shortRatio300 = 0.30F;

    private static ScreenMetrics instance;

    private ScreenMetrics(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // Taking the larger dimension as the long side makes portrait and landscape give the same
        // sizes.
        if (dm.widthPixels > dm.heightPixels) {
            shortSide = dm.heightPixels;
            longSide = dm.widthPixels;
        } else {
            shortSide = dm.widthPixels;
            longSide = dm.heightPixels;
        }

        // intValue truncates: a 1920-pixel long side gives 1920 × 0.074 = 142.08, stored as 142.
        longSide074 = new Float(longSide * ratio074).intValue();
        longSide082 = new Float(longSide * ratio082).intValue();
        longSide040 = new Float(longSide * ratio040).intValue();
        // Short-side sizes use the width in portrait: a 1080-pixel short side × 0.200 gives 216.
        shortSide200 = new Float(shortSide * shortRatio200).intValue();
        longSide060 = new Float(longSide * ratio060).intValue();
        longSide050 = new Float(longSide * ratio050).intValue();
        longSide080 = new Float(longSide * ratio080).intValue();
        longSide100 = new Float(longSide * ratio100).intValue();
        longSide140 = new Float(longSide * ratio140).intValue();
        longSide080Second = new Float(longSide * ratio080Second).intValue();
        longSide100Second = new Float(longSide * ratio100Second).intValue();
        shortSide700 = new Float(shortSide * shortRatio700).intValue();
        longSide200 = new Float(longSide * ratio200).intValue();
        longSide320 = new Float(longSide * ratio320).intValue();
        longSide160 = new Float(longSide * ratio160).intValue();
        longSide100Third = new Float(longSide * ratio100Third).intValue();
        shortSide300 = new Float(shortSide * shortRatio300).intValue();
    }

    public static ScreenMetrics getInstance(Context context) {
        if (instance == null)
            instance = new ScreenMetrics(context);
        return instance;
    }

    /**
     * Only this size has a getter.
     */
    public int getLongSide074() {
        return longSide074;
    }

}
