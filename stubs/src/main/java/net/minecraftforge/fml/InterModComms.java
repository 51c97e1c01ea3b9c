// Stand-in for Forge's InterModComms: keeps the messages mods send each other.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {}

    public static final List<IMCMessage> MESSAGES = new CopyOnWriteArrayList<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        return MESSAGES.add(new IMCMessage(modId, method, thing));
    }
}
