// Stand-in for Minecraft's Player: profile, inventory and shown name.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** The name as the mods format it through PlayerEvent.NameFormat. */
    @Override
    public Component m_5446_() {
        // The event runs on every call here; Forge keeps the formatted name until it is refreshed,
        // and Minecraft adds team formatting.
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, m_7755_());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDisplayname();
    }

    public abstract void m_213846_(Component message);
    public abstract void m_5661_(Component message, boolean actionBar);
    public abstract boolean m_7500_();
    public abstract boolean m_5833_();
}
