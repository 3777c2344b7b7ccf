// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Ticks every live entity, then drops the removed and the dead. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_6084_()) { entity.m_8119_(); }
        }
        entities.removeIf(entity -> !entity.m_6084_());
    }

    public <T> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
