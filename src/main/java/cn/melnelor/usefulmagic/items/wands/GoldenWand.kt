/*
 * A wand item that charges for up to 60 ticks and then fires one GoldenMagicBallBarrage from the
 * user's eyes along their look vector. method_7836 defers to the superclass and, on the server,
 * spawns a GoldenWandStyle at eye height, keyed by the player's UUID. While charging, method_7852
 * draws a particle burst and a ring of inward-moving particles five blocks ahead of the user.
 * method_7861 damages the stack, plays a sound, sets a 30-tick cooldown, spawns the barrage and
 * calls cost. Client-side calls return before any of these steps.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder
import cn.melnelor.usefulmagic.particles.barrages.GoldenMagicBallBarrage
import cn.melnelor.usefulmagic.particles.style.GoldenWandStyle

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
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

class GoldenWand(settings: class_1792.class_1793) : WandItem(settings, 80, 4.0) {

    override fun method_7851(
        stack: class_1799, context: class_1792.class_9635, tooltip: MutableList<class_2561>, type: class_1836
    ) {
        val description = class_2561.method_43471("item.golden_wand.description")
        tooltip.add(description)
        super.method_7851(stack, context, tooltip, type)
    }

    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        return ingredient.method_31574(class_1802.field_8695)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        if (world.field_9236) {
            return stack
        }
        // Only a class_3222 user continues; any other living entity gets the stack back with no
        // damage, cooldown or barrage.
        user as? class_3222 ?: return stack
        // Uses up one durability; the lambda plays the sound only when this damage breaks the
        // stack.
        stack.method_7956(1, world as class_3218, user) {
            world.method_8396(
                null,
                class_2338.method_49638(user.method_19538()),
                class_3417.field_15075,
                class_3419.field_15248,
                5f, 1f
            )
        }
        val eyePos = user.method_33571()
        val barrage = GoldenMagicBallBarrage(eyePos, world, damage)

        barrage.shooter = user
        // The direction is read once, so the ball keeps the aim from the moment use finished.
        val direction = user.method_5720()
        barrage.direction = direction

        world.method_43128(
            null,
            user.method_23317(),
            user.method_23318(),
            user.method_23321(),
            class_3417.field_14879,
            class_3419.field_15248,
            3f,
            1.2f,
        )
        // The 30-tick cooldown is set before the spawn; shooter and direction are already on the
        // barrage when BarrageManager receives it.
        user.method_7357().method_7906(this, 30)
        BarrageManager.spawn(barrage)

        cost(user)
        return super.method_7861(stack, world, user)
    }

    override fun method_7852(world: class_1937, user: class_1309, stack: class_1799, remainingUseTicks: Int) {
        // Elapsed charge time out of 60: remaining 60 gives tick 0, and remaining 20 gives tick
        // 40.
        val tick = method_7881(stack, user) - remainingUseTicks
        if (world.field_9236) {
            return
        }


        // The look vector is scaled by 5.0 and added to the eye position, recomputed every tick so
        // the effect point follows the current aim.
        val newPos = user.method_33571().method_1019(user.method_5720().method_1021(5.0))

        // The sound plays on every tenth tick.
        if (tick % 10 == 0) {
            // 消球音
            world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                class_3417.field_15013,
                class_3419.field_15248,
                3f,
                0.8f
            )
        }

        // Runs on even ticks only, roughly 30 times across the 60-tick charge.
        if (tick % 2 == 0) {
            ServerParticleUtil.spawnSingle(
                class_2398.field_11215,
                world as class_3218,
                newPos,
                class_243(2.0, 2.0, 2.0),
                true,
                0.04,
                10,
                60.0
            )
            // The radius-6, 32-point circle is rebuilt and rotated on each particle tick, so the
            // ring's plane keeps facing the current look vector.
            val builder = PointsBuilder()
                .addCircle(6.0, 32)


            val points = builder
                .rotateTo(user.method_5720())
                .create()
            // 生成云雾
            for (index in 0 until 16) {
                // There are 16 random picks from the 32 ring points, and repeats are allowed. Each
                // particle starts on the ring and moves back toward newPos at 0.3 along its
                // offset.
                val offset = points.random()
                ServerParticleUtil.spawnSingle(
                    class_2398.field_11204,
                    world,
                    newPos.method_1019(offset.toVector()),
                    offset.normalize().multiply(-0.3).toVector(),
                    60.0
                )
            }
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
        val res = super.method_7836(world, user, hand)
        // On class_1269.field_5814 from the superclass, no style is spawned.
        if (res.method_5467() == class_1269.field_5814) {
            return res
        }
        if (world.field_9236) {
            return res
        }

        val uuid = user.method_5667()
        val style = GoldenWandStyle(uuid)
        // Unlike DiamondWand, which uses the feet position, the style is placed at the user's eye
        // position.
        ParticleStyleManager.spawnStyle(world, user.method_33571(), style)


        return res
    }

    /**
     * Fixed at 60 whatever the stack or user; method_7852's tick count is measured against this
     * value.
     */
    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        return 60
    }
}
