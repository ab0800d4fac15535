/*
 * Adapts an (Int) -> Any? lambda to Java's IntFunction, forwarding each value.
 */
package gay.solonovamax.jda.ktx

import java.util.function.IntFunction

internal class ShardManagerBuilderIntFunction(private val function: (Int) -> Any?) : IntFunction<Any?> {
	override fun apply(value: Int) = function(value)
}
