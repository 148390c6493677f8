package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained at runtime so it can be read reflectively. It carries a single LifecycleEvent.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
	LifecycleEvent value();
}
