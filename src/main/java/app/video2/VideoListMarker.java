/*
 * Empty marker interface whose use is restricted by annotation to its own library.
 */
package app.video2;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface VideoListMarker {
}
