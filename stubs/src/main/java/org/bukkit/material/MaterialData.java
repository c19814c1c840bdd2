/* Stand-in for the Bukkit server API: the data of a block, copied into each snapshot. */
package org.bukkit.material;

public class MaterialData implements Cloneable
{
    @Override
    public MaterialData clone ()
    {
	try
	{
	    return (MaterialData) super.clone();
	}
	catch ( CloneNotSupportedException ex )
	{
	    throw new AssertionError(ex);
	}
    }
}
