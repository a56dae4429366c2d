// Stand-in for Minecraft's AdvancementProgress: done once every criterion is in.
package net.minecraft.advancements;

import java.util.Set;

public record AdvancementProgress(Set<String> criteria, Set<String> completed) {
    public boolean isDone() {
        return completed.containsAll(criteria);
    }
}
