/*
 * Adapts a (Long) -> Boolean lambda to JDA's ChunkingFilter, passing each guild id through.
 */
package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.utils.ChunkingFilter

internal class ShardManagerBuilderChunkingFilter(
    private val function: (Long) -> Boolean,
) : ChunkingFilter {
    override fun filter(guildId: Long): Boolean = function(guildId)
}
