package me.sync.callerid

/**
 * The record of the current call; duration is in seconds, startTime in Unix milliseconds.
 */
data class CallInfo(
    val name: String,
    val id: String,
    val number: String,
    val formattedNumber: String?,
    val normalizedNumber: String?,
    val duration: Long,
    val startTime: Long,
    val type: CallType,
    val trueCallerData: String,
    val image: String,
    val isPhoneBook: Boolean,
    val senderSimCardId: Int?,
    val senderSimCardNumber: String?,
    val isInDatabase: Boolean,
)
