/*
 * Defines a wand whose method_7861 override, only when world.field_9236 is false and the user is a
 * class_3222, charges the stack one point through method_7956, plays a sound, launches a
 * WoodenBarrage from user.method_33571() toward user.method_5720() through BarrageManager, then
 * calls cost and returns what WandItem.method_7861 returns. The values 2 and 4.0 are passed on to
 * WandItem.
 */
package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.usefulmagic.particles.barrages.WoodenBarrage
import kotlin.random.Random
import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3489

class WoodenWand(
    settings: class_1792.class_1793,
) : WandItem(
    settings,
    2,
    4.0
) {
    /**
     * Burn chance: random.nextInt(100) gives 0 to 99, compared with 100 * 0.1 = 10.0, so draws 0
     * through 9 pass, which is ten chances in a hundred.
     */
    val chanceBurn = 0.1

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        val text = class_2561.method_43471("item.wooden_wand.description")
        tooltip.add(text)

        super.method_7851(stack, context, tooltip, type)
    }

    override fun method_7853(stack: class_1799?): class_1839? = class_1839.field_8953

    /**
     * 可使用木板修复
     */
    override fun method_7878(stack: class_1799, ingredient: class_1799): Boolean {
        return ingredient.method_31573(class_3489.field_15537)
    }

    override fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799? {
        // Both early returns hand back the stack unchanged, so the cast of world to class_3218 and
        // passing user to method_7956 only happen past these checks.
        if (world.field_9236) return stack
        if (user !is class_3222) return stack
        // The lambda plays its own sound at volume 5 only when method_7956 invokes it.
        stack.method_7956(
            1,
            world as class_3218,
            user,
        ) {
            world.method_8396(
                null,
                class_2338.method_49638(user.method_19538()),
                class_3417.field_15075,
                class_3419.field_15248,
                5f,
                1f
            )
        }
        world.method_8396(
            null,
            class_2338.method_49638(user.method_19538()),
            class_3417.field_15013,
            class_3419.field_15248,
            10f,
            3f
        )
        // Seeded from the current millisecond, so two uses within the same millisecond draw the
        // same burn result.
        val random = Random(System.currentTimeMillis())
        val damage = getDamage()
        val generator = WoodenBarrage(
            damage,
            user,
            user.method_33571(),
            world,
            random.nextInt(100) < 100 * chanceBurn
        )
        generator.setDirection(user.method_5720())
        BarrageManager.spawn(generator)
        cost(user)
        return super.method_7861(stack, world, user)
    }

    override fun method_7881(stack: class_1799?, user: class_1309?): Int {
        return 10
    }
}
