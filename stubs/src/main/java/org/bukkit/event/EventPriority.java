/* Stand-in for the Bukkit server API: a handler's priority. */
package org.bukkit.event;

public enum EventPriority { NORMAL }
