/*
 * Runs one scripted session of the mod against the stub game and prints what happens. It loads the
 * mod by constructing it and posting the registry and attribute events on the mod bus. It then
 * builds a level with block f_50440_ at the origin and plants a reed there with a seed packet.
 * After that it tames the reed with item f_41939_ and places three hostiles at different
 * distances. It ticks the level 60 times and prints hostile health on each attack start, then digs
 * the reed up with item f_42421_ and lists what it dropped.
 */
import calvifen.lightningreed.LightningReed;
import calvifen.lightningreed.entity.LightningReedEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Plays the loader and the game around the mod, through the stand-in in stubs/. */
public class LightningReedExample {
    public static void main(String[] args) {
        // Constructing the mod adds its registers and attribute listener to the mod bus, so the
        // two posts below only reach them because they come after this line.
        new LightningReed();
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registry event goes first, so LIGHTNING_REED.get() resolves when the attribute
        // listener runs on the next post.
        modEventBus.post(new RegisterEvent());
        modEventBus.post(new EntityAttributeCreationEvent());

        ServerLevel level = new ServerLevel();
        // This is the ground block; using the packet on it plants the reed one block up, at (0, 1,
        // 0).
        level.m_46597_(new BlockPos(0, 0, 0), Blocks.f_50440_.m_49966_());
        Player player = new Player(level);
        level.m_7967_(player);
        // With two packets in hand, one should be left after planting.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(LightningReed.LIGHTNING_REED_SEED_PACKET.get(), 2));
        System.out.println("seed packet on grass: " + LightningReed.LIGHTNING_REED_SEED_PACKET.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0))));
        // The box around block (0, 1, 0) holds the reed centred at (0.5, 1, 0.5); get(0) throws if
        // planting failed.
        LightningReedEntity reed = level.m_45976_(LightningReedEntity.class, new AABB(new BlockPos(0, 1, 0))).get(0);
        System.out.println("reed health " + reed.m_21223_() + ", packets left " + player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41939_, 1));
        System.out.println("dandelion: " + reed.m_6071_(player, InteractionHand.MAIN_HAND) + ", owned by the player: " + reed.isOwnedBy(player));

        LivingEntity[] hostiles = {new Monster(level), new Monster(level), new Slime(level)};
        for (int i = 0; i < hostiles.length; i++) {
            // These x values put the hostiles 11.5, 14.5 and 4.5 blocks from the reed at x 0.5, on
            // its z line.
            hostiles[i].m_6034_(new double[] {12.0D, 15.0D, -4.0D}[i], 1.0D, 0.5D);
            level.m_7967_(hostiles[i]);
        }
        for (int tick = 1; tick <= 60; tick++) {
            // The stub level ignores the supplier and ticks every live entity once.
            level.m_8793_(() -> true);
            // The combat test sees 11 attack ticks on the tick of a zap, so this prints about once
            // per attack.
            if (reed.getAttackTicks() == 11) {
                System.out.printf("tick %d: attack type %d; hostile health %.1f %.1f %.1f%n", tick, reed.getAttackType(), hostiles[0].m_21223_(), hostiles[1].m_21223_(), hostiles[2].m_21223_());
            }
        }

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42421_, 1));
        System.out.println("shovel: " + reed.m_6071_(player, InteractionHand.MAIN_HAND) + ", reed alive: " + reed.m_6084_());
        // The search uses the dug reed's last box, because removal keeps its position.
        for (ItemEntity drop : level.m_45976_(ItemEntity.class, reed.m_20191_())) {
            System.out.println("dropped a seed packet: " + drop.m_32055_().m_150930_(LightningReed.LIGHTNING_REED_SEED_PACKET.get()));
        }
    }
}
