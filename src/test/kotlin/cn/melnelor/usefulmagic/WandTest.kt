/*
 * Casts each wand on the test server and checks what follows: damage to living targets placed at
 * set distances, durability and mana spent, cooldowns, the barrages and particle styles spawned,
 * repair materials, and the vertex wrapper that rewrites alpha. The particle library's scheduler,
 * barrages and styles advance on each server tick, so every tick count below is part of what is
 * asserted, and changing a wand's timing moves these numbers. Each test starts from Game.reset,
 * with no barrages or styles and the player at 1000 mana.
 */
package cn.melnelor.usefulmagic

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import cn.melnelor.cooparticlesapi.platform.registry.CommonDeferredItem
import cn.melnelor.usefulmagic.Game.living
import cn.melnelor.usefulmagic.Game.mana
import cn.melnelor.usefulmagic.Game.player
import cn.melnelor.usefulmagic.Game.tick
import cn.melnelor.usefulmagic.items.UsefulMagicItems
import cn.melnelor.usefulmagic.managers.client.ClientManaManager
import cn.melnelor.usefulmagic.particles.barrages.DiamondSwordBarrage
import cn.melnelor.usefulmagic.particles.barrages.NetheriteSwordBarrage
import cn.melnelor.usefulmagic.particles.barrages.SplitBarrage
import cn.melnelor.usefulmagic.particles.style.GoldenWandStyle
import cn.melnelor.usefulmagic.renderer.AlphasVertexConsumers
import java.lang.reflect.Proxy
import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_4588
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class WandTest {
    @BeforeEach
    fun reset() = Game.reset()

    /** Right-clicks with a fresh stack of [wand] in the main hand and holds it for [ticks] ticks. */
    private fun cast(wand: CommonDeferredItem, ticks: Int): class_1799 {
        // A fresh stack for each cast, so durability lost in an earlier test does not carry over;
        // it is returned so its damage can be read.
        val stack = class_1799(wand.item)
        player.method_6122(class_1268.field_5808, stack)
        player.useItem(class_1268.field_5808)
        tick(ticks)
        return stack
    }

    /**
     * True while the player's cooldown for this wand's item is running.
     */
    private fun coolingDown(wand: CommonDeferredItem) = player.method_7357().method_7904(wand.item)

    @Test
    fun `the wooden wand's barrage hurts, and the use costs durability and mana`() {
        val target = living(0.0, 3.0)
        val stack = cast(UsefulMagicItems.WOODEN_WAND, 10)
        // One use costs one point of durability, and after the 10 held ticks the mana and its
        // client copy both read 998, net of any regeneration.
        assertEquals(1, stack.method_7919())
        assertEquals(998, mana().mana)
        assertEquals(998, ClientManaManager.data[player.uuid]!!.mana)
        tick(10)
        // After ten more ticks, the target 3 blocks away has lost 4 of its 20 health.
        assertEquals(16f, target.method_6032())
    }

    @Test
    fun `the stone wand's beam hurts its target and chains to two more`() {
        val first = living(0.0, 4.0)
        val second = living(3.0, 4.0)
        val third = living(-3.0, 4.0)
        cast(UsefulMagicItems.STONE_WAND, 10)
        // Each hop deals 90 percent of the last: 5 to the first target (20 to 15), 4.5 to the
        // second and 4.05 to the third. The tolerance absorbs float rounding in values such as
        // 15.95.
        assertEquals(15f, first.method_6032(), 1e-4f)
        assertEquals(15.5f, second.method_6032(), 1e-4f)
        assertEquals(15.95f, third.method_6032(), 1e-4f)
    }

    @Test
    fun `the iron wand's barrage hurts and splits, with a 2-tick cooldown`() {
        val target = living(0.0, 4.0)
        cast(UsefulMagicItems.IRON_WAND, 8)
        // Eight held ticks put the wand on cooldown, and one tick more ends it.
        assertTrue(coolingDown(UsefulMagicItems.IRON_WAND))
        tick()
        assertFalse(coolingDown(UsefulMagicItems.IRON_WAND))
        tick(3)
        // Three ticks later the barrage has hit, and 15 of the target's 20 health is gone.
        assertEquals(5f, target.method_6032())
        // The stub drops a barrage right after its hit, so only the fragments remain; any entry
        // that is not a SplitBarrage fails the cast.
        val fragments = BarrageManager.barrages.map { it as SplitBarrage }
        assertEquals(20, fragments.size)
        assertTrue(fragments.all { it.splitCount == 0 })
    }

    @Test
    fun `the golden wand's style lasts while it is used, then its ball hurts, with a 30-tick cooldown`() {
        val target = living(0.0, 4.0)
        cast(UsefulMagicItems.GOLDEN_WAND, 59)
        // After 59 held ticks the style is still present.
        assertTrue(ParticleStyleManager.styles.single() is GoldenWandStyle)
        // One more tick starts the cooldown. Twenty-nine ticks after that, 30 in all, the style is
        // gone, the ball has taken 4 health and the cooldown has ended.
        tick()
        assertTrue(coolingDown(UsefulMagicItems.GOLDEN_WAND))
        tick(29)
        assertTrue(ParticleStyleManager.styles.isEmpty())
        assertEquals(16f, target.method_6032())
        assertFalse(coolingDown(UsefulMagicItems.GOLDEN_WAND))
    }

    @Test
    fun `the diamond wand sends 24 swords over 48 ticks`() {
        cast(UsefulMagicItems.DIAMOND_WAND, 100)
        // After 147 ticks one sword is still to come. Ten ticks later all 24 are listed, so none
        // has expired yet.
        tick(47)
        assertEquals(23, BarrageManager.barrages.size)
        tick(10)
        val swords = BarrageManager.barrages.map { it as DiamondSwordBarrage }
        assertEquals(24, swords.size)
        // Each sword carries 6.0 damage and the player as shooter, whom the barrage's hit check
        // skips.
        assertTrue(swords.all { it.damage == 6.0 && it.shooter == player })
    }

    @Test
    fun `the netherite wand sends 60 swords over 60 ticks`() {
        cast(UsefulMagicItems.NETHERITE_WAND, 100)
        // After 170 ticks all 60 are listed, each with 5.0 damage and the player as shooter.
        tick(70)
        val swords = BarrageManager.barrages.map { it as NetheriteSwordBarrage }
        assertEquals(60, swords.size)
        assertTrue(swords.all { it.damage == 5.0 && it.shooter == player })
    }

    @Test
    fun `the meteorite hurts everything within 8 blocks of where it lands but its user`() {
        // With 500 health every target survives, so 200 damage shows as 300 left.
        val target = living(0.0, 6.0, 500f)
        // About 5.4 blocks from the first target, while the far one is 20 blocks from it.
        val near = living(5.0, 8.0, 500f)
        val far = living(20.0, 6.0, 500f)
        // 240 held ticks leave the wand on cooldown, and the impact is checked ten ticks later.
        cast(UsefulMagicItems.WAND_OF_METEORITE, 240)
        assertTrue(coolingDown(UsefulMagicItems.WAND_OF_METEORITE))
        tick(10)
        assertEquals(listOf(300f, 300f, 500f, 20f), listOf(target, near, far, player).map { it.method_6032() })
    }

    @Test
    fun `each wand is repaired with its own material and the meteorite wand with none`() {
        val planks = class_1799(class_1802.field_8118)
        // The wooden and stone wands share one planks stack, so the identity check below expects
        // both to accept it.
        val materials = mapOf(
            UsefulMagicItems.WOODEN_WAND to planks, UsefulMagicItems.STONE_WAND to planks,
            UsefulMagicItems.IRON_WAND to class_1799(class_1802.field_8620), UsefulMagicItems.GOLDEN_WAND to class_1799(class_1802.field_8695),
            UsefulMagicItems.DIAMOND_WAND to class_1799(class_1802.field_8477), UsefulMagicItems.NETHERITE_WAND to class_1799(class_1802.field_22020)
        )
        // Every wand is tried against each distinct material, and only its own material object,
        // compared by identity, may repair it; the wand's id path names the wand that failed.
        for ((wand, material) in materials) for (other in materials.values.toSet()) {
            assertEquals(other === material, wand.item.method_7878(class_1799(wand.item), other), wand.id.path)
        }
        val meteorite = UsefulMagicItems.WAND_OF_METEORITE.item
        // The meteorite wand refuses every material in the map.
        assertTrue(materials.values.none { meteorite.method_7878(class_1799(meteorite), it) })
    }

    @Test
    fun `the vertex wrapper replaces the alpha with its current one, forwards the rest and keeps a chain on itself`() {
        val calls = mutableListOf<List<Any>>()
        // Records each call on the vertex consumer interface as its name and arguments, and
        // returns the proxy so that a chain made on it keeps going.
        val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(class_4588::class.java)) { proxy, method, args ->
            calls += listOf(method.name) + args.toList()
            proxy
        } as class_4588
        // Alpha starts at 128, taken from the first argument.
        val wrapper = AlphasVertexConsumers(128, recorder)
        // The 255 alpha is passed on as 128.
        wrapper.method_1336(1, 2, 3, 255)
        wrapper.alpha = 7
        // Each call in the chain is made on whatever the previous call returned. The third colour
        // call reaches the recorder with 7 rather than 255, which shows that every call returned
        // the wrapper and not the recorder.
        wrapper.method_22912(1f, 2f, 3f)!!.method_1336(1, 2, 3, 255)!!.method_22913(0.5f, 0.25f)!!
            .method_60796(4, 5)!!.method_22921(6, 7)!!.method_22914(0f, 1f, 0f)
        assertEquals(
            listOf(
                listOf("method_1336", 1, 2, 3, 128), listOf("method_22912", 1f, 2f, 3f), listOf("method_1336", 1, 2, 3, 7),
                listOf("method_22913", 0.5f, 0.25f), listOf("method_60796", 4, 5), listOf("method_22921", 6, 7),
                listOf("method_22914", 0f, 1f, 0f)
            ), calls
        )
    }
}
