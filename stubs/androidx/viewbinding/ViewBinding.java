// Stand-in for androidx.databinding's viewbinding runtime, which no registry here serves:
// PermissionX's generated binding classes implement this interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
