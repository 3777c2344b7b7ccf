// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Stores a Boolean object here; Minecraft stores a byte tag.
     */
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
}
