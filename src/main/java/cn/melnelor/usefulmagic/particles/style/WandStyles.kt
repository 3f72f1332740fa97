/*
 * Particle styles for wands. The caster-following styles move to a player's position each tick and
 * remove themselves when the player is gone or stops using an item. EnchantLineStyle drifts by a
 * fixed offset and removes itself after maxAge ticks.
 */
package cn.melnelor.usefulmagic.particles.style

import cn.melnelor.cooparticlesapi.network.particle.style.ParticleGroupStyle
import cn.melnelor.cooparticlesapi.utils.RelativeLocation
import java.util.UUID
import net.minecraft.class_243

/**
 * Follows the player [uuid] while it uses an item, and ends when it stops.
 */
open class CasterFollowStyle(val uuid: UUID) : ParticleGroupStyle() {
    override fun onTick() {
        val player = world.method_18470(uuid)
        // This check comes first, so pos is never taken from a missing player.
        if (player == null || !player.method_6115()) return remove()
        pos = player.method_19538()
    }
}

/**
 * These four add nothing to CasterFollowStyle.
 */
class GoldenWandStyle(uuid: UUID) : CasterFollowStyle(uuid)

class DiamondWandStyle(uuid: UUID) : CasterFollowStyle(uuid)

class NetheriteWandStyle(uuid: UUID) : CasterFollowStyle(uuid)

class WandMeteoriteSpellcasterStyle(uuid: UUID) : CasterFollowStyle(uuid)

/**
 * A line of [count] particles along [line] that moves by [speedDirection] each tick and ends after [maxAge] ticks.
 */
class EnchantLineStyle(val line: RelativeLocation, val count: Int, val maxAge: Int) : ParticleGroupStyle() {
    /**
     * Added to pos each tick; it is zero by default, so the line stays still until it is set.
     */
    var speedDirection = RelativeLocation(0.0, 0.0, 0.0)
    private var age = 0
    private var randomAgePreTick = false
    private var fade = false
    private var fadeInTick = 0
    private var fadeOutTick = 0
    private var color = class_243(255.0, 255.0, 255.0)

    fun setParticleRandomAgePreTick(value: Boolean) {
        randomAgePreTick = value
    }

    fun setFade(value: Boolean) {
        fade = value
    }

    fun setFadeInTick(ticks: Int) {
        fadeInTick = ticks
    }

    fun setFadeOutTick(ticks: Int) {
        fadeOutTick = ticks
    }

    fun colorOf(red: Int, green: Int, blue: Int) {
        color = class_243(red.toDouble(), green.toDouble(), blue.toDouble())
    }

    override fun onTick() {
        pos = pos.method_1019(speedDirection.toVector())
        // age is raised before the check, so with maxAge 20, remove runs on the 20th tick; maxAge
        // 0 or 1 removes the style on its first tick.
        if (++age >= maxAge) remove()
    }
}
