/*
 * DAO contract for suggested names keyed by normalized phone number. It mixes Flow queries that
 * can be observed, direct lookups, and suspend-style methods that take a Continuation and return
 * Object.
 */
package me.sync.callerid;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SuggestedNameDao extends EntityInserter<SuggestedName> {

    Flow<List<SuggestedName>> observeAll();

    Flow<List<SuggestedName>> observeByNumber(String normalizedPhoneNumber);

    SuggestedName findByNumber(String normalizedPhoneNumber);

    Object upsertByNumber(String normalizedPhoneNumber, SuggestedNameUpdate entity);

    int countByNumber(String normalizedPhoneNumber);

    Flow<Integer> observeCount();

    /**
     * Suspend form of countByNumber: the Object return lets the call either hand back the count or
     * signal that it has suspended.
     */
    Object countByNumberSuspend(String normalizedPhoneNumber, Continuation<? super Integer> continuation);

    Object getCount(Continuation<? super Integer> continuation);

    Object removeAll(Continuation<? super Integer> continuation);

    Object insertAll(SuggestedNameBatch batch);

    SuggestedNameQueries queries();
}
