package cn.melnelor.usefulmagic.listener

import cn.melnelor.usefulmagic.UsefulMagic
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_1657

object DefendMagicListener {
    /**
     * False when the attacker is a player who lists [entity] as a friend that may not be damaged.
     */
    fun call(entity: class_1309, source: class_1282, amount: Float): Boolean {
        val attacker = source.method_5529() as? class_1657 ?: return true
        return UsefulMagic.state.getFriends(attacker.uuid).none { it.uuid == entity.uuid && !it.allowDamage }
    }
}
