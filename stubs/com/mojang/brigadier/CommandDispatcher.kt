// Stand-in for brigadier's CommandDispatcher and Command: a tree of literals and arguments, one word each.
package com.mojang.brigadier

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val roots = mutableListOf<ArgumentBuilder<S, *>>()

    fun register(command: LiteralArgumentBuilder<S>) {
        roots += command
    }

    fun execute(line: String, source: S): Int {
        var nodes: List<ArgumentBuilder<S, *>> = roots
        var command: Command<S>? = null
        val arguments = mutableMapOf<String, Any?>()
        for (word in line.trim().split(" ")) {
            // A word that matches no literal goes to the first argument child only, while
            // brigadier tries each argument child that can parse it.
            val node = nodes.firstOrNull { it.type == null && it.name == word }
                ?: nodes.firstOrNull { it.type != null }
                ?: throw CommandSyntaxException("Unknown argument: $word")
            node.type?.let { arguments[node.name] = it.parse(word) }
            nodes = node.children
            command = node.command
        }
        return (command ?: throw CommandSyntaxException("Incomplete command: $line")).run(CommandContext(source, arguments))
    }
}
