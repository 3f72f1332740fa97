/*
 * Defines a wand on WandItem (given 100 and 5.0) with a 100-tick use. When use starts, the server
 * spawns a NetheriteWandStyle on the player. During use, method_7852 draws particles that drift
 * toward the user and plays periodic sounds. When the use finishes on the server with a class_3222
 * user, it applies stack wear and a 20-tick cooldown. It then schedules NetheriteSwordBarrage
 * shots from random points of a ring oriented by the look vector, all flying along the direction
 * captured at release. The particle ball is built once per item instance.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.CooParticleAPI
import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import cn.melnelor.cooparticlesapi.utils.Math3DUtil
import cn.melnelor.cooparticlesapi.utils.RelativeLocation
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder
import cn.melnelor.usefulmagic.particles.barrages.NetheriteSwordBarrage
import cn.melnelor.usefulmagic.particles.style.NetheriteWandStyle
import cn.melnelor.usefulmagic.utils.ParticleOption

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

class NetheriteWand(settings: class_1792.class_1793) : WandItem(settings, 100, 5.0) {
    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        val desc = class_2561.method_43471("item.netherite_wand.description")
        tooltip.add(desc)
        super.method_7851(stack, context, tooltip, type)
    }

    /**
     * This getter reads particleCounts on every access, but rangeBall reads it only once at
     * construction, so later changes don't resize the ball.
     */
    val options get() = ParticleOption.particleCounts
    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        // Only stacks matching class_1802.field_22020 can repair this wand.
        return ingredient.method_31574(class_1802.field_22020)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        if (world.field_9236) {
            return stack
        }
        if (user !is class_3222) {
            return stack
        }
        stack.method_7956(1, world as class_3218, user) {
            world.method_8396(
                null, class_2338.method_49638(user.method_19538()),
                class_3417.field_15075, class_3419.field_15248,
                5f, 1f
            )
        }
        // The cooldown is set at once, before the scheduled volley starts.
        user.method_7357().method_7906(this, 20)
        // Builds the ring of spawn points, then rotates it using the look vector and the y axis so
        // its orientation follows where the user aims.
        val swords = Math3DUtil.getRoundScapeLocations(8.0, 0.5, 10, 100)
        Math3DUtil.rotatePointsToPoint(swords, RelativeLocation.of(user.method_5720()), RelativeLocation.yAxis())
        // Direction and eye position are captured once, so every sword uses them even if the user
        // later turns or moves.
        val dir = user.method_5720()
        val pos = user.method_33571()
        // Each run of this scheduled block picks a random ring point (repeats allowed) and spawns
        // one sword offset from the captured eye position.
        CooParticleAPI.scheduler.runTaskTimerMaxTick(1, 60) {
            val loc = pos.method_1019(swords.random().toVector())
            val barrage = NetheriteSwordBarrage(loc, world, damage, 1.5)
            barrage.direction = dir
            barrage.shooter = user
            BarrageManager.spawn(barrage)
            // The sound plays at barrage.loc as read after spawning, not at loc.
            val barrageLoc = barrage.loc
            world.method_43128(
                null, barrageLoc.field_1352, barrageLoc.field_1351, barrageLoc.field_1350,
                class_3417.field_15016, class_3419.field_15248, 3f, 1.5f
            )
        }
        cost(user)
        return super.method_7861(stack, world, user)
    }

    /**
     * Computed once with 6 * options; for example, options of 10 gives 60.
     */
    val rangeBall = PointsBuilder().addBall(12.0, 6 * options).create()

    override fun method_7852(world: class_1937, user: class_1309, stack: class_1799, remainingUseTicks: Int) {
        // Elapsed use ticks: with max 100 and remainingUseTicks 97, tick is 3.
        val tick = this.method_7881(stack, user) - remainingUseTicks
        val max = this.method_7881(stack, user)
        if (world.field_9236) {
            return
        }
        // Every third tick spawns a burst: 10 particles while tick is below 50, then 20.
        if (tick % 3 == 0) {
            val particleCount = if (tick < max / 2) {
                10
            } else {
                20
            }
            repeat(particleCount) {
                val offset = rangeBall.random()
                val pos = user.method_19538().method_1019(offset.toVector())
                // Offset is relative to the user's position, so the negated unit vector scaled by
                // 0.6 points back toward the user at length 0.6.
                val dir = offset.normalize().multiply(-0.6)
                ServerParticleUtil.spawnSingle(
                    class_2398.field_11204,
                    world as class_3218,
                    pos,
                    dir.toVector()
                )
            }
        }
        // Every fifth tick plays a sound; tick 0 and multiples of 15 also hit the particle branch.
        if (tick % 5 == 0) {
            world.method_43128(
                null,
                user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14946,
                class_3419.field_15248,
                3f, 2f
            )
        }
    }

    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val res = super.method_7836(world, user, hand)
        if (res.method_5467() == class_1269.field_5814) {
            return res
        }
        if (world.field_9236) {
            return res
        }
        // This only runs when the parent did not return field_5814 and world.field_9236 is false;
        // the style is keyed by the user's method_5667 value.
        val style = NetheriteWandStyle(user.method_5667())
        ParticleStyleManager.spawnStyle(world, user.method_19538(), style)
        return res
    }

    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        // 100 ticks; method_7852 derives elapsed time and its halfway point of 50 from this.
        return 100
    }
}
