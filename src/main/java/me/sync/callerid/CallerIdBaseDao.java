/*
 * Abstract layer that adds nothing to BaseDao, giving the caller-ID DAOs a common supertype.
 */
package me.sync.callerid;

public abstract class CallerIdBaseDao extends BaseDao {
}
