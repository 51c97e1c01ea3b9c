// Stand-in for Minecraft's Entity: id, UUID, level, position, rotation, motion and sneaking.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int lastId;

    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    public boolean shiftKeyDown;
    public double[] deltaMovement = new double[3];
    public boolean f_19864_;
    /** Set when it leaves the world. */
    public boolean removed;

    protected Entity(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }
    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }
    public Component m_5446_() { return m_7755_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** isRemoved() */
    public boolean m_213877_() { return removed; }

    /** distanceToSqr(entity) */
    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_6047_() { return shiftKeyDown; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new double[] {x, y, z}; }
    /**
     * A new SynchedEntityData is built on each call, so nothing set on one is seen through the
     * next; Minecraft keeps one per entity.
     */
    public SynchedEntityData m_20088_() { return new SynchedEntityData(); }
}
