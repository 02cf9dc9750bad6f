package ru.drarilor.app

import org.junit.Test

/**
 * Runs the server stand-in alone until stopped (see README):
 * mvn -B test -Dtest=StubServerLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dtati.stub.port=8080]
 */
class StubServerLauncher {
    @Test
    fun serve() = tati.stubs.main(arrayOf(System.getProperty("tati.stub.port", "8080")))
}
