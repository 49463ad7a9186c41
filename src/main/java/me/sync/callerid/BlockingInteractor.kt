/*
 * Bundles a caller info loader and two blocking use cases, with no behaviour of its own.
 */
package me.sync.callerid

class BlockingInteractor(
    val callerInfoLoader: CallerInfoLoader,
    val blockNumberUseCase: BlockNumberUseCase,
    val blockPhoneNumbersUseCase: BlockPhoneNumbersUseCase,
)
