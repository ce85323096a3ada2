// Stand-in for Brigadier's ArgumentType: how an argument node reads its word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
