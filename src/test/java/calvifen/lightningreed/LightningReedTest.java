/*
 * Tests the reed's non-combat behaviour through ReedFixture. Each test builds a fresh level with a
 * chosen block at the origin and spawns a reed at (0.5, 1, 0.5) above it. It then drives the reed
 * with a player's main-hand item or by ticking the level. Finally it checks health, ownership,
 * stack counts, drops, saved tags and velocity.
 */
package calvifen.lightningreed;

import static calvifen.lightningreed.ReedFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import calvifen.lightningreed.entity.LightningReedEntity;
import calvifen.lightningreed.item.LightningReedSeedPacketItem;

import java.util.List;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Loading, planting, taming, digging up, saving, soil and rooting. */
class LightningReedTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @Test
    void loadingRegistersTheReedItsSeedPacketAndItsAttributes() {
        // Using the fixture first runs ReedFixture's static block, which constructs the mod and
        // posts both loading events.
        LightningReedEntity reed = reed(level(Blocks.f_50440_));
        // Max health 42 and attribute f_22277_ of 28 must come through createAttributes and the
        // attribute event.
        assertEquals(42.0F, reed.m_21233_());
        assertEquals(28.0D, reed.getAttributeValue(Attributes.f_22277_));
        assertInstanceOf(LightningReedSeedPacketItem.class, LightningReed.LIGHTNING_REED_SEED_PACKET.get());
    }

    @Test
    void seedPacketPlantsAReedOnTopOnceAndNoneInAnOccupiedSpot() {
        ServerLevel level = level(Blocks.f_50440_);
        Item packet = LightningReed.LIGHTNING_REED_SEED_PACKET.get();
        // With two packets in hand, the stack count shows exactly one spent per planting.
        Player player = player(level, -2.0D, packet, 2);
        UseOnContext use = new UseOnContext(player, HAND, SOIL);

        // CONSUME is the server-side result of InteractionResult.m_19078_.
        assertEquals(InteractionResult.CONSUME, packet.m_6225_(use));
        List<LightningReedEntity> reeds = level.m_45976_(LightningReedEntity.class, new AABB(SOIL.m_7494_()));
        assertEquals(1, reeds.size());
        // The expected position is block (0, 1, 0) centred: 0 + 0.5, 1, 0 + 0.5.
        assertEquals(List.of(0.5D, 1.0D, 0.5D), List.of(reeds.get(0).m_20185_(), reeds.get(0).m_20186_(), reeds.get(0).m_20189_()));
        assertEquals(1, player.m_21120_(HAND).m_41613_());

        // On the same spot again, isOccupied finds the first reed, so FAIL comes back before any
        // packet is spent and the count stays 1.
        assertEquals(InteractionResult.FAIL, packet.m_6225_(use));
        assertEquals(1, level.m_45976_(LightningReedEntity.class, new AABB(SOIL.m_7494_())).size());
        assertEquals(1, player.m_21120_(HAND).m_41613_());
    }

    @Test
    void flowerOrBoneMealTamesTheReedToTheFirstPlayerOnly() {
        ServerLevel level = level(Blocks.f_50440_);
        LightningReedEntity reed = reed(level);
        Player owner = player(level, -2.0D, Items.f_41939_, 2);
        // The owner holds two of item f_41939_; taming spends one, leaving 1.
        assertEquals(InteractionResult.CONSUME, reed.m_6071_(owner, HAND));
        assertTrue(reed.isTamed() && reed.isOwnedBy(owner));
        assertEquals(1, owner.m_21120_(HAND).m_41613_());

        Player stranger = player(level, 2.0D, Items.f_41939_, 1);
        // A second player's offer must change neither the owner nor the second player's stack.
        reed.m_6071_(stranger, HAND);
        assertTrue(reed.isOwnedBy(owner) && !reed.isOwnedBy(stranger));
        assertEquals(1, stranger.m_21120_(HAND).m_41613_());
        stranger.m_21008_(HAND, new ItemStack(LightningReed.LIGHTNING_REED_SEED_PACKET.get(), 1));
        // An item that neither tames nor digs is expected to give PASS.
        assertEquals(InteractionResult.PASS, reed.m_6071_(stranger, HAND));

        LightningReedEntity other = reed(level);
        Player creative = player(level, 2.0D, Items.f_42499_, 1);
        // With flag f_35937_ set, taming with item f_42499_ must leave the count at 1.
        creative.m_150110_().f_35937_ = true;
        other.m_6071_(creative, HAND);
        assertTrue(other.isOwnedBy(creative));
        assertEquals(1, creative.m_21120_(HAND).m_41613_());
    }

    @Test
    void shovelDigsTheReedUpIntoOneSeedPacket() {
        ServerLevel level = level(Blocks.f_50440_);
        LightningReedEntity reed = reed(level);
        // Digging with item f_42421_ is expected to remove the reed and leave one item entity in
        // its box.
        assertEquals(InteractionResult.CONSUME, reed.m_6071_(player(level, -2.0D, Items.f_42421_, 1), HAND));
        assertFalse(reed.m_6084_());
        // The removed reed still reports its last box, so the drop is found where the reed stood.
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, reed.m_20191_());
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(LightningReed.LIGHTNING_REED_SEED_PACKET.get()));
        assertEquals(1, drops.get(0).m_32055_().m_41613_());
    }

    @Test
    void savingKeepsTamedAndOwnerAndATagWithoutOwnerLoadsOwnerless() {
        ServerLevel level = level(Blocks.f_50440_);
        LightningReedEntity reed = reed(level);
        Player owner = player(level, -2.0D, Items.f_41939_, 1);
        reed.m_6071_(owner, HAND);
        CompoundTag tag = new CompoundTag();
        // m_7380_ writes the tamed reed into the tag, and m_7378_ then reads it into a second
        // reed.
        reed.m_7380_(tag);

        LightningReedEntity loaded = reed(level);
        loaded.m_7378_(tag);
        assertTrue(loaded.isTamed() && loaded.isOwnedBy(owner));

        CompoundTag withoutOwner = new CompoundTag();
        // This tag has Tamed but no owner key; the stub CompoundTag's m_128403_ is false for a
        // missing key, so loading must give an empty owner.
        withoutOwner.m_128379_("Tamed", true);
        loaded.m_7378_(withoutOwner);
        assertTrue(loaded.isTamed());
        assertEquals(Optional.empty(), loaded.getOwnerUuid());
    }

    @Test
    void onlyUnsuitableGroundCostsOneHealthOnEachFortiethTick() {
        // Block f_50069_ is the unsuitable ground here.
        ServerLevel stone = level(Blocks.f_50069_);
        LightningReedEntity reed = reed(stone);
        tick(stone, 39);
        assertEquals(42.0F, reed.m_21223_());
        // The 40th tick costs exactly 1, taking 42 to 41; ticks 1 to 39 cost nothing.
        tick(stone, 1);
        assertEquals(41.0F, reed.m_21223_());

        // Each of these ground blocks keeps full health through the 40 ticks.
        for (Block soil : List.of(Blocks.f_50440_, Blocks.f_50093_, Blocks.f_220864_, Blocks.f_152544_, Blocks.f_152549_)) {
            ServerLevel level = level(soil);
            LightningReedEntity planted = reed(level);
            tick(level, 40);
            assertEquals(42.0F, planted.m_21223_());
        }
        ServerLevel potOnStone = level(Blocks.f_50069_);
        // Block f_50276_ at (0, 1, 0), the reed's own block, must protect it even on stone.
        potOnStone.m_46597_(SOIL.m_7494_(), Blocks.f_50276_.m_49966_());
        LightningReedEntity potted = reed(potOnStone);
        tick(potOnStone, 40);
        assertEquals(42.0F, potted.m_21223_());
    }

    @Test
    void theReedKeepsOnlyItsVerticalVelocity() {
        ServerLevel level = level(Blocks.f_50440_);
        LightningReedEntity reed = reed(level);
        // The stub Entity never applies velocity, so after one tick the read-back value is
        // whatever the reed left, expected as (0, -0.2, 0).
        reed.m_20334_(0.3D, -0.2D, 0.4D);
        tick(level, 1);
        Vec3 velocity = reed.m_20184_();
        assertEquals(List.of(0.0D, -0.2D, 0.0D), List.of(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_));
    }
}
