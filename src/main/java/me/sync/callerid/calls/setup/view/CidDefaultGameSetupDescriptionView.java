package me.sync.callerid.calls.setup.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game setup header shown when the config includes no app icon.
 */
public class CidDefaultGameSetupDescriptionView extends CidGameSetupDescriptionView {

    public CidDefaultGameSetupDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
