/*
 * Mod entry point that holds deferred registers for the reed entity type and its seed-packet item.
 * Construction attaches both registers and an attribute listener to the mod event bus. When the
 * loader later posts the attribute-creation event, the listener supplies the reed's attribute set.
 */
package calvifen.lightningreed;

import calvifen.lightningreed.entity.LightningReedEntity;
import calvifen.lightningreed.item.LightningReedSeedPacketItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(LightningReed.MODID)
public class LightningReed {
    public static final String MODID = "lightningreed";
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * The supplier runs only when the registry event fires, so calling get() before then fails;
     * the builder gets the entity constructor, a creature category and a 0.6 by 0.9 size.
     */
    public static final RegistryObject<EntityType<LightningReedEntity>> LIGHTNING_REED = ENTITY_TYPES.register("lightning_reed",
            () -> EntityType.Builder.m_20704_(LightningReedEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 0.9F).m_20712_("lightning_reed"));
    public static final RegistryObject<Item> LIGHTNING_REED_SEED_PACKET = ITEMS.register("lightning_reed_seed_packet",
            () -> new LightningReedSeedPacketItem(new Item.Properties()));

    public LightningReed() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(modEventBus);
        ITEMS.register(modEventBus);
        modEventBus.addListener(this::registerAttributes);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // This needs LIGHTNING_REED already registered, so the registry event must precede the
        // attribute event.
        event.put(LIGHTNING_REED.get(), LightningReedEntity.createAttributes().m_22265_());
    }
}
