package app.ads.mix.base;

public interface IndexListener {

    /**
     * Receives posit, the position of the page that just became selected.
     */
    void onPageSelected(int posit);
}
