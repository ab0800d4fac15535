/*
 * Builds a JDA shard manager from Kotlin by creating a DefaultShardManagerBuilder from one of
 * three JDA presets (createDefault, createLight or create), wrapping it in
 * InlineShardManagerBuilder, and running the caller's lambda on that wrapper. Every function keeps
 * the same order: create, configure, then finish. The lambda always runs before build, so its
 * settings are in place when the manager is built. The Builder-named variants return the
 * configured wrapper unbuilt. The others call build and forward the login flag, which defaults to
 * true.
 */
package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.requests.GatewayIntent
import net.dv8tion.jda.api.sharding.DefaultShardManagerBuilder
import net.dv8tion.jda.api.sharding.ShardManager

/**
 * Returns the wrapper without building it, so the caller can keep configuring it or build it
 * later.
 */
inline fun DefaultShardManagerBuilder(
    token: String? = null,
    builder: InlineShardManagerBuilder.() -> Unit,
): InlineShardManagerBuilder {
    // The token defaults to null and is handed unchanged to JDA's createDefault preset.
    val jdaBuilder = DefaultShardManagerBuilder.createDefault(token)
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper
}

inline fun DefaultShardManager(
    token: String? = null,
    login: Boolean = true,
    builder: InlineShardManagerBuilder.() -> Unit,
): ShardManager {
    val jdaBuilder = DefaultShardManagerBuilder.createDefault(token)
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    // login is forwarded as given, so DefaultShardManager(token) { ... } passes true.
    return wrapper.build(login)
}

inline fun DefaultShardManagerBuilder(
    token: String? = null,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): InlineShardManagerBuilder {
    // toList turns the array into a collection for JDA's collection overload; an empty array gives
    // an empty list.
    val jdaBuilder = DefaultShardManagerBuilder.createDefault(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper
}

inline fun DefaultShardManager(
    token: String? = null,
    login: Boolean = true,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): ShardManager {
    val jdaBuilder = DefaultShardManagerBuilder.createDefault(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper.build(login)
}

inline fun LightShardManagerBuilder(
    token: String? = null,
    builder: InlineShardManagerBuilder.() -> Unit,
): InlineShardManagerBuilder {
    // createLight starts from JDA's reduced-cache preset instead of the default one.
    val jdaBuilder = DefaultShardManagerBuilder.createLight(token)
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper
}

inline fun LightShardManager(
    token: String? = null,
    login: Boolean = true,
    builder: InlineShardManagerBuilder.() -> Unit,
): ShardManager {
    val jdaBuilder = DefaultShardManagerBuilder.createLight(token)
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper.build(login)
}

inline fun LightShardManagerBuilder(
    token: String? = null,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): InlineShardManagerBuilder {
    val jdaBuilder = DefaultShardManagerBuilder.createLight(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper
}

inline fun LightShardManager(
    token: String? = null,
    login: Boolean = true,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): ShardManager {
    val jdaBuilder = DefaultShardManagerBuilder.createLight(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper.build(login)
}

inline fun ShardManagerBuilder(
    token: String? = null,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): InlineShardManagerBuilder {
    // create needs the intents argument here, so each ShardManagerBuilder overload takes an
    // intents array.
    val jdaBuilder = DefaultShardManagerBuilder.create(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper
}

inline fun ShardManager(
    token: String? = null,
    login: Boolean = true,
    intents: Array<GatewayIntent>,
    builder: InlineShardManagerBuilder.() -> Unit,
): ShardManager {
    val jdaBuilder = DefaultShardManagerBuilder.create(token, intents.toList())
    val wrapper = InlineShardManagerBuilder(jdaBuilder)
    builder(wrapper)
    return wrapper.build(login)
}
