/*
 * Barrage types fired by the wands, each a hit box with an enchant particle ball bound to it;
 * onHit decides who is hurt. Damage goes through hurt, which casts the shooter to a player, so a
 * player shooter must be set before a barrage hits. Split barrages spawn fragments on a hit, and
 * the meteorite searches an area instead of using the hit list.
 */
package cn.melnelor.usefulmagic.particles.barrages

import cn.melnelor.cooparticlesapi.barrages.AbstractBarrage
import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.barrages.BarrageOption
import cn.melnelor.cooparticlesapi.barrages.HitBox
import cn.melnelor.cooparticlesapi.network.particle.ServerParticleGroup
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder
import cn.melnelor.usefulmagic.particles.group.server.EnchantBallParticleServer
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_238
import net.minecraft.class_243
import net.minecraft.class_3218

/**
 * Hurts each of [entities] by [damage] as an attack of the barrage's shooter.
 */
private fun AbstractBarrage.hurt(entities: List<class_1309>, damage: Double) = entities.forEach {
    // A shooter that is null or not a class_1657 makes this cast throw.
    it.method_5643(it.method_48923().method_48802(shooter as class_1657), damage.toFloat())
}

/**
 * Only the two sword barrages use this; the others keep a default BarrageOption.
 */
private fun speedOption(speed: Double) = BarrageOption().apply {
    enableSpeed = true
    this.speed = speed
}

class WoodenBarrage(val damage: Double, user: class_1309, pos: class_243, world: class_3218, val burn: Boolean) : AbstractBarrage(
    pos, world, HitBox.of(1.0, 1.0, 1.0), EnchantBallParticleServer(class_243(139.0, 90.0, 43.0), 0.2f, 0.8, 8), BarrageOption()
) {
    init {
        // Sets the shooter at construction, which hurt needs when the barrage hits.
        shooter = user
    }

    override fun onHit(entities: List<class_1309>) {
        hurt(entities, damage)
        // Each hit entity gets method_5639(5f) only when burn is set.
        if (burn) entities.forEach { it.method_5639(5f) }
    }
}

/**
 * Bursts into [splitCount] fragments of its own kind, which fly outward from the hit point and split no further.
 */
class SplitBarrage(
    loc: class_243,
    world: class_3218,
    hitBox: HitBox,
    bindControl: ServerParticleGroup,
    options: BarrageOption,
    val customColor: class_243,
    val splitBarrageDamage: Double,
    val splitCount: Int,
) : AbstractBarrage(loc, world, hitBox, bindControl, options) {
    override fun onHit(entities: List<class_1309>) {
        hurt(entities, splitBarrageDamage)
        // splitCount sets how many points the ball has; fragments are built with 0, so their own
        // hits ask for no points.
        PointsBuilder().addBall(1.0, splitCount).create().forEach {
            // Fragments get a half-size hit box, a smaller particle ball and noneHitBoxTick 3.
            val fragment = SplitBarrage(
                loc, world, HitBox.of(0.5, 0.5, 0.5), EnchantBallParticleServer(customColor, 0.1f, 0.8, 4),
                BarrageOption().apply { noneHitBoxTick = 3 }, customColor, splitBarrageDamage, 0
            )
            // Copied so fragment hits are dealt as attacks of the same shooter.
            fragment.shooter = shooter
            fragment.direction = it.toVector()
            BarrageManager.spawn(fragment)
        }
    }
}

/**
 * The shooter is not set here, so whoever spawns it must set it before it hits.
 */
class GoldenMagicBallBarrage(pos: class_243, world: class_3218, val damage: Double) : AbstractBarrage(
    pos, world, HitBox.of(1.5, 1.5, 1.5), EnchantBallParticleServer(class_243(255.0, 215.0, 0.0), 0.4f, 0.9, 24), BarrageOption()
) {
    override fun onHit(entities: List<class_1309>) = hurt(entities, damage)
}

class DiamondSwordBarrage(pos: class_243, world: class_3218, val damage: Double, speed: Double) : AbstractBarrage(
    pos, world, HitBox.of(1.0, 1.0, 1.0), EnchantBallParticleServer(class_243(0.0, 255.0, 255.0), 0.2f, 0.8, 8), speedOption(speed)
) {
    override fun onHit(entities: List<class_1309>) = hurt(entities, damage)
}

class NetheriteSwordBarrage(pos: class_243, world: class_3218, val damage: Double, speed: Double) : AbstractBarrage(
    pos, world, HitBox.of(1.0, 1.0, 1.0), EnchantBallParticleServer(class_243(80.0, 60.0, 70.0), 0.2f, 0.8, 8), speedOption(speed)
) {
    override fun onHit(entities: List<class_1309>) = hurt(entities, damage)
}

/**
 * Where it lands, it hurts every living entity within 8 blocks but its user.
 */
class WandMeteoriteBarrage(val damage: Double, user: class_1309, pos: class_243, world: class_3218) : AbstractBarrage(
    pos, world, HitBox.of(1.0, 1.0, 1.0), EnchantBallParticleServer(class_243(255.0, 117.0, 148.0), 0.6f, 1.0, 32), BarrageOption()
) {
    init {
        shooter = user
    }

    override fun onHit(entities: List<class_1309>) {
        // The hit list is ignored; entities in a box of size 16 around loc are queried and kept
        // only within 8 of loc, so one 8.5 away is not hurt even if it is inside the box.
        hurt(world.method_8390(class_1309::class.java, class_238.method_30048(loc, 16.0, 16.0, 16.0)) {
            it != shooter && it.method_19538().method_1022(loc) <= 8
        }, damage)
    }
}
