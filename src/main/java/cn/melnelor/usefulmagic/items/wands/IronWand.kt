/*
 * Defines a wand on WandItem (given 40 and 5.0) that fires a SplitBarrage from the user's eye
 * position along their look vector when a use finishes. The finishing hook does this only when
 * world.field_9236 is false and the user is a class_3222. It applies one point of stack wear,
 * plays two sounds and puts the item on a 2-tick cooldown. It then spawns the barrage, calls cost
 * and defers to the parent. The tooltip, repair ingredient, use action and 8-tick use length are
 * fixed overrides.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.barrages.BarrageOption
import cn.melnelor.cooparticlesapi.barrages.HitBox
import cn.melnelor.usefulmagic.particles.barrages.SplitBarrage
import cn.melnelor.usefulmagic.particles.group.server.EnchantBallParticleServer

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
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

class IronWand(settings: class_1792.class_1793) : WandItem(settings, 40, 5.0) {
    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        // The description is added before the parent appends its own lines, so it shows first.
        val desc = class_2561.method_43471("item.iron_wand.description")
        tooltip.add(desc)
        super.method_7851(stack, context, tooltip, type)
    }

    override fun method_7853(stack: class_1799?): class_1839? {
        return class_1839.field_8953
    }

    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        // Only stacks matching class_1802.field_8620 can repair this wand; anything else returns
        // false.
        return ingredient.method_31574(class_1802.field_8620)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        if (world.field_9236) {
            return stack
        }
        if (user !is class_3222) {
            return stack
        }
        // The lambda plays a sound at the user's block position; when it runs is up to
        // method_7956.
        stack.method_7956(1, world as class_3218, user) {
            world.method_8396(
                null, class_2338.method_49638(user.method_19538()),
                class_3417.field_15075, class_3419.field_15248,
                5f, 1f
            )
        }
        val pos = user.method_33571()
        val barrage = SplitBarrage(
            pos, world,
            HitBox.of(2.0, 2.0, 2.0),
            EnchantBallParticleServer(class_243(255.0, 255.0, 255.0), 0.2f, 0.8, 16),
            BarrageOption().apply {
                enableSpeed = true
                speed = 1.0
                noneHitBoxTick = 1
            },
            customColor = class_243(255.0, 255.0, 255.0),
            splitBarrageDamage = damage * 3,
            20
        )
        world.method_43128(
            null, user.method_23317(), user.method_23318(), user.method_23321(),
            class_3417.field_47195,
            class_3419.field_15248, 6f, 1.3f
        )
        // Shooter and direction are set after construction but before BarrageManager.spawn.
        barrage.shooter = user
        val rotation = user.method_5720()
        barrage.direction = rotation
        // The 2-tick cooldown is applied before spawning, and cost(user) runs after the spawn.
        user.method_7357().method_7906(this, 2)
        BarrageManager.spawn(barrage)
        cost(user)
        return super.method_7861(stack, world, user)
    }

    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        // Every path returns the parent's use result unchanged.
        val res = super.method_7836(world, user, hand)
        if (res.method_5467() == class_1269.field_5814) {
            return res
        }
        if (world.field_9236) {
            return res
        }
        return res
    }

    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        // Fixed at 8 regardless of stack or user.
        return 8
    }
}
