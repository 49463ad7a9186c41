/*
 * Base for factories that build a View from a name, a Context and an AttributeSet.
 */
package me.sync.callerid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ViewCreator {

    public abstract View createView(Context context, String name, AttributeSet attributeSet);
}
