// Stand-in for Bukkit's CommandException: a command that failed.
package org.bukkit.command;

public class CommandException extends RuntimeException {
}
