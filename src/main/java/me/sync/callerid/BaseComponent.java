/*
 * Abstract base with two constructors; the int one ignores its argument and delegates to the
 * no-argument one.
 */
package me.sync.callerid;

public abstract class BaseComponent {

    public BaseComponent(int i) {
        this();
    }

    public BaseComponent() { }
}
