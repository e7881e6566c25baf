package com.obtatec.demogame;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric for code that talks to the stand-in server through Apache httpclient: android-all
 * holds partial old copies of some org.apache.http classes (SSLSocketFactory among them) that
 * the sandbox would take before httpclient's own, which breaks https; this runner takes all of
 * org.apache.http from httpclient.
 */
public class StubServerTestRunner extends RobolectricTestRunner {

    public StubServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The trailing dot limits the rule to the org.apache.http package tree. Those classes then
        // come from the test classpath instead of the sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
