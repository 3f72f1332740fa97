/*
 * A server particle group that spawns count particles around its position on each tick, spread by
 * size on all three axes.
 */
package cn.melnelor.usefulmagic.particles.group.server

import cn.melnelor.cooparticlesapi.network.particle.ServerParticleGroup
import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import net.minecraft.class_2398
import net.minecraft.class_243

/**
 * A ball of [count] enchant particles in [color] that follows its barrage.
 */
class EnchantBallParticleServer(val color: class_243, val size: Float, val alpha: Double, val count: Int) : ServerParticleGroup() {
    override fun onTick() {
        // world and pos belong to the group, so the ball appears wherever the group has been
        // moved.
        ServerParticleUtil.spawnSingle(class_2398.field_11215, world, pos, class_243(size.toDouble(), size.toDouble(), size.toDouble()), true, 0.0, count, 64.0)
    }
}
