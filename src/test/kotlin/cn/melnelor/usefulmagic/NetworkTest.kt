/*
 * Drives the mod's payloads end to end on the test server. Client requests go out through
 * sendToServer and server packets through sendToPlayer, and each test then reads UsefulMagic.state
 * or the client managers. The tests cover friend requests and their damage setting, friendly fire,
 * formation settings, client formation, energy and tracker updates, and the wand exchange between
 * hands. Every assertion follows its send with no tick, so handling must happen at once. Game's
 * player is also the client's local player, so replies to him are read from his messages, and the
 * client managers hold his view.
 */
package cn.melnelor.usefulmagic

import cn.melnelor.usefulmagic.Game.player
import cn.melnelor.usefulmagic.Game.server
import cn.melnelor.usefulmagic.items.UsefulMagicItems
import cn.melnelor.usefulmagic.managers.client.ClientFormationManager
import cn.melnelor.usefulmagic.managers.client.ClientFriendManager
import cn.melnelor.usefulmagic.packet.c2s.*
import cn.melnelor.usefulmagic.packet.listener.client.TrackerToggleListener
import cn.melnelor.usefulmagic.packet.s2c.*
import cn.melnelor.usefulmagic.state.Formation
import net.minecraft.class_1268
import net.minecraft.class_1282
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_8710
import net.neoforged.neoforge.network.PacketDistributor.sendToPlayer
import net.neoforged.neoforge.network.PacketDistributor.sendToServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class NetworkTest {
    /**
     * JUnit makes a new instance for each test while the server stays up, so Carol is first looked
     * up by name and joins only when she is absent, which keeps a single Carol for the whole run.
     */
    private val carol = server.method_3760().method_14566("Carol") ?: server.join("Carol")
    /**
     * Rebuilt on every read from the client's list, as pairs of name and allowDamage, so it
     * compares directly with plain pairs.
     */
    private val friends get() = ClientFriendManager.friends.map { it.name to it.allowDamage }

    @BeforeEach
    fun reset() {
        Game.reset()
        // Game.reset leaves friend lists alone, so both the server list and the client copy are
        // emptied here; Carol's own list is not touched.
        UsefulMagic.state.getFriends(player.uuid).clear()
        ClientFriendManager.friends = emptyList()
    }

    /** Sends [request] as the client and gives the text of the answer shown to the local player. */
    private fun ask(request: class_8710): String {
        // The handler must reply with a message. If it sends none, last() returns an earlier
        // test's text, or throws when there are no messages at all.
        sendToServer(request)
        return player.messages.last().getString()
    }

    @Test
    fun `friends are added by name, listed, changed and removed`() {
        // An unknown name, an empty name and the player's own name all get the same refusal and
        // add nothing.
        for (name in listOf("Nobody", "", "Alex")) assertEquals("No such player", ask(PacketC2SFriendAddRequest(name)))
        assertEquals(listOf<Pair<String, Boolean>>(), friends)
        // The add answers and updates the client list at once, and allowDamage starts as false.
        assertEquals("Friend added", ask(PacketC2SFriendAddRequest("Carol")))
        assertEquals(listOf("Carol" to false), friends)
        // Adding the same friend a second time gets the same refusal text as an unknown player.
        assertEquals("No such player", ask(PacketC2SFriendAddRequest("Carol")))
        // Emptying the client copy and asking again shows that the server kept Carol.
        ClientFriendManager.friends = emptyList()
        sendToServer(PacketC2SFriendListRequest())
        assertEquals(listOf("Carol" to false), friends)
        // The change is made by UUID and shows up as allowDamage true on the client.
        assertEquals("Friend settings changed", ask(PacketC2SFriendSettingsChangeRequest(carol.uuid, true)))
        assertEquals(listOf("Carol" to true), friends)
        assertEquals("Friend removed", ask(PacketC2SFriendRemoveRequest(carol.uuid)))
        assertEquals(listOf<Pair<String, Boolean>>(), friends)
        // Removing someone who is no longer listed is refused with the same text.
        assertEquals("No such player", ask(PacketC2SFriendRemoveRequest(carol.uuid)))
    }

    @Test
    fun `a player's hit on a friend is cancelled until the friend allows damage`() {
        val other = Game.living(2.0, 2.0)
        sendToServer(PacketC2SFriendAddRequest("Carol"))
        val attack = player.method_48923().method_48802(player)
        // Carol outlives each test, so her health is reset before anything is counted.
        carol.health = 20f
        // The player's 3 damage on Carol is cancelled, the 3 on the other entity takes it from 20
        // to 17, and the sourceless 1 on Carol takes her to 19. This shows that only the player's
        // hit is dropped.
        carol.method_5643(attack, 3f)
        other.method_5643(attack, 3f)
        carol.method_5643(class_1282(null), 1f)
        assertEquals(listOf(19f, 17f), listOf(carol.health, other.health))
        // Once damage is allowed, the same hit lands: 19 minus 3 gives 16.
        sendToServer(PacketC2SFriendSettingsChangeRequest(carol.uuid, true))
        carol.method_5643(attack, 3f)
        assertEquals(16f, carol.health)
    }

    @Test
    fun `formation settings are answered, and changed only by the owner for a known key`() {
        val mine = class_2338(1, 2, 3)
        val theirs = class_2338(4, 5, 6)
        // Formations are put straight into the server state, one owned by the player and one by
        // Carol, each with the single key protect.
        UsefulMagic.state.formations[mine] = Formation(player.uuid, mutableMapOf("protect" to true))
        UsefulMagic.state.formations[theirs] = Formation(carol.uuid, mutableMapOf("protect" to true))
        // Clearing the client map means every entry checked below comes from a reply in this test.
        ClientFormationManager.settings.clear()
        // The owner's request is answered with the whole settings map for that position.
        sendToServer(PacketC2SFormationSettingRequest(mine))
        assertEquals(mapOf(mine to mapOf("protect" to true)), ClientFormationManager.settings)
        sendToServer(PacketC2SFormationSettingChangeRequest(mine, "protect", false))
        // An unknown key, another player's formation and a position with no formation must all
        // change nothing, and the map check below shows that no reply added an entry for them.
        sendToServer(PacketC2SFormationSettingChangeRequest(mine, "unknown", true))
        sendToServer(PacketC2SFormationSettingChangeRequest(theirs, "protect", false))
        sendToServer(PacketC2SFormationSettingChangeRequest(class_2338(0, 0, 0), "protect", false))
        // Only the owner's valid change reaches the client, and the server agrees, while Carol's
        // protect stays true.
        assertEquals(mapOf(mine to mapOf("protect" to false)), ClientFormationManager.settings)
        assertEquals(mapOf("protect" to true), UsefulMagic.state.formations[theirs]!!.settings)
        assertEquals(mapOf("protect" to false), UsefulMagic.state.formations[mine]!!.settings)
    }

    @Test
    fun `formation, energy and tracker packets update the client`() {
        val pos = class_2338(7, 8, 9)
        // Creation gives the position 10.0 of energy, the change overwrites it with 25.0, and a
        // change for a position that was never created adds nothing.
        sendToPlayer(player, PacketS2CFormationCreate(pos, 10.0))
        sendToPlayer(player, PacketS2CEnergyCrystalChange(pos, 25.0))
        sendToPlayer(player, PacketS2CEnergyCrystalChange(class_2338(0, 1, 0), 5.0))
        assertEquals(mapOf(pos to 25.0), ClientFormationManager.energies)
        // A break removes that position's energy entry, which leaves the map empty.
        sendToPlayer(player, PacketS2CFormationBreak(pos))
        assertEquals(mapOf<class_2338, Double>(), ClientFormationManager.energies)
        // Both values are sent in turn, so a listener stuck on either one fails.
        for (enabled in listOf(true, false)) {
            sendToPlayer(player, PacketS2CTrackerToggle(enabled))
            assertEquals(enabled, TrackerToggleListener.enabled)
        }
    }

    @Test
    fun `the exchange swaps a wand between the hands and leaves two other stacks alone`() {
        val wand = class_1799(UsefulMagicItems.IRON_WAND.item)
        val ingot = class_1799(class_1802.field_8620)
        // Reads the main-hand stack and then the off-hand stack, afresh on each call.
        val hands = { listOf(class_1268.field_5808, class_1268.field_5810).map { player.method_5998(it) } }
        player.method_6122(class_1268.field_5808, wand)
        player.method_6122(class_1268.field_5810, ingot)
        // The wand in the main hand and the ingot in the off hand come back swapped.
        sendToServer(PacketC2SWandMagicExchangeRequest())
        assertEquals(listOf(ingot, wand), hands())
        val planks = class_1799(class_1802.field_8118)
        // The planks replace the wand, so neither hand holds a wand and the request must leave
        // both stacks where they are.
        player.method_6122(class_1268.field_5810, planks)
        sendToServer(PacketC2SWandMagicExchangeRequest())
        assertEquals(listOf(ingot, planks), hands())
    }
}
