/*
 * Registers every custom network payload of the mod with NeoForge when payload handlers are
 * collected, binding each payload type's ID and codec to the listener that processes it.
 * Client-to-server requests (formation settings, friend list edits, wand magic exchange) are
 * registered with playToServer and reach their handler with a NeoForgeServerContext.
 * Server-to-client updates (energy crystal changes, formation create and break, settings and
 * friend responses, tracker and mana toggles) are registered with playToClient and get a
 * NeoForgeClientContext. The context wrappers let handlers work against the shared cooparticlesapi
 * network context types rather than the raw NeoForge payload context.
 */
package cn.melnelor.usefulmagic.listener.server

import cn.melnelor.cooparticlesapi.platform.network.NeoForgeClientContext
import cn.melnelor.cooparticlesapi.platform.network.NeoForgeServerContext
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFormationSettingChangeRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFormationSettingRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendAddRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendListRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendRemoveRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendSettingsChangeRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SWandMagicExchangeRequest
import cn.melnelor.usefulmagic.packet.listener.client.FormationPacketListener
import cn.melnelor.usefulmagic.packet.listener.client.FormationSettingsPacketResponseListener
import cn.melnelor.usefulmagic.packet.listener.client.FriendChangeResponsePacketListener
import cn.melnelor.usefulmagic.packet.listener.client.FriendResponsePacketListener
import cn.melnelor.usefulmagic.packet.listener.client.TrackerToggleListener
import cn.melnelor.usefulmagic.packet.listener.server.ManaChangePacketListener
import cn.melnelor.usefulmagic.packet.listener.server.FormationSettingChangePacketListener
import cn.melnelor.usefulmagic.packet.listener.server.FormationSettingRequestPacketListener
import cn.melnelor.usefulmagic.packet.listener.server.FriendAddListRequestHandler
import cn.melnelor.usefulmagic.packet.listener.server.FriendListRequestHandler
import cn.melnelor.usefulmagic.packet.listener.server.FriendRemoveListRequestHandler
import cn.melnelor.usefulmagic.packet.listener.server.FriendSettingsChangeRequestHandler
import cn.melnelor.usefulmagic.packet.listener.server.WandMagicExchangeRequestHandler
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CEnergyCrystalChange
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationBreak
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationCreate
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationSettingsResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendChangeResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendListResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CManaDataToggle
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CTrackerToggle
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

@EventBusSubscriber(modid = "usefulmagic")
object ServerInitializedListener {
    @SubscribeEvent
    fun onPacketRegister(event: RegisterPayloadHandlersEvent) {
        // NeoForge treats the string passed to registrar as the version of this payload set,
        // compared between client and server, so both sides must register with the same value.
        val register = event.registrar("usefulmagic")
        // Each lambda receives the decoded packet and the raw NeoForge context, and wraps the
        // context before delegating. The handler itself decides what to do with the sending
        // player.
        register.playToServer(PacketC2SFormationSettingChangeRequest.payloadID, PacketC2SFormationSettingChangeRequest.CODEC) { packet, ctx ->
            FormationSettingChangePacketListener.receive(packet, NeoForgeServerContext(ctx))
        }
        register.playToServer(PacketC2SFormationSettingRequest.payloadID, PacketC2SFormationSettingRequest.CODEC) { packet, ctx ->
            FormationSettingRequestPacketListener.receive(packet, NeoForgeServerContext(ctx))
        }
        register.playToServer(PacketC2SFriendAddRequest.payloadID, PacketC2SFriendAddRequest.CODEC) { packet, ctx ->
            FriendAddListRequestHandler.receive(packet, NeoForgeServerContext(ctx))
        }
        register.playToServer(PacketC2SFriendListRequest.payloadID, PacketC2SFriendListRequest.CODEC) { packet, ctx ->
            FriendListRequestHandler.receive(packet, NeoForgeServerContext(ctx))
        }
        register.playToServer(PacketC2SFriendRemoveRequest.payloadID, PacketC2SFriendRemoveRequest.CODEC) { packet, ctx ->
            FriendRemoveListRequestHandler.receive(packet, NeoForgeServerContext(ctx))
        }
        register.playToServer(PacketC2SFriendSettingsChangeRequest.payloadID, PacketC2SFriendSettingsChangeRequest.CODEC) { packet, ctx ->
            FriendSettingsChangeRequestHandler.receive(packet, NeoForgeServerContext(ctx))
        }
        // This is the last server-bound registration; a new request packet needs its own
        // playToServer line with its payloadID and CODEC, or NeoForge will not decode it.
        register.playToServer(PacketC2SWandMagicExchangeRequest.payloadID, PacketC2SWandMagicExchangeRequest.CODEC) { packet, ctx ->
            WandMagicExchangeRequestHandler.receive(packet, NeoForgeServerContext(ctx))
        }

        // The client-bound handlers are registered in the same event on both sides, but their
        // lambdas only run when the client receives the packet from the server.
        register.playToClient(PacketS2CEnergyCrystalChange.payloadID, PacketS2CEnergyCrystalChange.CODEC) { packet, ctx ->
            FormationPacketListener.handleEnergyChange(packet, NeoForgeClientContext(ctx))
        }
        // Formation break and create both go to FormationPacketListener, each through its own
        // handler method, so the codec decides which method runs.
        register.playToClient(PacketS2CFormationBreak.payloadID, PacketS2CFormationBreak.CODEC) { packet, ctx ->
            FormationPacketListener.handleBreak(packet, NeoForgeClientContext(ctx))
        }
        register.playToClient(PacketS2CFormationCreate.payloadID, PacketS2CFormationCreate.CODEC) { packet, ctx ->
            FormationPacketListener.handleCreate(packet, NeoForgeClientContext(ctx))
        }
        register.playToClient(PacketS2CFormationSettingsResponse.payloadID, PacketS2CFormationSettingsResponse.CODEC) { packet, ctx ->
            FormationSettingsPacketResponseListener.receive(packet, NeoForgeClientContext(ctx))
        }
        register.playToClient(PacketS2CFriendChangeResponse.payloadID, PacketS2CFriendChangeResponse.CODEC) { packet, ctx ->
            FriendChangeResponsePacketListener.receive(packet, NeoForgeClientContext(ctx))
        }
        register.playToClient(PacketS2CFriendListResponse.payloadID, PacketS2CFriendListResponse.CODEC) { packet, ctx ->
            FriendResponsePacketListener.receive(packet, NeoForgeClientContext(ctx))
        }
        register.playToClient(PacketS2CTrackerToggle.payloadID, PacketS2CTrackerToggle.CODEC) { packet, ctx ->
            TrackerToggleListener.receive(packet, NeoForgeClientContext(ctx))
        }
        // Mana data toggles are handled on the client side through a client context, even though
        // the listener's package is named server.
        register.playToClient(PacketS2CManaDataToggle.payloadID, PacketS2CManaDataToggle.CODEC) { packet, ctx ->
            ManaChangePacketListener.receive(packet, NeoForgeClientContext(ctx))
        }

    }
}
