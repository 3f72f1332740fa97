/*
 * A wand item that charges for up to 100 ticks and, when use finishes on the server, fires a
 * stream of DiamondSwordBarrage projectiles. method_7836 defers to the superclass and then starts
 * a DiamondWandStyle effect tied to the player's UUID. While charging, method_7852 samples a
 * cached sphere of points to draw particles that rush inward and plays a sound. method_7861
 * damages the stack, sets a 20-tick cooldown, schedules the barrages and calls cost. On the
 * client, all three methods return before doing any of this, so effects and projectiles are only
 * created server-side.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.CooParticleAPI
import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import cn.melnelor.cooparticlesapi.utils.Math3DUtil
import cn.melnelor.cooparticlesapi.utils.RelativeLocation
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder
import cn.melnelor.usefulmagic.particles.barrages.DiamondSwordBarrage
import cn.melnelor.usefulmagic.particles.style.DiamondWandStyle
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

class DiamondWand(settings: class_1792.class_1793) : WandItem(settings, 100, 6.0) {

    override fun method_7851(
        stack: class_1799, context: class_1792.class_9635, tooltip: MutableList<class_2561>, type: class_1836
    ) {
        val description = class_2561.method_43471("item.diamond_wand.description")
        tooltip.add(description)
        super.method_7851(stack, context, tooltip, type)
    }

    /**
     * rangeBall reads this only once, when the wand is built, so later changes to ParticleOption
     * do not resize that sphere.
     */
    fun getOptions(): Int {
        return ParticleOption.getParticleCounts()
    }

    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        return ingredient.method_31574(class_1802.field_8477)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        if (world.field_9236) {
            return stack
        }
        // Only a class_3222 user continues; any other living entity gets the stack back with no
        // damage, cooldown or barrage.
        user as? class_3222 ?: return stack

        // Uses up one durability; the lambda plays the sound at the user's block position only
        // when this damage breaks the stack.
        stack.method_7956(1, world as class_3218, user) {
            world.method_8396(
                null,
                class_2338.method_49638(user.method_19538()),
                class_3417.field_15075,
                class_3419.field_15248,
                5f,
                1f
            )

        }
        user.method_7357().method_7906(this, 20)
        //弹幕 法术数量
        val rounds = Math3DUtil.getRoundScapeLocations(8.0, 0.5, 10, 100)
        // Turns the point set from the y axis toward the look vector, so the spread of spawn
        // points faces where the user aims.
        Math3DUtil.rotatePointsToPoint(
            rounds,
            RelativeLocation.of(user.method_5720()),
            RelativeLocation.yAxis()
        )
        // The look vector and eye position are captured once, before scheduling, so every later
        // barrage uses the aim and position from the moment use finished, even if the player turns
        // or moves afterwards.
        val direction = user.method_5720()

        val pos = user.method_33571()

        // 生成弹幕
        CooParticleAPI.scheduler.runTaskTimerMaxTick(2, 48) {
            // Each run picks a random point from rounds, so the same offset can repeat; the spawn
            // point is the captured eye position plus that offset.
            val spawnPos = pos.method_1019(
                rounds.random().toVector()
            )
            val barrage = DiamondSwordBarrage(
                spawnPos,
                world,
                damage,
                1.0
            )

            barrage.direction = direction
            barrage.shooter = user
            BarrageManager.spawn(barrage)

            val loc = barrage.loc
            world.method_43128(
                null,
                loc.field_1352,
                loc.field_1351,
                loc.field_1350,
                class_3417.field_14879,
                class_3419.field_15248,
                3f,
                1.5f
            )
        }

        cost(user)

        return super.method_7861(stack, world, user)
    }

    /**
     * Built once per DiamondWand instance: a ball of radius 64 with 6 × getOptions() points, e.g.
     * 60 points when the option returns 10, which method_7852 samples on every particle tick.
     */
    val rangeBall = PointsBuilder()
        .addBall(64.0, 6 * getOptions()).create()

    /**
     * 范围粒子
     * @param stack ItemStack
     * @param user LivingEntity
     * @param remainingUseTicks Int
     */
    override fun method_7852(world: class_1937, user: class_1309, stack: class_1799, remainingUseTicks: Int) {
        // Elapsed charge time, since remainingUseTicks counts down from method_7881's 100:
        // remaining 100 gives tick 0, and remaining 40 gives tick 60.
        val tick = method_7881(stack, user) - remainingUseTicks
        val max = method_7881(stack, user)
        if (world.field_9236) {
            return
        }
        if (tick % 3 == 0) {
            // With max at 100, multiples of 3 up to 48 spawn 10 particles and those from 51 on
            // spawn 20, so the effect thickens in the second half of the charge.
            val particleCount = if (tick < max / 2) 10 else 20
            for (index in 0 until particleCount) {
                // 逆向蓄力
                val offset = rangeBall.random()
                // 根据偏移量 实际坐标 方向确定粒子
                val pos = user.method_19538().method_1019(offset.toVector())
                // The velocity is the offset direction reversed and scaled by 5.8, so each
                // particle moves back toward the user.
                val dir = offset.normalize().multiply(-5.8)
                ServerParticleUtil.spawnSingle(class_2398.field_11207, world as class_3218, pos, dir.toVector())
            }
        }

        if (tick % 5 == 0) {
            world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                class_3417.field_14879,
                class_3419.field_15248,
                3f,
                1.5f
            )
        }
    }

    /**
     * 上粒子样式
     */
    override fun method_7836(
        world: class_1937,
        user: class_1657,
        hand: class_1268,
    ): class_1271<class_1799> {
        // The superclass decides whether use can start; on class_1269.field_5814 its result is
        // returned untouched and no style is spawned.
        val res = super.method_7836(world, user, hand)
        if (res.method_5467() == class_1269.field_5814) {
            return res
        }
        if (world.field_9236) {
            return res
        }

        val uuid = user.method_5667()
        val style = DiamondWandStyle(uuid)
        ParticleStyleManager.spawnStyle(world, user.method_19538(), style)

        return res
    }

    /**
     * Fixed at 100 whatever the stack or user; method_7852 derives its elapsed tick count from
     * this value.
     */
    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        return 100
    }
}
