/*
 * Server handlers for client requests, working on the shared state in UsefulMagic. Friend handlers
 * answer with a change response that carries a success flag and a key under
 * message.usefulmagic.friend. Formation handlers silently ignore unknown positions, and the wand
 * handler swaps hands. The lists from getFriends are changed in place, so these edits are what
 * DefendMagicListener and later list responses see.
 */
package cn.melnelor.usefulmagic.packet.listener.server

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.items.wands.WandItem
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFormationSettingChangeRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFormationSettingRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendAddRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendListRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendRemoveRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SFriendSettingsChangeRequest
import cn.melnelor.usefulmagic.packet.c2s.PacketC2SWandMagicExchangeRequest
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFormationSettingsResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendChangeResponse
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CFriendListResponse
import cn.melnelor.usefulmagic.state.FriendData
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1268
import net.minecraft.class_3222
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Builds the full translation key; for example "added" becomes message.usefulmagic.friend.added.
 */
private fun answerFriendChange(player: class_3222, success: Boolean, message: String) =
    PacketDistributor.sendToPlayer(player, PacketS2CFriendChangeResponse(success, "message.usefulmagic.friend.$message"))

object FriendAddListRequestHandler : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFriendAddRequest> {
    override fun receive(payload: PacketC2SFriendAddRequest, context: ServerPlayNetworking.Context) {
        val player = context.player()
        val friends = UsefulMagic.state.getFriends(player.uuid)
        // Adding yourself, adding a friend already listed, or naming no match all give the same
        // not_found answer.
        val target = UsefulMagic.server.method_3760().method_14566(payload.name)
            ?.takeIf { target -> target.uuid != player.uuid && friends.none { it.uuid == target.uuid } }
            ?: return answerFriendChange(player, false, "not_found")
        friends += FriendData(target.uuid, target.name)
        answerFriendChange(player, true, "added")
    }
}

object FriendListRequestHandler : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFriendListRequest> {
    override fun receive(payload: PacketC2SFriendListRequest, context: ServerPlayNetworking.Context) {
        val player = context.player()
        // Sends the current list with every field, allowDamage included.
        PacketDistributor.sendToPlayer(player, PacketS2CFriendListResponse(UsefulMagic.state.getFriends(player.uuid)))
    }
}

object FriendRemoveListRequestHandler : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFriendRemoveRequest> {
    override fun receive(payload: PacketC2SFriendRemoveRequest, context: ServerPlayNetworking.Context) {
        val player = context.player()
        // removeIf deletes every match and reports whether any was found; with no match the answer
        // is not_found.
        val removed = UsefulMagic.state.getFriends(player.uuid).removeIf { it.uuid == payload.uuid }
        answerFriendChange(player, removed, if (removed) "removed" else "not_found")
    }
}

object FriendSettingsChangeRequestHandler : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFriendSettingsChangeRequest> {
    override fun receive(payload: PacketC2SFriendSettingsChangeRequest, context: ServerPlayNetworking.Context) {
        val player = context.player()
        val friend = UsefulMagic.state.getFriends(player.uuid).firstOrNull { it.uuid == payload.uuid }
            ?: return answerFriendChange(player, false, "not_found")
        // Changes the stored FriendData in place, so DefendMagicListener sees the new flag on its
        // next check.
        friend.allowDamage = payload.allowDamage
        answerFriendChange(player, true, "changed")
    }
}

object FormationSettingRequestPacketListener : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFormationSettingRequest> {
    override fun receive(payload: PacketC2SFormationSettingRequest, context: ServerPlayNetworking.Context) {
        // There is no reply when no formation is at the position.
        val formation = UsefulMagic.state.formations[payload.pos] ?: return
        PacketDistributor.sendToPlayer(context.player(), PacketS2CFormationSettingsResponse(payload.pos, formation.settings))
    }
}

/**
 * Only the formation's owner may change it, and only keys it already has.
 */
object FormationSettingChangePacketListener : ServerPlayNetworking.PlayPayloadHandler<PacketC2SFormationSettingChangeRequest> {
    override fun receive(payload: PacketC2SFormationSettingChangeRequest, context: ServerPlayNetworking.Context) {
        val formation = UsefulMagic.state.formations[payload.pos] ?: return
        // Unknown keys are ignored, so this request can change values but never add keys.
        if (formation.owner != context.player().uuid || payload.key !in formation.settings) return
        formation.settings[payload.key] = payload.value
        // Reuses the request handler to send the updated settings back to the sender.
        FormationSettingRequestPacketListener.receive(PacketC2SFormationSettingRequest(payload.pos), context)
    }
}

/**
 * Swaps the two hands' stacks when either holds a wand.
 */
object WandMagicExchangeRequestHandler : ServerPlayNetworking.PlayPayloadHandler<PacketC2SWandMagicExchangeRequest> {
    override fun receive(payload: PacketC2SWandMagicExchangeRequest, context: ServerPlayNetworking.Context) {
        val player = context.player()
        val main = player.method_5998(class_1268.field_5808)
        val off = player.method_5998(class_1268.field_5810)
        // Goes on when at least one hand holds a WandItem; two stacks that are not wands stay
        // where they are.
        if (main.method_7909() !is WandItem && off.method_7909() !is WandItem) return
        // Both stacks were read before either is set, so no temporary is needed; a wand in the
        // main hand and a shield in the off hand end up swapped.
        player.method_6122(class_1268.field_5808, off)
        player.method_6122(class_1268.field_5810, main)
    }
}
