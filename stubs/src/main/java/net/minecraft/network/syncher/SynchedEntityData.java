// Stand-in for Minecraft's SynchedEntityData: the entities here carry no synced values.
package net.minecraft.network.syncher;

import java.util.List;

public class SynchedEntityData {
    public List<?> m_252804_() { return List.of(); }
}
