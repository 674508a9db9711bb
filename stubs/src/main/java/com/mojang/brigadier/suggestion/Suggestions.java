// Stand-in for Brigadier's Suggestions: an ordered list of completion texts.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class Suggestions {
    private final List<String> list;

    Suggestions(Collection<String> texts) {
        this.list = List.copyOf(new LinkedHashSet<>(texts));
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Keeps first-seen order; Brigadier sorts merged suggestions case-insensitively.
     */
    public static Suggestions merge(Collection<Suggestions> all) {
        List<String> texts = new ArrayList<>();
        all.forEach(suggestions -> texts.addAll(suggestions.list));
        return new Suggestions(texts);
    }
}
