package me.sync.callerid;

/**
 * Common supertype of the SDK's data access objects.
 */
public abstract class BaseDao {
}
