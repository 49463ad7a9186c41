package me.sync.callerid;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action run when an animation ends.
 */
public interface AnimationEndAction extends Function0<Unit> {
}
