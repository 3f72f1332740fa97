/*
 * Client-side caches that packet listeners fill: mana per player, the friend list, and formation
 * energy and settings keyed by position.
 */
package cn.melnelor.usefulmagic.managers.client

import cn.melnelor.usefulmagic.state.FriendData
import cn.melnelor.usefulmagic.state.ManaData
import java.util.UUID
import net.minecraft.class_2338

object ClientManaManager {
    val data = mutableMapOf<UUID, ManaData>()

    fun receiveChange(who: UUID, data: ManaData) {
        // Replaces the whole entry rather than merging into it.
        this.data[who] = data
    }
}

object ClientFriendManager {
    var friends = listOf<FriendData>()
}

object ClientFormationManager {
    val energies = mutableMapOf<class_2338, Double>()
    val settings = mutableMapOf<class_2338, Map<String, Boolean>>()
}
