/*
 * Only prints texts and writes images and asserts nothing. The config server starts before the app
 * and is stopped, together with Koin, in finally, so a failing step still frees the port and the
 * Koin context.
 */
package com.yn.battery.bodyguard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yn.battery.bodyguard.ui.MainActivity
import com.yn.battery.bodyguard.ui.splash.SplashActivityZs
import configserver.ConfigServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * README's "Run": starts the app from its launcher under Robolectric, with the stub config server on loopback,
 * goes through the splash to the main screen and each tab, prints each screen's visible texts and saves a
 * screenshot of each under target/screens. Left out of `mvn test`; run by name: `mvn -B test -Dtest=AppRun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun run() {
        // The server answers on port 8866 from this JSON file, whose path is relative to the
        // working directory.
        val server = ConfigServer(Paths.get("stubs/configserver/config.json"), 8866)
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val splash = Robolectric.buildActivity(SplashActivityZs::class.java, launcher).setup().get()
            // Five seconds of looper clock let the splash's delayed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // nextStartedActivity hands intents back latest first, so the last element of the
            // sequence is the earliest one started.
            val next = generateSequence { shadowOf(splash).nextStartedActivity }.last() // the main screen, opened first
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            val tabs = main.findViewById<ViewGroup>(R.id.main_tabs)
            for (i in 0 until tabs.childCount) {
                tabs.getChildAt(i).performClick()
                // Three seconds of looper clock first, for the tab's own delayed work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                Thread.sleep(500) // the version check answers from the server on another thread
                shadowOf(Looper.getMainLooper()).idle()
                val name = (tabs.getChildAt(i) as TextView).text
                // Takes the whole window's decor view, so the texts and the screenshot cover
                // everything drawn, not only the tab.
                val root = main.window.decorView
                println("== $name")
                texts(root).forEach { println("  $it") }
                save(root, File("target/screens/tab$i.png"))
            }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not shown cuts off its whole subtree, since none of its children can be
        // shown either.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Every TextView subclass counts, buttons and edit fields included, as long as its text is
        // not blank.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        // The bitmap is sized to the view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream after
        // writing.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }
}
