// Stand-in for Brigadier's ParseResults: the typed line and its source, ready for completion.
package com.mojang.brigadier;

public class ParseResults<S> {
    final String input;
    final S source;

    ParseResults(String input, S source) {
        this.input = input;
        this.source = source;
    }
}
