/*
 * Checks the Kotlin builder functions in two ways: by building managers without login and
 * comparing their intents and shard counts, and by reading JDA's protected builder fields through
 * reflection to see what each block set.
 */
package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.entities.Member
import net.dv8tion.jda.api.requests.GatewayIntent
import net.dv8tion.jda.api.sharding.DefaultShardManagerBuilder
import net.dv8tion.jda.api.utils.ChunkingFilter
import net.dv8tion.jda.api.utils.MemberCachePolicy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy
import java.util.EnumSet
import java.util.concurrent.ThreadFactory
import java.util.function.IntFunction

class ShardManagerBuilderTest {
    // JDA keeps what a block set in protected fields only.
    private fun InlineShardManagerBuilder.field(name: String): Any? =
        DefaultShardManagerBuilder::class.java.getDeclaredField(name).apply { isAccessible = true }.get(builder)

    private val intents = arrayOf(GatewayIntent.GUILD_MEMBERS, GatewayIntent.DIRECT_MESSAGES)
    /**
     * EnumSet.of needs a first element, so intents[0] is passed twice and the duplicate collapses,
     * leaving the two given intents.
     */
    private val given = EnumSet.of(intents[0], *intents)
    /**
     * Expands the DEFAULT bitmask into the intent set a manager gets when no intents are given.
     */
    private val defaults = GatewayIntent.getIntents(GatewayIntent.DEFAULT)

    @Test
    fun `default builder returns unbuilt and the manager form builds after the block`() {
        // The builder form returns the wrapper unbuilt, so a later change still counts: 3 from the
        // block is replaced by 4 before build.
        val wrapper = DefaultShardManagerBuilder { builder.setShardsTotal(3) }
        wrapper.builder.setShardsTotal(4)
        assertEquals(4, wrapper.build(false).shardsTotal)

        // The manager form runs the block and then builds, so the block's 3 is what the manager
        // reports.
        val manager = DefaultShardManager(login = false) { builder.setShardsTotal(3) }
        assertEquals(3, manager.shardsTotal)
        assertEquals(defaults, manager.gatewayIntents)
    }

    @Test
    fun `given intents replace the default set`() {
        assertEquals(given, DefaultShardManagerBuilder(intents = intents) {}.build(false).gatewayIntents)
        assertEquals(given, DefaultShardManager(login = false, intents = intents) {}.gatewayIntents)
    }

    @Test
    fun `light builders switch caching off`() {
        // Both forms, with and without intents, must leave the cache flags empty and the policy at
        // NONE.
        for (wrapper in listOf(LightShardManagerBuilder {}, LightShardManagerBuilder(intents = intents) {})) {
            assertTrue((wrapper.field("cacheFlags") as Set<*>).isEmpty())
            assertSame(MemberCachePolicy.NONE, wrapper.field("memberCachePolicy"))
        }
        assertEquals(defaults, LightShardManager(login = false) {}.gatewayIntents)
        assertEquals(given, LightShardManager(login = false, intents = intents) {}.gatewayIntents)
    }

    @Test
    fun `create enables only the given intents and caches members for them`() {
        // Only this form is expected to cache every member for the given intents.
        assertSame(MemberCachePolicy.ALL, ShardManagerBuilder(intents = intents) {}.field("memberCachePolicy"))
        assertEquals(given, ShardManager(login = false, intents = intents) {}.gatewayIntents)
    }

    @Test
    fun `block lambdas reach JDA through the adapters`() {
        // One thread instance that the factory hands back for any runnable, so assertSame can
        // check that the adapter calls this lambda.
        val thread = Thread()
        val wrapper = DefaultShardManagerBuilder {
            setChunkingFilter { guildId -> guildId == 7L }
            setThreadFactory { thread }
            addEventListenerProvider { shardId -> "listener $shardId" }
        }
        val filter = wrapper.field("chunkingFilter") as ChunkingFilter
        // The adapter must pass the guild ID through unchanged: 7 matches and 8 does not.
        assertTrue(filter.filter(7) && !filter.filter(8))
        assertSame(thread, (wrapper.field("threadFactory") as ThreadFactory).newThread {})
        // Only one provider was added, so shard 2 yields the single listener "listener 2".
        assertEquals(listOf("listener 2"), (wrapper.field("listenerProviders") as List<*>).map { (it as IntFunction<*>).apply(2) })
    }

    @Test
    fun `or and and combine member cache policies`() {
        // A proxy that answers every call with null; the constant policies below never call it.
        val member = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Member::class.java)) { _, _, _ -> null } as Member
        val yes = MemberCachePolicy { true }
        val no = MemberCachePolicy { false }
        val wrapper = DefaultShardManagerBuilder { builder.setMemberCachePolicy(no or yes) }
        assertTrue((wrapper.field("memberCachePolicy") as MemberCachePolicy).cacheMember(member))
        // or is true if either side is, and true only if both are: no or no, yes and no, yes and
        // yes give false, false, true.
        assertEquals(listOf(false, false, true), listOf(no or no, yes and no, yes and yes).map { it.cacheMember(member) })
    }
}
