// Stand-in for Forge's InterModEnqueueEvent: the time for mods to send each other messages.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event {}
