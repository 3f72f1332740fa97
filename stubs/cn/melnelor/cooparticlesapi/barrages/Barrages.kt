// Stand-in for the particle library's barrages: a moving hit box with a bound particle group that calls onHit on
// the living entities it meets (the shooter aside) and ends then, or after its living time.
package cn.melnelor.cooparticlesapi.barrages

import cn.melnelor.cooparticlesapi.network.particle.ServerParticleGroup
import net.minecraft.class_1309
import net.minecraft.class_238
import net.minecraft.class_243
import net.minecraft.class_3218

class BarrageOption {
    var enableSpeed = false
    var speed = 1.0
    var noneHitBoxTick = 0
    var maxLivingTick = 100
}

class HitBox(private val x: Double, private val y: Double, private val z: Double) {
    fun at(loc: class_243) = class_238.method_30048(loc, x, y, z)

    companion object {
        fun of(x: Double, y: Double, z: Double) = HitBox(x, y, z)
    }
}

abstract class AbstractBarrage(
    var loc: class_243,
    val world: class_3218,
    val hitBox: HitBox,
    val bindControl: ServerParticleGroup,
    val options: BarrageOption,
) {
    @JvmField
    var direction = class_243.field_1353
    var shooter: class_1309? = null
    var removed = false
        private set
    private var age = 0

    init {
        bindControl.world = world
        bindControl.teleportTo(loc)
    }

    fun setDirection(direction: class_243) {
        this.direction = direction
    }

    abstract fun onHit(entities: List<class_1309>)

    fun tick() {
        if (age++ >= options.noneHitBoxTick) {
            val hit = world.method_8390(class_1309::class.java, hitBox.at(loc)) { it != shooter }
            if (hit.isNotEmpty()) {
                onHit(hit)
                remove()
                return
            }
        }
        loc = loc.method_1019(direction.method_1029().method_1021(if (options.enableSpeed) options.speed else 1.0))
        bindControl.teleportTo(loc)
        bindControl.onTick()
        if (age >= options.maxLivingTick) remove()
    }

    fun remove() {
        removed = true
        bindControl.remove()
    }
}

object BarrageManager {
    val barrages = mutableListOf<AbstractBarrage>()

    fun spawn(barrage: AbstractBarrage) {
        barrages += barrage
    }

    fun tick() {
        barrages.toList().forEach { it.tick() }
        barrages.removeIf { it.removed }
    }
}
