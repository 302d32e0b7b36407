// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeCompat): no density adaptation, the system metrics stay.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /** The real library rescales the metrics to its design width; here they are left as the system set them. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
