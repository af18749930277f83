package app.ads.mix.base;

public interface AdPreloader {

    /**
     * Receives posit, the position of the page that just became selected.
     */
    void onPageSelected(int posit);
}
