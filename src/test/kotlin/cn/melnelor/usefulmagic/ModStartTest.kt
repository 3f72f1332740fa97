/*
 * Checks what the mod sets up at start against the test server in Game: the payload ids registered
 * for each direction, the wand items and their durabilities, mana regeneration and its sync to
 * ClientManaManager, the mana command, a fuel time and a tooltip. The server, the registries and
 * the client-side managers last for the whole run, so each test begins from Game.reset. Each
 * action on the server is followed straight away by a read of the client copy, with no extra tick,
 * so syncing must finish within that same call or tick.
 */
package cn.melnelor.usefulmagic

import cn.melnelor.cooparticlesapi.platform.registry.CommonDeferredItem
import cn.melnelor.usefulmagic.Game.mana
import cn.melnelor.usefulmagic.Game.player
import cn.melnelor.usefulmagic.Game.server
import cn.melnelor.usefulmagic.items.UsefulMagicItems
import cn.melnelor.usefulmagic.managers.client.ClientManaManager
import cn.melnelor.usefulmagic.packet.c2s.*
import cn.melnelor.usefulmagic.packet.s2c.*
import com.mojang.brigadier.exceptions.CommandSyntaxException
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_2168
import net.minecraft.class_2561
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ModStartTest {
    /**
     * Game.reset leaves the player alone with 1000 of 1000 mana, but it does not clear the
     * client's mana copy.
     */
    @BeforeEach
    fun reset() = Game.reset()

    @Test
    fun `the loaded mod registers every payload in its direction`() {
        // Set equality on the registrar's keys, so one payload too many fails just as one missing
        // does.
        assertEquals(
            setOf(
                PacketC2SFormationSettingChangeRequest.payloadID, PacketC2SFormationSettingRequest.payloadID,
                PacketC2SFriendAddRequest.payloadID, PacketC2SFriendListRequest.payloadID, PacketC2SFriendRemoveRequest.payloadID,
                PacketC2SFriendSettingsChangeRequest.payloadID, PacketC2SWandMagicExchangeRequest.payloadID
            ), PayloadRegistrar.toServer.keys
        )
        // The eight server-to-client ids are checked the same way against the other direction.
        assertEquals(
            setOf(
                PacketS2CEnergyCrystalChange.payloadID, PacketS2CFormationBreak.payloadID, PacketS2CFormationCreate.payloadID,
                PacketS2CFormationSettingsResponse.payloadID, PacketS2CFriendChangeResponse.payloadID,
                PacketS2CFriendListResponse.payloadID, PacketS2CTrackerToggle.payloadID, PacketS2CManaDataToggle.payloadID
            ), PayloadRegistrar.toClient.keys
        )
    }

    @Test
    fun `the mod's start registers the seven wands`() {
        // Reading the property forces Game, and so the server's start, before the registry is
        // read.
        server
        // The registry fills only when an item's lazy item is first read, so this holds only if
        // start-up read all seven wands and no other deferred item. Map equality ignores the
        // registry's insertion order.
        assertEquals(
            mapOf(
                "wooden_wand" to 59, "stone_wand" to 131, "iron_wand" to 250, "golden_wand" to 32,
                "diamond_wand" to 1561, "netherite_wand" to 2031, "wand_of_meteorite" to 2031
            ),
            CommonDeferredItem.registry.entries.associate { it.key.path to it.value.maxDamage }
        )
    }

    @Test
    fun `a wand's use is refused with too little mana`() {
        // One point is too little for the wooden wand.
        mana().mana = 1
        player.method_6122(class_1268.field_5808, class_1799(UsefulMagicItems.WOODEN_WAND.item))
        // The returned result must be the refused one, and the player must not be left using the
        // item.
        assertEquals(class_1269.field_5814, player.useItem(class_1268.field_5808)!!.method_5467())
        assertFalse(player.method_6115())
    }

    @Test
    fun `a tick regenerates mana and the client's copy follows`() {
        mana().mana = 10
        Game.tick()
        // Regeneration adds one point per tick below the maximum, so 10 becomes 11, and the client
        // copy already shows 11 after that same tick.
        assertEquals(11, mana().mana)
        assertEquals(11, ClientManaManager.data[player.uuid]!!.mana)
        mana().mana = 1000
        // With the client copy emptied, a tick at full mana must leave it empty, so nothing is
        // sent when nothing regenerates.
        ClientManaManager.data.clear()
        Game.tick()
        assertEquals(1000, mana().mana)
        assertEquals(null, ClientManaManager.data[player.uuid])
    }

    @Test
    fun `login, respawn and change of dimension each sync the mana`() {
        val bob = server.join("Bob")
        // A new login alone must create the default 1000 and send it to the client.
        assertEquals(1000, ClientManaManager.data[bob.uuid]!!.mana)
        mana(bob).mana = 300
        // Each step clears the client copy first, so the next assertion can pass only on a fresh
        // sync sent by that step.
        ClientManaManager.data.clear()
        // Respawning gives a new player object, but mana survives as 300 because the state is
        // keyed by UUID.
        val respawned = server.respawn(bob)
        assertEquals(300, mana(respawned).mana)
        assertEquals(300, ClientManaManager.data[bob.uuid]!!.mana)
        ClientManaManager.data.clear()
        server.changeDimension(respawned)
        assertEquals(300, ClientManaManager.data[bob.uuid]!!.mana)
    }

    @Test
    fun `the mana command sets and caps mana and refuses a negative value`() {
        // A command source for the player, whose feedback list keeps the messages sent back.
        val source = class_2168(player)
        server.runCommand(source, "usefulmagic mana 50")
        assertEquals(50, ClientManaManager.data[player.uuid]!!.mana)
        assertEquals("Mana set to 50", source.feedback.last().getString())
        // 5000 is above maxMana, so the stored value is capped at 1000.
        server.runCommand(source, "usefulmagic mana 5000")
        assertEquals(1000, mana().mana)
        // A negative amount fails at parsing, before anything runs, so mana stays at the 1000 set
        // just before.
        assertThrows<CommandSyntaxException> { server.runCommand(source, "usefulmagic mana -1") }
        assertEquals(1000, mana().mana)
    }

    @Test
    fun `a wooden wand burns 200 ticks and another item keeps its own time`() {
        // Planks are not in the mod's fuel table, so their time is whatever the server gives,
        // which is 0 here.
        assertEquals(200, server.fuelTime(class_1799(UsefulMagicItems.WOODEN_WAND.item)))
        assertEquals(0, server.fuelTime(class_1799(class_1802.field_8118)))
    }

    @Test
    fun `a wand's tooltip shows its description from the lang file`() {
        val tooltip = mutableListOf<class_2561>()
        val stack = class_1799(UsefulMagicItems.IRON_WAND.item)
        stack.method_7909().method_7851(stack, class_1792.class_9635(), tooltip, class_1836())
        // The list starts empty, so the single expected line is all that the wand adds.
        assertEquals(listOf("A magic ball that bursts into fragments"), tooltip.map { it.getString() })
    }
}
