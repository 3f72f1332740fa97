/*
 * Client-to-server request payloads, each with an id from payloadId and a CODEC. In each CODEC the
 * reader must take fields in the order the writer puts them, or every later read shifts. The two
 * payloads with no fields write nothing, and their reader builds a new instance.
 */
package cn.melnelor.usefulmagic.packet.c2s

import cn.melnelor.usefulmagic.packet.payloadId
import java.util.UUID
import net.minecraft.class_2338
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Asks to set one boolean setting of the formation at pos; the server applies it only for the
 * owner and only for keys that already exist.
 */
class PacketC2SFormationSettingChangeRequest(val pos: class_2338, val key: String, val value: Boolean) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFormationSettingChangeRequest>("packet_c2s_formation_setting_change_request")
        /**
         * Wire layout: the position, then the key string, then the boolean.
         */
        val CODEC: class_9139<class_9129, PacketC2SFormationSettingChangeRequest> = class_9139.method_56438(
            { packet, buf -> buf.method_10807(packet.pos); buf.method_10814(packet.key); buf.writeBoolean(packet.value) },
            { PacketC2SFormationSettingChangeRequest(it.method_10811(), it.method_19772(), it.readBoolean()) }
        )
    }
}

/**
 * Asks for the settings of the formation at pos; the server sends nothing back when no formation
 * is there.
 */
class PacketC2SFormationSettingRequest(val pos: class_2338) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFormationSettingRequest>("packet_c2s_formation_setting_request")
        val CODEC: class_9139<class_9129, PacketC2SFormationSettingRequest> = class_9139.method_56438(
            { packet, buf -> buf.method_10807(packet.pos) },
            { PacketC2SFormationSettingRequest(it.method_10811()) }
        )
    }
}

/**
 * Names a player to add as a friend; the server looks the name up through its player list.
 */
class PacketC2SFriendAddRequest(val name: String) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFriendAddRequest>("packet_c2s_friend_add_request")
        val CODEC: class_9139<class_9129, PacketC2SFriendAddRequest> = class_9139.method_56438(
            { packet, buf -> buf.method_10814(packet.name) },
            { PacketC2SFriendAddRequest(it.method_19772()) }
        )
    }
}

/**
 * Asks for the sender's own friend list; the server takes the player from the context, so the
 * payload is empty.
 */
class PacketC2SFriendListRequest : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFriendListRequest>("packet_c2s_friend_list_request")
        val CODEC: class_9139<class_9129, PacketC2SFriendListRequest> =
            class_9139.method_56438({ _, _ -> }, { PacketC2SFriendListRequest() })
    }
}

/**
 * Asks to remove the friend with this uuid from the sender's list.
 */
class PacketC2SFriendRemoveRequest(val uuid: UUID) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFriendRemoveRequest>("packet_c2s_friend_remove_request")
        val CODEC: class_9139<class_9129, PacketC2SFriendRemoveRequest> = class_9139.method_56438(
            { packet, buf -> buf.method_10797(packet.uuid) },
            { PacketC2SFriendRemoveRequest(it.method_10790()) }
        )
    }
}

/**
 * Sets whether the sender's attacks may hurt the friend with this uuid.
 */
class PacketC2SFriendSettingsChangeRequest(val uuid: UUID, val allowDamage: Boolean) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SFriendSettingsChangeRequest>("packet_c2s_friend_settings_change_request")
        val CODEC: class_9139<class_9129, PacketC2SFriendSettingsChangeRequest> = class_9139.method_56438(
            { packet, buf -> buf.method_10797(packet.uuid); buf.writeBoolean(packet.allowDamage) },
            { PacketC2SFriendSettingsChangeRequest(it.method_10790(), it.readBoolean()) }
        )
    }
}

/**
 * Asks the server to swap the sender's main-hand and off-hand stacks, which it does only when one
 * of them holds a wand.
 */
class PacketC2SWandMagicExchangeRequest : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketC2SWandMagicExchangeRequest>("packet_c2s_wand_magic_exchange_request")
        val CODEC: class_9139<class_9129, PacketC2SWandMagicExchangeRequest> =
            class_9139.method_56438({ _, _ -> }, { PacketC2SWandMagicExchangeRequest() })
    }
}
