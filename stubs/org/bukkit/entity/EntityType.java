// Stand-in for Bukkit's entity types: players only.
package org.bukkit.entity;

/**
 * Only PLAYER here; Bukkit's enum lists every entity type.
 */
public enum EntityType { PLAYER }
