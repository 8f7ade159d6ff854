/*
 * Deprecated, library-restricted interface that adds nothing to LifecycleEventObserver beyond a
 * distinct type name.
 */
package app.observer;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleEventObserver;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface LegacyLifecycleObserver extends LifecycleEventObserver {
}
