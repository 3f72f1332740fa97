/*
 * Wand item with a long charge. While it is held in use on the server, every third tick it emits
 * converging particles, rising enchant-line effects and a sound. When use completes it wears the
 * stack, launches a WandMeteoriteBarrage along the look direction and puts the item on a 12-second
 * cooldown. Starting use also spawns a spellcaster particle style tied to the player's UUID at eye
 * level, unless the parent's result carries the action checked in method_7836. method_7852 reads
 * the 240-tick charge length from method_7881 to turn remaining ticks into an elapsed count.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import cn.melnelor.cooparticlesapi.utils.RelativeLocation
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder
import cn.melnelor.usefulmagic.particles.barrages.WandMeteoriteBarrage
import cn.melnelor.usefulmagic.particles.style.EnchantLineStyle
import cn.melnelor.usefulmagic.particles.style.WandMeteoriteSpellcasterStyle
import cn.melnelor.usefulmagic.utils.ParticleOption

import java.util.Random

import kotlin.math.roundToInt

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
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

class WandOfMeteorite(settings: class_1792.class_1793) : WandItem(
    settings,
    1000,
    200.0
) {
    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561?>,
        type: class_1836
    ) {
        // 添加描述
        val description = class_2561.method_43471("item.wand_of_meteorite.description")
        tooltip.add(description)

        super.method_7851(stack, context, tooltip, type)
    }
    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    /**
     * 240 ticks of use. method_7852 derives elapsed ticks from this value, so changing it also
     * moves the half-way point where particle density doubles.
     */
    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        return 240
    }

    /**
     * Re-read on every access, but rangeBall below uses it only once, when the item is
     * constructed.
     */
    val options get() = ParticleOption.getParticleCounts()

    /**
     * Never repairable with an ingredient.
     */
    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        return false
    }

    /**
     * Built once per item instance, so later changes to the particle-count option don't resize it.
     */
    val rangeBall = PointsBuilder().addBall(64.0, 8*options).create()

    override fun method_7852(world: class_1937, user: class_1309, stack: class_1799, remainingUseTicks: Int) {
        // tick counts up from 0 as remainingUseTicks falls: remaining 240 gives tick 0, and
        // remaining 100 gives tick 140.
        val max = method_7881(stack, user)
        val tick = max - remainingUseTicks
        if (world.field_9236) {
            return
        }
        // A new generator on each call, seeded from the clock.
        val random = Random(System.currentTimeMillis())
        // Fires every third tick (0, 3, 6, …). The two blocks below use the same cadence, so all
        // three effects fire together.
        if (tick % 3 == 0) {
            // 20 particles per burst before tick 120 and 40 after it.
            val particleCount = if (tick < max/2) {
                20
            } else {
                40
            }
            repeat(particleCount) {
                val offset = rangeBall.random()
                // Each particle starts at a ball point offset from a centre 1.5 blocks above the
                // user's feet.
                val pos = user.method_19538().method_1031(0.0, 1.5, 0.0).method_1019(offset.toVector())
                // Velocity points back toward that centre at a fixed magnitude of 5.75, whatever
                // the offset's distance, so every particle moves inward.
                val dir = offset.normalize().multiply(-5.75)
                ServerParticleUtil.spawnSingle(class_2398.field_11207, world as class_3218, pos, dir.toVector())
            }
        }
        if (tick % 3 == 0) {
            // 在周围随机生成附魔粒子线条
            repeat(6) {
                // Anchored within ±15 blocks horizontally and from 5 below to 10 above the eyes.
                val x = random.nextDouble(-15.0, 15.0)
                val y = random.nextDouble(-5.0, 10.0)
                val z = random.nextDouble(-15.0, 15.0)
                val pos = user.method_33571().method_1031(x,y,z)
                val line = RelativeLocation(0.0, random.nextDouble(2.0, 4.0), 0.0)
                // Two particles per block of line, rounded, so a 3.3-block line gives 7.
                val lineCount = (line.length()*2).roundToInt()
                // The line is vertical and 2 to 4 blocks tall. The last argument is drawn from 40
                // to 59, since nextInt's upper bound is exclusive.
                val style = EnchantLineStyle(
                    line,
                    lineCount,
                    random.nextInt(40, 60))
                style.setParticleRandomAgePreTick(true)
                style.setFade(true)
                style.setFadeInTick(30)
                style.setFadeOutTick(30)
                style.colorOf(255, 117, 148)
                // Gives each line a slow vertical drift of up to 0.1, up or down.
                style.speedDirection = RelativeLocation(
                    0.0,
                    random.nextDouble(-0.1, 0.1),
                    0.0
            )
                ParticleStyleManager.spawnStyle(world, pos, style)
            }
        }
        if (tick % 3 == 0) {
            // 音效
            world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                class_3417.field_14879,
                class_3419.field_15248,
                3.0f,
                1.5f
            )
        }
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        if (world.field_9236) return stack
        if (user !is class_3222) return stack
        stack.method_7956(
            1,
            world as class_3218,
            user
        ) {
            // 物品损坏时的破碎音效
            world.method_8396(
                null,
                class_2338.method_49638(user.method_19538()),
                class_3417.field_15075,
                class_3419.field_15248,
                5.0f,
                1.0f
            )
        }

        // The sound plays at the feet position, while the barrage starts from the eyes.
        world.method_43128(
            null,
            user.method_19538().field_1352,
            user.method_19538().field_1351,
            user.method_19538().field_1350,
            class_3417.field_14879,
            class_3419.field_15248,
            10.0f,
            2.0f
        )
        // The barrage gets the wand's damage, the user, the eye position and the world. It then
        // receives the look direction before BarrageManager spawns it.
        val barrage =
            WandMeteoriteBarrage(damage, user, user.method_33571(), world)
        barrage.setDirection(user.method_5720())
        BarrageManager.spawn(barrage)
        cost(user)
        // 冷却12s
        user.method_7357().method_7906(this, 20 * 12)
        return super.method_7861(stack, world, user)
    }

    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        // The parent decides the outcome, and its result is returned unchanged in every branch.
        val res = super.method_7836(world, user, hand)
        // This result action ends the method before any particle effect is spawned.
        if (res.method_5467() == class_1269.field_5814) {
            return res
        }
        if (world.field_9236) {
            return res
        }
        val uuid = user.method_5667()
        // Keyed to the player's UUID and spawned once at the eyes when use begins, on the server
        // only.
        val style = WandMeteoriteSpellcasterStyle(
            uuid
        )
        val eyePos = user.method_33571()
        ParticleStyleManager.spawnStyle(
            world, eyePos, style
        )
        return res
    }
}
