package com.yahoo.mobile.client.android.newsabu

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The test JVM's default handler for uncaught exceptions, as an Android process has one: it prints them. The crash
 * reporter that the program's start installs hands each uncaught exception on to the default handler, and with
 * none it would end the whole test JVM (surefire's listener, see app/pom.xml).
 */
class ProcessDefaultHandler : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught on $thread:")
                e.printStackTrace()
            }
        }
    }
}
