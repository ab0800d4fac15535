package gay.solonovamax.jda.ktx

import net.dv8tion.jda.api.utils.MemberCachePolicy

// Resolves to the member function, combining the receiver with the given policy.
public infix fun MemberCachePolicy.or(policy: MemberCachePolicy): MemberCachePolicy = or(policy)

/**
 * As with or, the member and wins over this extension, so it never recurses.
 */
public infix fun MemberCachePolicy.and(policy: MemberCachePolicy): MemberCachePolicy = and(policy)
