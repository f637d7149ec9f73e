package net.minecraft;

/**
 * Stand-in for Minecraft's DamageSource (intermediary class_1282): carries nothing here.
 */
public class class_1282 {
}
