/*
 * Single callback invoked when an animation finishes.
 */
package me.sync.callerid;

public interface AnimationEndListener {
    void onAnimationEnd();
}
