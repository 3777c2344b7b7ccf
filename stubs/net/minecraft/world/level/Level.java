// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** Only server levels are made here. */
    public boolean m_5776_() { return false; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /**
     * Every set is stored and returns true; Minecraft's setBlock returns false outside the build
     * height or when the state is unchanged.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return this.m_6443_(type, box, entity -> true); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_6084_() && entity.m_20191_().intersects(box) && filter.test(entity)).toList();
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return this.m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity)); }

    public Player m_46003_(UUID uuid) {
        return entities.stream().filter(entity -> entity instanceof Player && entity.m_20148_().equals(uuid))
                .map(Player.class::cast).findFirst().orElse(null);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    /**
     * Plays nothing here.
     */
    public void m_6263_(Player player, double x, double y, double z, Object sound, SoundSource source, float volume, float pitch) { }
}
