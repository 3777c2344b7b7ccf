/*
 * Seed-packet item that, used on a block, spawns one reed of the registered type centred on the
 * block above it. It refuses with FAIL when LightningReedEntity.isOccupied reports that spot
 * taken. It spends one packet unless the player's ability flag f_35937_ is set.
 */
package calvifen.lightningreed.item;

import calvifen.lightningreed.LightningReed;
import calvifen.lightningreed.entity.LightningReedEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class LightningReedSeedPacketItem extends Item {
    public LightningReedSeedPacketItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Plants a reed centred on top of the clicked block, unless a reed already stands there.
     */
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Clicking block (0, 0, 0) gives the spot (0, 1, 0).
        BlockPos pos = context.m_8083_().m_7494_();
        // This check runs on both sides and before anything is spent, so a failed use costs no
        // packet.
        if (LightningReedEntity.isOccupied(level, pos)) {
            return InteractionResult.FAIL;
        }

        // Spawning and spending happen only on the server; the client just reports SUCCESS.
        if (!level.m_5776_()) {
            LightningReedEntity reed = LightningReed.LIGHTNING_REED.get().m_20615_(level);
            // Adding 0.5 to x and z centres the reed, so block (0, 1, 0) gives (0.5, 1.0, 0.5).
            reed.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
            level.m_7967_(reed);
            Player player = context.m_43723_();
            if (!player.m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }
}
