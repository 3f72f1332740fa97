/*
 * Declares the seven wands as deferred items, each with its own durability and constructor.
 * register reads each item and also puts the wooden wand into the fuel table.
 */
package cn.melnelor.usefulmagic.items

import cn.melnelor.cooparticlesapi.platform.registry.CommonDeferredItem
import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.items.wands.DiamondWand
import cn.melnelor.usefulmagic.items.wands.GoldenWand
import cn.melnelor.usefulmagic.items.wands.IronWand
import cn.melnelor.usefulmagic.items.wands.NetheriteWand
import cn.melnelor.usefulmagic.items.wands.StoneWand
import cn.melnelor.usefulmagic.items.wands.WandOfMeteorite
import cn.melnelor.usefulmagic.items.wands.WoodenWand
import cn.melnelor.usefulmagic.platform.FuelHelper
import net.minecraft.class_1792
import net.minecraft.class_2960

object UsefulMagicItems {
    val WOODEN_WAND = wand("wooden_wand", 59, ::WoodenWand)
    val STONE_WAND = wand("stone_wand", 131, ::StoneWand)
    val IRON_WAND = wand("iron_wand", 250, ::IronWand)
    val GOLDEN_WAND = wand("golden_wand", 32, ::GoldenWand)
    val DIAMOND_WAND = wand("diamond_wand", 1561, ::DiamondWand)
    val NETHERITE_WAND = wand("netherite_wand", 2031, ::NetheriteWand)
    val WAND_OF_METEORITE = wand("wand_of_meteorite", 2031, ::WandOfMeteorite)

    /**
     * Each wand gets a fresh settings object carrying its durability, under the id
     * usefulmagic:<name>.
     */
    private fun wand(name: String, maxDamage: Int, create: (class_1792.class_1793) -> class_1792) =
        CommonDeferredItem(class_2960.method_60655(UsefulMagic.MOD_ID, name)) { create(class_1792.class_1793().method_7895(maxDamage)) }

    fun register() {
        // The values read are thrown away; the reads are done only for their effect on each
        // deferred item.
        listOf(WOODEN_WAND, STONE_WAND, IRON_WAND, GOLDEN_WAND, DIAMOND_WAND, NETHERITE_WAND, WAND_OF_METEORITE).forEach { it.item }
        // 200 is the value stored for the wooden wand in FuelHelper's shared map.
        FuelHelper.fuels[WOODEN_WAND] = 200
    }
}
