/*
 * Stand-in for the vt320 terminal emulator of a terminal library that no package registry serves.
 * The relay only holds the bridge's buffer and calls none of its members, so it has none.
 */
package de.mud.terminal;

public class vt320 {
}
