/*
 * Declares a callback that reports how many preloads have finished.
 */
package app.ads.mix.base;

public interface IndexListener {

    /**
     * Receives finishedLoads, the number of preloads finished so far.
     */
    void onLoadFinished(int finishedLoads);
}
