/* Stand-in for the Bukkit server API: a lever's data, on or off. */
package org.bukkit.material;

public class Lever extends MaterialData
{
    boolean powered;

    public boolean isPowered () { return powered; }

    public void setPowered ( boolean powered ) { this.powered = powered; }
}
