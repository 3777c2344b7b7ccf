// Stand-in for Minecraft 1.20.1, not the game. No physics: velocity is kept, not applied.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public int f_19797_;
    public boolean f_19850_ = true;
    public boolean f_19812_;
    final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private boolean removed;

    /** A null type, for the host's own mobs made here, gives a 0.6 x 1.8 box. */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type == null ? 0.6F : type.width;
        this.height = type == null ? 1.8F : type.height;
        this.m_8097_();
    }

    protected void m_8097_() { }
    /**
     * This only counts ticks; Minecraft's tick also runs the base entity tick.
     */
    public void m_8119_() { ++this.f_19797_; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + height * scale; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * This stub drops xRot, while Minecraft's version of this call also sets the pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.yRot = yRot;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public UUID m_20148_() { return uuid; }
    public double m_20280_(Entity other) { return this.m_20182_().m_82546_(other.m_20182_()).m_82556_(); }

    /**
     * This is built from yRot alone; Minecraft's look angle also uses pitch.
     */
    public Vec3 m_20154_() { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0.0D, Math.cos(Math.toRadians(yRot))); }
    public float m_20206_() { return height; }
    public Vec3 m_146892_() { return new Vec3(x, y + height * 0.85D, z); }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { this.removed = true; }
    public DamageSources m_269291_() { return new DamageSources(); }

    /**
     * Spawns at the feet with no client-side check or pickup delay, unlike Minecraft, which
     * returns null on the client.
     */
    public ItemEntity m_19998_(ItemLike item) {
        ItemEntity entity = new ItemEntity(level, x, y, z, new ItemStack(item, 1));
        level.m_7967_(entity);
        return entity;
    }
}
