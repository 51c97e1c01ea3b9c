package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.network.OpenStaffPanelPacket;
import com.eltaza.evvymod.network.PacketHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;

/** Staff Panel: used in the air, it opens the staff panel on the user's client, as /evvy staff does. */
public class StaffPanelItem extends Item
{
    public StaffPanelItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);
        // The client reports success without doing anything. Only the server sends the packet.
        if (level.m_5776_() || !(player instanceof ServerPlayer admin)) return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);

        if (!admin.m_20310_(2))
        {
            admin.m_5661_(Component.m_237115_("message.evvymod.no_permission"), true);
            return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        }

        PacketHandler.INSTANCE.sendTo(new OpenStaffPanelPacket(), admin.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);
    }
}
