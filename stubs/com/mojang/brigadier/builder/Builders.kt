// Stand-in for brigadier's argument builders: a node with its children and command.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>>(val name: String, val type: ArgumentType<*>?) {
    /**
     * A plain list, while brigadier merges a child into an existing child that has the same name.
     */
    val children = mutableListOf<ArgumentBuilder<S, *>>()
    var command: Command<S>? = null

    @Suppress("UNCHECKED_CAST")
    fun then(child: ArgumentBuilder<S, *>): T = apply { children += child } as T

    @Suppress("UNCHECKED_CAST")
    fun executes(command: Command<S>): T = apply { this.command = command } as T
}

class LiteralArgumentBuilder<S>(name: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>(name, null)

class RequiredArgumentBuilder<S, V>(name: String, type: ArgumentType<V>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, V>>(name, type)
