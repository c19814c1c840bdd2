/* Stand-in for the Bukkit server API: a snapshot of a sign. */
package org.bukkit.block;

public class Sign extends BlockState
{
    Sign ( Block block ) { super(block); }

    public String[] getLines () { return block.lines.clone(); }
}
