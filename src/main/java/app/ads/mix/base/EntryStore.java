/*
 * Declares a contract with no state or logic, whose methods mostly take a source and placement id;
 * implementations decide behavior and call order.
 */
package app.ads.mix.base;

import com.androidx.basis.fore.ent.BasisEntry;

public interface EntryStore {

    void release();

    void putValue(String source, String placementId);

    void insertRecord(String source, String placementId, String message);

    void loadPage(int clicked, String price);

    /**
     * Price and network ids arrive as strings, not numbers.
     */
    void saveEntry(String source, String placementId, String networkSlotId, String networkName, String price, String networkId, BasisEntry entry);

    void replaceItem(String source, String placementId);

    void moveItem(String source, String placementId);
}
