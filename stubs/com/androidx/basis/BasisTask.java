// Stand-in for the maker's ad-configuration service (com.androidx.basis): not rebuilt. It holds no placement
// entries and no price entries (all switches 0) unless a test sets them, hides nothing (decryption returns its
// input: the hidden values are not decoded) and writes uploads to the log.
package com.androidx.basis;

import android.util.Log;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.ent.BasisPricEntry;

import java.util.HashMap;
import java.util.Map;

public class BasisTask {
    /** The placement pids are the maker's hidden values: none is in the project, so they stay empty. */
    public static final String BASIS_ZERO = "", BASIS_ONE = "", BASIS_TWO = "", BASIS_THREE = "", BASIS_FOUR = "",
            BASIS_FIVE = "", BASIS_SIX = "", BASIS_SEVEN = "", BASIS_EIGHT = "", BASIS_NINE = "";
    private static final String TAG = "BasisTask";
    private static final Map<String, BasisEntry> ENTRIES = new HashMap<>();
    private static final BasisBuilder BUILDER = new BasisBuilder();

    /** For tests: the placement entries by pid (the stand-in's configuration is empty). */
    public static void setBasisEntries(Map<String, BasisEntry> entries) {
        ENTRIES.clear();
        ENTRIES.putAll(entries);
    }

    public static BasisBuilder obBasisBuilder() { return BUILDER; }

    public static String decryption(String text) { return text; }

    public static BasisEntry getBasisEntryByPID(String pid) { return ENTRIES.get(pid); }

    public static BasisPricEntry getPriceEntry(int index) { return null; }

    public static int getUseGroMediation() { return 0; }

    public static int getLuckGGSSource() { return 0; }

    public static int getPreKaiPSwitch() { return 0; }

    public static boolean isTotalWOnoff() { return false; }

    public static boolean isInsideLOnoff() { return false; }

    public static void uploadProgree(Map<String, Object> params) { Log.i(TAG, "uploadProgree " + params); }

    public static void uploadGjEvent(String event) { Log.i(TAG, "uploadGjEvent " + event); }

    public static void uploadJhCountEvent() { Log.i(TAG, "uploadJhCountEvent"); }

    public static class BasisBuilder {
        public String getToBixId() { return ""; }
        public String getTopOnId() { return ""; }
        public String getTopOnkey() { return ""; }
        public String getApp_channel() { return ""; }
        public int getHzhType() { return 0; }
        public boolean isPreDefaultLuck() { return false; }
    }
}
