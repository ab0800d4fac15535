/*
 * Adapts a (Runnable?) -> Thread lambda to Java's ThreadFactory, returning whatever thread the
 * lambda makes.
 */
package gay.solonovamax.jda.ktx

import java.util.concurrent.ThreadFactory

internal class ShardManagerBuilderThreadFactory(private val function: (Runnable?) -> Thread) : ThreadFactory {
    override fun newThread(runnable: Runnable?): Thread = function(runnable)
}
