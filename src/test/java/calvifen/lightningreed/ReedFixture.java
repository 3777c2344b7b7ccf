package calvifen.lightningreed;

import calvifen.lightningreed.entity.LightningReedEntity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod once, as the loader does, and makes levels with a reed on soil at the origin. */
final class ReedFixture {
    static final BlockPos SOIL = new BlockPos(0, 0, 0);

    static {
        new LightningReed();
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.post(new RegisterEvent());
        modEventBus.post(new EntityAttributeCreationEvent());
    }

    static ServerLevel level(Block soil) {
        ServerLevel level = new ServerLevel();
        level.m_46597_(SOIL, soil.m_49966_());
        return level;
    }

    /** A reed from the registered type, standing on the soil block at (0.5, 1, 0.5). */
    static LightningReedEntity reed(ServerLevel level) {
        return spawn(LightningReed.LIGHTNING_REED.get().m_20615_(level), 0.0D, 0.0D);
    }

    /** Puts the entity dx and dz away from the reed's spot. */
    static <T extends LivingEntity> T spawn(T entity, double dx, double dz) {
        entity.m_6034_(0.5D + dx, 1.0D, 0.5D + dz);
        entity.m_9236_().m_7967_(entity);
        return entity;
    }

    static Player player(ServerLevel level, double dx, ItemLike item, int count) {
        Player player = spawn(new Player(level), dx, 0.0D);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return player;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.m_8793_(() -> true);
        }
    }

    /** A hostile that records the damage of each hit and never dies. */
    static final class Dummy extends Monster {
        final List<Float> hits = new ArrayList<>();

        Dummy(Level level) {
            super(level);
        }

        public boolean m_6469_(DamageSource source, float amount) {
            hits.add(amount);
            return true;
        }
    }
}
