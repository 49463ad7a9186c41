/*
 * Holds a device contact repository, UUID manager and name sanitizer as properties; no methods.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidDeviceContactRepository

class PrepareUserRequestUseCase(
    val deviceContactRepository: CidDeviceContactRepository,
    val uuidManager: UuidManager,
    val nameSanitizer: NameSanitizer,
)
