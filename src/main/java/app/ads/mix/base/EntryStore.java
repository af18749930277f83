package app.ads.mix.base;

import com.androidx.basis.fore.ent.BasisEntry;

/**
 * Every key, id, date and value crosses this interface as a String; only saveEntry also takes a
 * BasisEntry.
 */
public interface EntryStore {

    void release();

    void putValue(String key, String value);

    void insertRecord(String table, String nullColumnHack, String values);

    void loadPage(int targetPage, String cmdName);

    void saveEntry(String entryId, String title, String content, String top, String collect, String source, BasisEntry entry);

    void replaceItem(String oldEntryId, String newEntryId);

    void moveItem(String fromDate, String toDate);
}
