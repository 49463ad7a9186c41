package me.sync.admob.sdk

/**
 * The name the call side uses for the composite ad loader.
 */
interface ICompositeAdLoader : IAdCompositeLoader
