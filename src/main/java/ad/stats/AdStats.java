/*
 * Read-only contract for an ad's start and end times, ratio, progress, and which stats types it
 * supports.
 */
package ad.stats;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AdStats {

    long getStartTime();

    long getEndTime();

    float getRatio();

    float getProgress();

    boolean isSupported(@NotNull String statsType);

}
