/*
 * Player helpers over the shared mana state: copying one player's mana record into another's,
 * pushing a player's own mana to its client, and an item check on stacks.
 */
package cn.melnelor.usefulmagic.extend

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CManaDataToggle
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_3222
import net.neoforged.neoforge.network.PacketDistributor

fun class_1657.copyManaDataFrom(original: class_1657) {
    val from = UsefulMagic.state.getDataFromServer(original.uuid)
    val to = UsefulMagic.state.getDataFromServer(uuid)
    to.mana = from.mana
    to.maxMana = from.maxMana
}

/**
 * The cast throws when the player is not a class_3222.
 */
fun class_1657.syncManaDataToClient() =
    PacketDistributor.sendToPlayer(this as class_3222, PacketS2CManaDataToggle(uuid, UsefulMagic.state.getDataFromServer(uuid)))

fun class_1799.isOf(item: class_1792) = method_31574(item)
