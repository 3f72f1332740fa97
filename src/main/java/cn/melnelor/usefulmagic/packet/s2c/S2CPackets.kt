/*
 * Server-to-client payloads: formation create, break and energy, formation settings, friend
 * answers and lists, a tracker flag and a player's mana. Each CODEC's reader must take fields in
 * the order its writer puts them. The two collection payloads write an int count before their
 * entries, so the reader knows how many to read.
 */
package cn.melnelor.usefulmagic.packet.s2c

import cn.melnelor.usefulmagic.packet.payloadId
import cn.melnelor.usefulmagic.state.FriendData
import cn.melnelor.usefulmagic.state.ManaData
import java.util.UUID
import net.minecraft.class_2338
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Energy update for a formation; the client ignores it for positions it got no create packet for.
 */
class PacketS2CEnergyCrystalChange(val pos: class_2338, val energy: Double) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CEnergyCrystalChange>("packet_s2c_energy_crystal_change")
        val CODEC: class_9139<class_9129, PacketS2CEnergyCrystalChange> = class_9139.method_56438(
            { packet, buf -> buf.method_10807(packet.pos); buf.writeDouble(packet.energy) },
            { PacketS2CEnergyCrystalChange(it.method_10811(), it.readDouble()) }
        )
    }
}

/**
 * Tells the client to forget the formation at pos along with its cached settings.
 */
class PacketS2CFormationBreak(val pos: class_2338) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CFormationBreak>("packet_s2c_formation_break")
        val CODEC: class_9139<class_9129, PacketS2CFormationBreak> = class_9139.method_56438(
            { packet, buf -> buf.method_10807(packet.pos) },
            { PacketS2CFormationBreak(it.method_10811()) }
        )
    }
}

/**
 * Announces a formation and its starting energy, which adds the position to the client's energy
 * map.
 */
class PacketS2CFormationCreate(val pos: class_2338, val energy: Double) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CFormationCreate>("packet_s2c_formation_create")
        val CODEC: class_9139<class_9129, PacketS2CFormationCreate> = class_9139.method_56438(
            { packet, buf -> buf.method_10807(packet.pos); buf.writeDouble(packet.energy) },
            { PacketS2CFormationCreate(it.method_10811(), it.readDouble()) }
        )
    }
}

/**
 * The full settings map of one formation, which replaces what the client held for it.
 */
class PacketS2CFormationSettingsResponse(val pos: class_2338, val settings: Map<String, Boolean>) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CFormationSettingsResponse>("packet_s2c_formation_settings_response")
        val CODEC: class_9139<class_9129, PacketS2CFormationSettingsResponse> = class_9139.method_56438(
            { packet, buf ->
                buf.method_10807(packet.pos)
                // The count goes first; each entry follows as a key string, then a boolean.
                buf.writeInt(packet.settings.size)
                packet.settings.forEach { (key, value) -> buf.method_10814(key); buf.writeBoolean(value) }
            },
            { buf -> PacketS2CFormationSettingsResponse(buf.method_10811(), (1..buf.readInt()).associate { buf.method_19772() to buf.readBoolean() }) }
        )
    }
}

/**
 * message is a translation key shown to the player; success decides whether the client asks for
 * the list again.
 */
class PacketS2CFriendChangeResponse(val success: Boolean, val message: String) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CFriendChangeResponse>("packet_s2c_friend_change_response")
        val CODEC: class_9139<class_9129, PacketS2CFriendChangeResponse> = class_9139.method_56438(
            { packet, buf -> buf.writeBoolean(packet.success); buf.method_10814(packet.message) },
            { PacketS2CFriendChangeResponse(it.readBoolean(), it.method_19772()) }
        )
    }
}

class PacketS2CFriendListResponse(val friends: List<FriendData>) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CFriendListResponse>("packet_s2c_friend_list_response")
        val CODEC: class_9139<class_9129, PacketS2CFriendListResponse> = class_9139.method_56438(
            { packet, buf ->
                buf.writeInt(packet.friends.size)
                // Per friend: uuid, name and allowDamage, read back in the same order into a new
                // FriendData.
                packet.friends.forEach { buf.method_10797(it.uuid); buf.method_10814(it.name); buf.writeBoolean(it.allowDamage) }
            },
            { buf -> PacketS2CFriendListResponse(List(buf.readInt()) { FriendData(buf.method_10790(), buf.method_19772(), buf.readBoolean()) }) }
        )
    }
}

/**
 * Sets the client's TrackerToggleListener.enabled flag.
 */
class PacketS2CTrackerToggle(val enabled: Boolean) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CTrackerToggle>("packet_s2c_tracker_toggle")
        val CODEC: class_9139<class_9129, PacketS2CTrackerToggle> = class_9139.method_56438(
            { packet, buf -> buf.writeBoolean(packet.enabled) },
            { PacketS2CTrackerToggle(it.readBoolean()) }
        )
    }
}

/**
 * A full mana snapshot for the player who, sent to that player after each change.
 */
class PacketS2CManaDataToggle(val who: UUID, val data: ManaData) : class_8710 {
    override fun method_56479() = payloadID

    companion object {
        val payloadID = payloadId<PacketS2CManaDataToggle>("packet_s2c_mana_data_toggle")
        val CODEC: class_9139<class_9129, PacketS2CManaDataToggle> = class_9139.method_56438(
            { packet, buf -> buf.method_10797(packet.who); buf.writeInt(packet.data.mana); buf.writeInt(packet.data.maxMana) },
            { PacketS2CManaDataToggle(it.method_10790(), ManaData(it.readInt(), it.readInt())) }
        )
    }
}
