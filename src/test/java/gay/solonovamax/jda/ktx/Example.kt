/*
 * Sets two shards, a combined member cache policy, an even-ID chunking filter, a named thread
 * factory and a per-shard printing listener, then prints the intents and shard count before
 * shutting down.
 */
package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.hooks.EventListener
import net.dv8tion.jda.api.requests.GatewayIntent
import net.dv8tion.jda.api.utils.MemberCachePolicy

/**
 * Builds a sharded manager without logging in, which needs no token, and prints what it reports.
 */
fun main() {
    val intents = arrayOf(GatewayIntent.GUILD_MEMBERS, GatewayIntent.GUILD_VOICE_STATES)
    val manager = ShardManager(login = false, intents = intents) {
        builder.setShardsTotal(2)
        // Caches a member who is both in voice and boosting, or who owns the guild.
        builder.setMemberCachePolicy((MemberCachePolicy.VOICE and MemberCachePolicy.BOOSTER) or MemberCachePolicy.OWNER)
        // Guild 4 is chunked and guild 7 is not.
        setChunkingFilter { guildId -> guildId % 2 == 0L }
        setThreadFactory { runnable -> Thread(runnable, "shard-manager") }
        addEventListenerProvider { shardId -> EventListener { event -> println("shard $shardId: $event") } }
    }
    println("Gateway intents: ${manager.gatewayIntents}")
    println("Shards total: ${manager.shardsTotal}")
    manager.shutdown()
}
