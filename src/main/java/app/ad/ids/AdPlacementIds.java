/*
 * Holds ten placement ids, each looked up from ReportManager by a BasisTask key. As static finals,
 * they are resolved once, when the class is first initialized. Any later change in ReportManager
 * is therefore not reflected here.
 */
package app.ad.ids;

import com.androidx.basis.BasisTask;

/**
 * ad id
 */
public class AdPlacementIds {
    public static final String ZERO_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_ZERO);
    public static final String ONE_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_ONE);
    public static final String TWO_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_TWO);
    public static final String FOUR_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_FOUR);
    /**
     * FOUR_ID is declared before THREE_ID, so its lookup runs first during class initialization.
     */
    public static final String THREE_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_THREE);
    public static final String FIVE_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_FIVE);
    public static final String SIX_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_SIX);
    public static final String SEVEN_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_SEVEN);
    public static final String EIGHT_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_EIGHT);
    public static final String NINE_ID = ReportManager.getInstance().getLuckIdByPid(BasisTask.BASIS_NINE);
}
