package com.library.example

import com.library.idle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starts the example under Robolectric (not a test of a job): see the README for the command. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough for every row of the list
class ExampleLauncher {
    @Test
    fun run() {
        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        // 5000 ms covers the 3000 ms splash and the ad loads queued after it.
        idle(5000)
    }
}
