/*
 * Test runner whose sandbox class loader also takes over every javax.microedition class, on top of
 * what Robolectric already acquires. It copies every setting of the default configuration through
 * a Builder and changes only shouldAcquire, so instrumentation and the other lists behave as they
 * do by default.
 */
package iec.alchemistStone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its Android sandbox, but the MIDP port layer's MIDlet
 * is an Activity and must be loaded there, beside the game's classes.
 */
public class MIDletTestRunner extends RobolectricTestRunner {
	public MIDletTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		// The anonymous subclass is given all of the default's lists, so acquisition is the only
		// thing that changes.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
				b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
				b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// The trailing dot limits the match to that package tree; every other name falls
				// back to Robolectric's own rule.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
