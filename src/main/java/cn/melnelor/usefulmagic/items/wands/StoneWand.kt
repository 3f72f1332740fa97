/*
 * Wand item that, when its use finishes on the server for a player, wears the stack by one, walks
 * a probe out from the user's eyes along the look direction and strikes the first living entity it
 * meets. It then chains to up to two more nearby entities at reduced damage. Particle lines mark
 * each chain jump and the main beam. The beam is drawn after the loop, from the eyes to wherever
 * the probe stopped. Damage and cost come from WandItem, and attenuation sets the falloff per
 * jump.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.network.particle.util.ServerParticleUtil
import cn.melnelor.cooparticlesapi.utils.builder.PointsBuilder

import java.util.HashSet

import kotlin.math.roundToInt

import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_238
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3489

class StoneWand(settings: class_1792.class_1793) : WandItem(
    settings,
    10,
    5.0
) {
    /**
     * Damage multiplier applied once per chain jump. Jump j deals damage × 0.9^j, so the two jumps
     * get 90% and 81% of the base damage.
     */
    val attenuation = 0.9

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561?>,
        type: class_1836
    ) {
        val description = class_2561.method_43471("item.stone_wand.description")
        tooltip.add(description)

        super.method_7851(stack, context, tooltip, type)
    }

    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        // Repair is allowed only with ingredients that carry the tag checked here.
        return ingredient.method_31573(class_3489.field_15537)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        // The client side returns the stack untouched; all effects, damage and wear run on the
        // server.
        if (world.field_9236) return stack
        // Non-player users get nothing either. The server-world cast below relies on the client
        // check above having returned already.
        if (user !is class_3222) return stack
        // Wears one point of durability; the lambda runs only if this breaks the stack.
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
        world.method_43128(
            null,
            user.method_23317(),
            user.method_23318(),
            user.method_23321(),
            class_3417.field_47195,
            class_3419.field_15248,
            6.0f,
            1.3f
        )
        // Normalised, so each probe step below advances exactly one block.
        val direction = user.method_5720().method_1029()
        var currentPos = user.method_33571()
        // Runs 30 steps, so the beam reaches at most 30 blocks. currentPos keeps the last probe
        // point and is where the trail ends.
        for (i in 1..<31) {
            currentPos = currentPos.method_1019(direction)
            // A 1×1×1 box centred on the probe; anything overlapping it counts as a hit.
            val area = class_238.method_30048(currentPos, 1.0, 1.0, 1.0)
            // The caster is excluded by UUID so the probe never hits its own user.
            val entities = world.method_8390(class_1309::class.java, area) {
                it.method_5667() != user.method_5667()
            }
            if (entities.isEmpty()) continue
            // 打击到实体
            val damagedEntitySet = HashSet<class_1309>()
            // Takes the first entity in the query's order, not the nearest one.
            val entity = entities.first()
            damagedEntitySet.add(entity)
            val source = entity.method_48923().method_48802(user)
            entity.method_5643(source, damage.toFloat())
            // 对附近的造成伤害
            var prePos = currentPos
            var nextPos = prePos
            // j takes the values 1 and 2, giving at most two extra victims after the first.
            for (j in 1..<3) {
                // Searches a 16×10×16 box around the last hit point (±8 horizontally, ±5
                // vertically), skipping the caster and anyone already struck.
                val list = world.method_8390(
                    class_1309::class.java,
                    class_238.method_30048(nextPos, 16.0, 10.0, 16.0)
                ) { entity1 -> entity1.method_5667() != user.method_5667() && !damagedEntitySet.contains(entity1) }
                // With no candidate the jump is skipped. The next j repeats the same search on the
                // same box and set, so in practice the chain ends here.
                val next = list.firstOrNull() ?: continue
                prePos = nextPos
                // The next search is centred on this victim's eyes, which lets the chain travel
                // from target to target.
                nextPos = next.method_33571()
                next.method_5643(source, (damage * Math.pow(attenuation, j.toDouble())).toFloat())
                damagedEntitySet.add(next)
                val builder = PointsBuilder()
                // Points per line are the rounded distance times 10, so 7.4 blocks gives 70 points
                // and anything under half a block gives none.
                val points = builder.addLine(prePos, nextPos, (prePos.method_1022(nextPos).roundToInt() * 10)).create()
                points.forEach {
                    ServerParticleUtil.spawnSingle(
                        class_2398.field_11215,
                        world,
                        it.toVector(),
                        class_243.field_1353,
                        64.0
                    )
                }
            }
            // Only the first hit starts the chain. The probe stops here so the beam ends at the
            // hit.
            break
        }

        // Drawn whether or not anything was hit; on a miss it runs the full 30 blocks.
        val builder = PointsBuilder()
        val points = builder.addLine(user.method_33571(), currentPos, (currentPos.method_1022(user.method_33571()).roundToInt() * 10)).create()
        points.forEach {
            ServerParticleUtil.spawnSingle(
                class_2398.field_11215,
                world,
                it.toVector(),
                class_243.field_1353,
                64.0
            )
        }
        // cost from WandItem runs after all effects, and the super call supplies the returned
        // stack.
        cost(user)
        return super.method_7861(stack, world, user)
    }

    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        // Use lasts 10 ticks before the finish hook above fires.
        return 10
    }
}
