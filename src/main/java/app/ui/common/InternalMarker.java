/*
 * Empty marker interface; its RestrictTo LIBRARY annotation makes lint flag any use from outside
 * its library.
 */
package app.ui.common;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InternalMarker {
}
