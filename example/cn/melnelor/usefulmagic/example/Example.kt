// The game's part of a short run: starts the stand-in server (which loads the mod), joins a player with a wooden
// wand in hand, puts a living entity in front of it, right-clicks and ticks until the barrage lands.
package cn.melnelor.usefulmagic.example

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.items.UsefulMagicItems
import cn.melnelor.usefulmagic.managers.client.ClientManaManager
import net.minecraft.class_1268
import net.minecraft.class_1309
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.server.MinecraftServer

fun main() {
    val server = MinecraftServer().apply { start() }
    val world = server.method_30002()
    val player = server.join("Steve")
    player.method_6122(class_1268.field_5808, class_1799(UsefulMagicItems.WOODEN_WAND.item))
    val target = class_1309(world).apply { pos = class_243(0.0, 0.0, 5.0) }
    world.method_8649(target)
    player.useItem(class_1268.field_5808)
    do server.tick() while (player.method_6115() || BarrageManager.barrages.isNotEmpty())
    println("Target health: ${target.method_6032()}")
    println("Player mana: ${UsefulMagic.state.getDataFromServer(player.uuid).mana}")
    println("Client's mana: ${ClientManaManager.data[player.uuid]?.mana}")
}
