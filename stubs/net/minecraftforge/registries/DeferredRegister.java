// Stand-in for Forge 47, not Forge.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    /**
     * Registry and mod id are ignored here; Forge's deferred register keys each entry under them.
     */
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(name, supplier);
        entries.add(entry);
        return entry;
    }

    public void register(IEventBus bus) { bus.addListener((RegisterEvent event) -> entries.forEach(RegistryObject::register)); }
}
