package cn.melnelor.usefulmagic.state

import java.util.UUID
import net.minecraft.class_2338

class ManaData(var mana: Int, var maxMana: Int)

class FriendData(val uuid: UUID, val name: String, var allowDamage: Boolean = false)

class Formation(val owner: UUID, val settings: MutableMap<String, Boolean>)

/**
 * The server's data: mana and friend lists by player UUID, formations by position.
 */
class UsefulMagicState {
    private val mana = mutableMapOf<UUID, ManaData>()
    private val friends = mutableMapOf<UUID, MutableList<FriendData>>()
    val formations = mutableMapOf<class_2338, Formation>()

    /**
     * A player's mana, full on first use.
     */
    fun getDataFromServer(uuid: UUID) = mana.getOrPut(uuid) { ManaData(1000, 1000) }

    fun getFriends(uuid: UUID) = friends.getOrPut(uuid) { mutableListOf() }
}
