// Stand-in for Forge's PacketDistributor: picks the connection a packet goes to.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only PLAYER here; Forge also offers ALL, SERVER and others.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.f_8906_.f_9742_);

    public record PacketTarget(Connection connection) {}

    private final Function<T, Connection> connection;

    private PacketDistributor(Function<T, Connection> connection) { this.connection = connection; }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(connection.apply(target.get())); }
}
