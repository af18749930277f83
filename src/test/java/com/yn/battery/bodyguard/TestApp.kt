/*
 * Hooks into Robolectric's per-test lifecycle; only afterTest does anything, stopping Koin so that
 * each test's application can start it again.
 */
package com.yn.battery.bodyguard

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/** The App in every test (robolectric.properties): the app's own start, with its Koin stopped after each test. */
class TestApp : App(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {}

    override fun prepareTest(test: Any?) {}

    override fun afterTest(method: Method?) = stopKoin()
}
