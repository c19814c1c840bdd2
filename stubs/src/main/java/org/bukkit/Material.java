/* Stand-in for the Bukkit server API: the block types this plug-in meets. */
package org.bukkit;

public enum Material { AIR, LEVER, DIODE_BLOCK_OFF, DIODE_BLOCK_ON, SIGN_POST }
