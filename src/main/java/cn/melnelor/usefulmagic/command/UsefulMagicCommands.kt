/*
 * Registers a command tree that sets the calling player's mana and syncs it. A source with no
 * player returns 0 and changes nothing.
 */
package cn.melnelor.usefulmagic.command

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.extend.syncManaDataToClient
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import kotlin.math.min
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561

object UsefulMagicCommands {
    /**
     * `/usefulmagic mana <value>` sets the caller's mana, capped at its maximum.
     */
    fun initCommand(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            class_2170.method_9247("usefulmagic").then(
                class_2170.method_9247("mana").then(
                    class_2170.method_9244("value", IntegerArgumentType.integer(0)).executes { context ->
                        val player = context.source.method_44023() ?: return@executes 0
                        val data = UsefulMagic.state.getDataFromServer(player.uuid)
                        // The argument type already rejects negatives, so the stored value lies in
                        // 0..maxMana; with maxMana 100, a typed 250 stores 100.
                        data.mana = min(IntegerArgumentType.getInteger(context, "value"), data.maxMana)
                        player.syncManaDataToClient()
                        // The message shows the stored, capped number rather than the typed
                        // argument.
                        context.source.method_9226({ class_2561.method_43471("command.usefulmagic.mana", data.mana) }, false)
                        1
                    }
                )
            )
        )
    }
}
