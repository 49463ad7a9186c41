package me.sync.callerid

/**
 * Orders permissions as PermissionLists.getAllPermissions lists them; others come last, by name.
 */
class PermissionComparator : Comparator<String> {
    private val order = PermissionChecker.PermissionLists.getAllPermissions().toList()

    override fun compare(first: String, second: String): Int {
        val byOrder = rank(first).compareTo(rank(second))
        return if (byOrder != 0) byOrder else first.compareTo(second)
    }

    private fun rank(permission: String): Int =
        order.indexOf(permission).let { if (it < 0) Int.MAX_VALUE else it }
}
