package me.sync.callerid;

import java.util.List;

/**
 * Suggested names SuggestedNameDao.insertAll writes in one transaction.
 */
public final class SuggestedNameBatch {
    public final List<SuggestedName> names;

    public SuggestedNameBatch(List<SuggestedName> names) {
        this.names = names;
    }
}
