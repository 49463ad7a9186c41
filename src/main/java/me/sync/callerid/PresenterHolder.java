/*
 * An ItemSink that also follows the activity lifecycle and results and exposes a PermissionsView
 * presenter.
 */
package me.sync.callerid;

public interface PresenterHolder<T extends ModelMarker>
    extends ItemSink<T>, ActivityResultListener {

    PermissionsView getPresenter();
}
