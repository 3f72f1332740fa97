// Stand-in for brigadier's CommandContext: the source and the parsed arguments.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S, private val arguments: Map<String, Any?>) {
    fun getArgument(name: String) = arguments[name]
}
