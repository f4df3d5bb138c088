/*
 * Holds app-wide static state that screens share, such as selections, bitmaps, flags, and frame
 * and font lists. It also has small helpers that load a bundled font, estimate heap headroom and
 * check network connectivity. The fields are plain statics, so a value one screen sets stays
 * visible to the others until the process ends.
 */
package cyvilix.photo.editingeffects.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cyvilix.photo.editingeffects.R;

public class Util {
    /**
     * Divisor that turns Runtime byte counts into megabytes, at 1,048,576 bytes per MB.
     */
    public final static float BYTES_IN_MB = 1024.0f * 1024.0f;
    public static boolean isAllread = false;
    public static boolean isALl = false;
    public static int mSelectedItem = -1;
    public static int textPosition = -1;
    public static Bitmap BITMAP, CUSTOMFRAME;
    public static boolean isAllread1 = false;
    public static Bitmap filredd;
    public static boolean isCustom = false;
    public static String from;
    public static boolean isShow = false;
    /**
     * Nineteen frame drawable IDs, so any index into this array must stay within 0 to 18.
     */
    public static Integer[] framess = {
            R.drawable.hord_1, R.drawable.hord_2,
            R.drawable.hord_3, R.drawable.hord_4,
            R.drawable.hord_5, R.drawable.hord_6,
            R.drawable.hord_7, R.drawable.hord_8,
            R.drawable.hord_9, R.drawable.hord_10,
            R.drawable.hord_11, R.drawable.hord_12,
            R.drawable.hord_13, R.drawable.hord_14,
            R.drawable.hord_15, R.drawable.hord_16,
            R.drawable.hord_17, R.drawable.hord_18,
            R.drawable.hord_19,

    };
    public static Paint paint;
    public static boolean isdeleted;
    public static String originalID = "ca-app-pub-0000000000000000/0000000000";
    public static int mSelectedItem1 = 0;
    public static boolean fromEdit = false;
    /**
     * This array and textArray both hold six entries, so an index valid in one is valid in the
     * other.
     */
    public static String[] allTTS = {
            "font0.ttf", "font1.otf", "font2.ttf",
            "font4.ttf", "font5.ttf", "font6.ttf"};
    public static String[] textArray = {
            "Font Sample 1",
            "Font Sample 2",
            "Font Sample 3",
            "Font Sample 4",
            "Font Sample 5",
            "Font Sample 6",};
    public static String strignInfo1 = "1 : drag your finger on screen to set the image at suitable place.\n\n2 : You can rotate and zoom in/out  the image.";
    public static int filterPos = -1;

    /**
     * Builds a new Typeface from assets/fonts/font0.ttf on every call, and getFontTExt below does
     * the same.
     */
    public static Typeface getTypeFace(Context mContext) {
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/font0.ttf");
        return face;
    }

    public static Typeface getFontTExt(Context mContext) {
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/font0.ttf");
        return face;
    }

    /**
     * Subtracts the heap the runtime has reserved (totalMemory) from the maximum heap, not the
     * bytes actually in use. For example, maxMemory 256 MB and totalMemory 64 MB give 192.0.
     */
    public static float megabytesFree() {
        Runtime rt = Runtime.getRuntime();
        float usedMB = rt.totalMemory() / BYTES_IN_MB;
        float freeMB = megabytesAvailable() - usedMB;
        return freeMB;
    }

    public static float megabytesAvailable() {
        Runtime rt = Runtime.getRuntime();
        return rt.maxMemory() / BYTES_IN_MB;
    }

    /**
     * Returns true only when an active network exists and reports connected. A null NetworkInfo,
     * as when no network is active, gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
