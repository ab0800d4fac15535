package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.sharding.DefaultShardManagerBuilder
import net.dv8tion.jda.api.sharding.ShardManager

/**
 * Wraps JDA's builder for the builder blocks; any setting without a member here is reached
 * through builder.
 */
class InlineShardManagerBuilder(val builder: DefaultShardManagerBuilder) {
    fun build(login: Boolean = true): ShardManager = builder.build(login)

    fun setChunkingFilter(filter: (Long) -> Boolean) {
        builder.setChunkingFilter(ShardManagerBuilderChunkingFilter(filter))
    }

    fun setThreadFactory(factory: (Runnable?) -> Thread) {
        builder.setThreadFactory(ShardManagerBuilderThreadFactory(factory))
    }

    fun addEventListenerProvider(provider: (Int) -> Any?) {
        builder.addEventListenerProvider(ShardManagerBuilderIntFunction(provider))
    }
}
