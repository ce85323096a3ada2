// Stand-in for Brigadier's ArgumentType; every argument here is one word, kept as typed.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
