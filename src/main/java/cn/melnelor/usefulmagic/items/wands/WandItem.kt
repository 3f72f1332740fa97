package cn.melnelor.usefulmagic.items.wands

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.extend.syncManaDataToClient
import kotlin.math.max
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1937

/**
 * A wand: each finished use costs [cost] mana, and its magic deals [damage].
 */
open class WandItem(settings: class_1792.class_1793, val cost: Int, @JvmField val damage: Double) : class_1792(settings) {
    fun getDamage() = damage

    /**
     * Takes [cost] mana from [user], not below 0, and syncs it to the client.
     */
    fun cost(user: class_1657) {
        val data = UsefulMagic.state.getDataFromServer(user.uuid)
        data.mana = max(0, data.mana - cost)
        user.syncManaDataToClient()
    }

    /**
     * On the server a player with less mana than [cost] is refused; otherwise the use starts.
     */
    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val stack = user.method_5998(hand)
        if (!world.field_9236 && UsefulMagic.state.getDataFromServer(user.uuid).mana < cost) {
            return class_1271.method_22431(stack)
        }
        user.method_6019(hand)
        return class_1271.method_22428(stack)
    }
}
