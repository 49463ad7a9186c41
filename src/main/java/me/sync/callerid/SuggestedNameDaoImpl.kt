/*
 * Writes run through inTransaction, which commits only when its block returns and always ends the
 * transaction, rolling back if the block threw. Reads bind their arguments into raw SQL and turn
 * each cursor row into a SuggestedName by column name. The observe helpers register a Room
 * invalidation observer on the suggestedName table and emit once at the start and again on each
 * invalidation. The result is conflated, so a slow collector gets only the latest result.
 */
package me.sync.callerid

import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import me.sync.callerid.internal.db.SdkDatabase

/**
 * SuggestedNameDao over the suggestedName table, writing through SuggestedNameInsertionAdapter.
 * Plain methods run on the calling thread, suspending ones on the IO dispatcher; the observe
 * methods emit the current result and again after every change of the table.
 */
class SuggestedNameDaoImpl(private val database: SdkDatabase) : SuggestedNameDao {

    private val insertionAdapter = SuggestedNameInsertionAdapter(database)

    override fun insert(name: SuggestedName): Long = inTransaction { insertionAdapter.insertAndReturnId(name) }

    /**
     * A throw on any row skips setTransactionSuccessful, so the whole batch rolls back.
     */
    override fun insertAll(batch: SuggestedNameBatch): Any =
        inTransaction { insertionAdapter.insertAndReturnIdsList(batch.names) }

    /**
     * Replaces the name stored for the number, or adds one; returns the row id.
     */
    override fun upsertByNumber(normalizedPhoneNumber: String?, entity: SuggestedNameUpdate): Any = inTransaction {
        // The lookup and the insert share one transaction. A found row's id is reused, so id 7
        // goes back to the adapter with the new values; with no row the id is 0.
        val existing = findByNumber(normalizedPhoneNumber)
        insertionAdapter.insertAndReturnId(
            SuggestedName(existing?.id ?: 0L, normalizedPhoneNumber, entity.suggestedName, entity.suggestedAsSpammer)
        )
    }

    /**
     * With no ORDER BY, duplicate rows for one number give whichever row SQLite returns first. A
     * null number compares as NULL in SQL, matches no row, and so gives null here and 0 in
     * countByNumber.
     */
    override fun findByNumber(normalizedPhoneNumber: String?): SuggestedName? =
        queryNames("SELECT * FROM suggestedName WHERE normalizedPhoneNumber = ? LIMIT 1", normalizedPhoneNumber)
            .firstOrNull()

    override fun countByNumber(normalizedPhoneNumber: String?): Int =
        queryInt("SELECT COUNT(*) FROM suggestedName WHERE normalizedPhoneNumber = ?", normalizedPhoneNumber)

    override fun observeAll(): Flow<List<SuggestedName>> = observe { queryNames("SELECT * FROM suggestedName") }

    override fun observeByNumber(normalizedPhoneNumber: String?): Flow<List<SuggestedName>> = observe {
        queryNames("SELECT * FROM suggestedName WHERE normalizedPhoneNumber = ?", normalizedPhoneNumber)
    }

    override fun observeCount(): Flow<Int> = observe { queryInt("SELECT COUNT(*) FROM suggestedName") }

    override suspend fun countByNumberSuspend(normalizedPhoneNumber: String?): Int =
        withContext(Dispatchers.IO) { countByNumber(normalizedPhoneNumber) }

    override suspend fun getCount(): Int = withContext(Dispatchers.IO) { queryInt("SELECT COUNT(*) FROM suggestedName") }

    /**
     * Deletes every suggested name; returns how many there were.
     */
    override suspend fun removeAll(): Int = withContext(Dispatchers.IO) {
        inTransaction { database.openHelper.writableDatabase.delete("suggestedName", null, null) }
    }

    override fun queries(): SuggestedNameQueries = SuggestedNameQueries(database)

    private fun <T> inTransaction(block: () -> T): T {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    private fun <T> observe(query: () -> T): Flow<T> = callbackFlow {
        // Watches only the suggestedName table and re-runs the query on each invalidation. trySend
        // never suspends and drops the value once the channel is closed.
        val observer = object : InvalidationTracker.Observer(TABLE) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(query())
            }
        }
        database.invalidationTracker.addObserver(observer)
        // The observer is added before this first query, so a change in between is not missed, at
        // the cost of a possible repeated emission.
        send(query())
        // Suspends until the collector cancels, then removes the observer.
        awaitClose { database.invalidationTracker.removeObserver(observer) }
    }.conflate().flowOn(Dispatchers.IO)

    private fun query(sql: String, vararg args: String?): Cursor =
        database.query(SimpleSQLiteQuery(sql, arrayOf<Any?>(*args)))

    /**
     * The 0 fallback covers an empty cursor; use closes the cursor even when reading throws.
     */
    private fun queryInt(sql: String, vararg args: String?): Int =
        query(sql, *args).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun queryNames(sql: String, vararg args: String?): List<SuggestedName> = query(sql, *args).use { c ->
        val spammer = c.getColumnIndexOrThrow("suggestedAsSpammer")
        buildList {
            while (c.moveToNext()) {
                // A SQL NULL in suggestedAsSpammer stays null, and any nonzero integer reads as
                // true: 1 gives true and 0 gives false.
                add(
                    SuggestedName(
                        c.getLong(c.getColumnIndexOrThrow("_id")),
                        c.getString(c.getColumnIndexOrThrow("normalizedPhoneNumber")),
                        c.getString(c.getColumnIndexOrThrow("suggestedName")),
                        if (c.isNull(spammer)) null else c.getInt(spammer) != 0,
                    )
                )
            }
        }
    }

    private companion object {
        const val TABLE = "suggestedName"
    }
}
