/*
 * Client handlers for server packets, each writing into the client managers or a local flag. The
 * friend change handler also sends a new list request, so each successful add, remove or settings
 * change is followed by a fresh friend list response.
 */
package cn.melnelor.usefulmagic.packet.listener.client

import cn.melnelor.usefulmagic.managers.client.ClientFormationManager
import cn.melnelor.usefulmagic.managers.client.ClientFriendManager
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendListRequest
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CEnergyCrystalChange
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationBreak
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationCreate
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationSettingsResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendChangeResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendListResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CTrackerToggle
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_310
import net.neoforged.neoforge.network.PacketDistributor

object FriendResponsePacketListener : ClientPlayNetworking.PlayPayloadHandler<PacketS2CFriendListResponse> {
    override fun receive(payload: PacketS2CFriendListResponse, context: ClientPlayNetworking.Context) {
        // Replaces the whole list, so entries missing from the payload are dropped.
        ClientFriendManager.friends = payload.friends
    }
}

/**
 * Shows the answer to the local player; after a change, the list is asked for again.
 */
object FriendChangeResponsePacketListener : ClientPlayNetworking.PlayPayloadHandler<PacketS2CFriendChangeResponse> {
    override fun receive(payload: PacketS2CFriendChangeResponse, context: ClientPlayNetworking.Context) {
        // The local player may be null, and then the message is skipped; payload.message is used
        // as a translation key.
        class_310.method_1551().field_1724?.method_7353(class_2561.method_43471(payload.message), false)
        // A failed change leaves the list as it was, so no refresh is requested.
        if (payload.success) PacketDistributor.sendToServer(PacketC2SFriendListRequest())
    }
}

/**
 * Not a PlayPayloadHandler; each method takes the payload and context directly.
 */
object FormationPacketListener {
    fun handleCreate(payload: PacketS2CFormationCreate, context: ClientPlayNetworking.Context) {
        ClientFormationManager.energies[payload.pos] = payload.energy
    }

    fun handleBreak(payload: PacketS2CFormationBreak, context: ClientPlayNetworking.Context) {
        // The position is dropped from both maps, so settings fetched earlier do not outlive the
        // formation.
        ClientFormationManager.energies -= payload.pos
        ClientFormationManager.settings -= payload.pos
    }

    fun handleEnergyChange(payload: PacketS2CEnergyCrystalChange, context: ClientPlayNetworking.Context) {
        // An update for a position that no create packet announced is ignored, so this handler
        // never adds entries to the map.
        if (payload.pos in ClientFormationManager.energies) ClientFormationManager.energies[payload.pos] = payload.energy
    }
}

object FormationSettingsPacketResponseListener : ClientPlayNetworking.PlayPayloadHandler<PacketS2CFormationSettingsResponse> {
    override fun receive(payload: PacketS2CFormationSettingsResponse, context: ClientPlayNetworking.Context) {
        ClientFormationManager.settings[payload.pos] = payload.settings
    }
}

object TrackerToggleListener : ClientPlayNetworking.PlayPayloadHandler<PacketS2CTrackerToggle> {
    /**
     * Holds the last value received; it stays false until a toggle packet arrives.
     */
    var enabled = false

    override fun receive(payload: PacketS2CTrackerToggle, context: ClientPlayNetworking.Context) {
        enabled = payload.enabled
    }
}
