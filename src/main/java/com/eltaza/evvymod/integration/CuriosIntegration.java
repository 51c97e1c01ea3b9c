/*
 * Asks Curios, through an inter-mod message, to add a slot type. The supplier builds the message
 * only when Curios reads it.
 */
package com.eltaza.evvymod.integration;

import net.minecraftforge.fml.InterModComms;

import top.theillusivec4.curios.api.SlotTypeMessage;

public class CuriosIntegration {
    public static void sendIMC() {
        // Registra uno slot chiamato "evvy_cloak"
        InterModComms.sendTo("curios", "register_type", 
            () -> new SlotTypeMessage.Builder("evvy_cloak").build());
    }
}
