// Stand-in for the particle library's entry point: its tick scheduler, and the subscriber that ticks the library
// (scheduler, barrages with their particle groups, and styles) on every server tick, as the library does as a mod.
package cn.melnelor.cooparticlesapi

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.tick.ServerTickEvent

object CooParticleAPI {
    val scheduler = TickScheduler()
}

class TickScheduler {
    private class Task(val interval: Int, val maxTick: Int, val task: () -> Unit) {
        var tick = 0
    }

    private val tasks = mutableListOf<Task>()

    /** Runs [task] every [interval] ticks until [maxTick] ticks have passed. */
    fun runTaskTimerMaxTick(interval: Int, maxTick: Int, task: () -> Unit) {
        tasks += Task(interval, maxTick, task)
    }

    fun tick() {
        tasks.toList().forEach {
            if (++it.tick % it.interval == 0) it.task()
            if (it.tick >= it.maxTick) tasks -= it
        }
    }
}

@EventBusSubscriber(modid = "cooparticlesapi")
object CooParticleTicker {
    @SubscribeEvent
    fun onServerTick(event: ServerTickEvent.Pre) {
        CooParticleAPI.scheduler.tick()
        BarrageManager.tick()
        ParticleStyleManager.tick()
    }
}
