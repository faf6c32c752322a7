package ellelor.kits.addons;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KitsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept so stop can put the real output back; otherwise later tests would print into this
	 * test's buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private File config;
	@Before
	public void start() throws Exception {
		// Files.writeString does not create parent folders, so they must exist first.
		new File(folder.getRoot(), "plugins/Kits").mkdirs();
		Files.writeString(new File(folder.getRoot(), "plugins/Kits/config.yml").toPath(), "Kits: [my kit, other]\n");
		// Not created here: the first test checks that enabling the plug-in creates it.
		config = new File(folder.getRoot(), "plugins/KitCommands/config.yml");
		// Redirected before start so the messages printed while enabling are captured too.
		System.setOut(new PrintStream(out, true));
		Console.start(folder.getRoot());
	}
	@After
	public void stop(){
		System.setOut(stdout);
		// shutdownNow drops tasks still scheduled, such as a 200-tick wait, so they cannot fire
		// after the test.
		Bukkit.getServer().mainThread.shutdownNow();
	}
	// Types the lines into the server, and returns all it printed since it started.
	private String type(String... lines) throws Exception {
		for(String line : lines){
			Console.type(line);
		}
		return out.toString();
	}
	/**
	 * Reads the file afresh on each call, so only what the plug-in has saved to disk is seen.
	 */
	private FileConfiguration config(){
		return new FileConfiguration(config);
	}
	private int count(String text, String part){
		// The limit -1 keeps trailing empty strings, so a match at the very end still counts:
		// "a,b," split on "," gives three pieces, hence 2; part is a regular expression.
		return text.split(part, -1).length - 1;
	}
	@Test
	public void enablingCreatesTheConfigAndTheFirstSaveCopiesTheKits() throws Exception {
		// Typing no lines just returns what enabling printed.
		assertTrue(type().contains("[KitCommands] Successfully enabled the plugin"));
		assertTrue(config.exists());
		type("Steve: /kitcommand my_kit say_hi false 0 m");
		assertEquals(List.of("my kit", "other"), config().getStringList("Kits"));
	}
	@Test
	public void kitcommandStoresTheKitWithTheHeldItem() throws Exception {
		// Spaces inside an argument are typed as underscores; the assertions below show them
		// stored as spaces, with &e turned into a colour code.
		String printed = type("Steve: hold DIAMOND_SWORD", "Steve: /kitcommand my_kit say_hi_%name true 20 &eWait_now!");
		FileConfiguration config = config();
		assertEquals(List.of("say hi %name"), config.getStringList("stuff-to-do.my kit"));
		assertEquals(true, config.get("Kit.my kit.Rotation"));
		assertEquals(20, config.get("Kit.my kit.Delay"));
		assertEquals("\u00a7eWait now!", config.get("use-later-msg"));
		assertEquals(new ItemStack("DIAMOND_SWORD", 1), config.get("Kit.my kit.Item"));
		assertEquals(List.of("my kit"), config.getStringList("ActiveKits"));
		assertTrue(printed.contains("Created a command for the kit \"my kit\""));
	}
	@Test
	public void kitcommandhelpShowsTheHelp() throws Exception {
		String printed = type("kitcommandhelp");
		assertTrue(printed.contains("Color codes supported"));
	}
	@Test
	public void kitaddcommandPutsNewCommandsFirstAndTheKitStaysOnceActive() throws Exception {
		String printed = type("Steve: /kitcommand my_kit say_0 false 0 m", "Steve: /kitcommand my_kit say_1 false 0 m",
				"Steve: /kitaddcommand my_kit say_2 false 0 m", "Steve: /kitaddcommand my_kit say_3 false 0 m");
		// The second kitcommand replaced the list with "say 1", and each kitaddcommand put its
		// command in front.
		assertEquals(List.of("say 3", "say 2", "say 1"), config().getStringList("stuff-to-do.my kit"));
		assertEquals(List.of("my kit"), config().getStringList("ActiveKits"));
		assertEquals(2, count(printed, "Added a command for the kit \"my kit\""));
	}
	@Test
	public void rightClickRunsTheCommandsWithPlaceholders() throws Exception {
		String printed = type("Steve: tp 10 70 -5", "Steve: look 3 60 8",
				"Steve: /kitcommand my_kit tp_%name_%x_%y_%z_%lookingx_%looky_%lookingz false 0 m", "Steve: rightclick My Kit");
		// Steve stands at 10 70 -5 and looks at block 3 60 8; %looky gives 61, one above that
		// block, while %lookingx and %lookingz give 3 and 8.
		assertTrue(printed.contains("CONSOLE ran /tp Steve 10 70 -5 3 61 8"));
	}
	@Test
	public void wrongUsageAndConsoleAnswers() throws Exception {
		// The two player lines lack arguments and the two console lines have all five, so each
		// answer is expected twice.
		String printed = type("Steve: /kitcommand my_kit", "Steve: /kitaddcommand my_kit", "kitcommand a b c d e", "kitaddcommand a b c d e");
		assertEquals(2, count(printed, "Wrong Usage!"));
		assertEquals(2, count(printed, "Command can not be run from console"));
	}
	@Test
	public void unlistedOrInactiveKitStoresNothing() throws Exception {
		// "unknown" is not a listed kit, and my kit has no command yet when kitaddcommand runs, so
		// no stuff-to-do section is saved.
		type("Steve: /kitcommand unknown say_hi false 0 m", "Steve: /kitaddcommand my_kit say_hi false 0 m");
		assertNull(config().get("stuff-to-do"));
	}
	@Test
	public void timerTrueAnswersTheWaitMessageWithinTheDelayOnly() throws Exception {
		type("Steve: /kitcommand my_kit say_hi true 2 &eWait!", "Steve: rightclick my kit");
		// A delay of 2 ticks is 100 ms at 50 ms a tick, so after 1.5 s that first wait is over.
		Thread.sleep(1500);
		String printed = type("Steve: /kitcommand my_kit say_hi true 200 &eWait!", "Steve: /kitaddcommand my_kit say_2 true 200 &eWait!",
				"Steve: /kitcommand other say_3 true 200 Wait!", "Steve: rightclick my kit", "Steve: rightclick my kit", "Steve: rightclick other", "Alex: rightclick my kit");
		// These totals include the click typed before the sleep, because the buffer holds all
		// output since start.
		assertEquals(3, count(printed, "ran /say hi"));
		assertEquals(1, count(printed, "ran /say 3"));
		assertEquals(2, count(printed, "Wait!"));
	}
	@Test
	public void timerFalseRunsEveryCommandOnEveryClick() throws Exception {
		// The delay of 200 is given, but with the timer off neither click is held back.
		String printed = type("Steve: /kitcommand my_kit say_1 false 200 m", "Steve: /kitaddcommand my_kit say_2 false 200 m",
				"Steve: rightclick my kit", "Steve: rightclick my kit");
		assertEquals(2, count(printed, "ran /say 1"));
		assertEquals(2, count(printed, "ran /say 2"));
	}
	@Test
	public void noCommandRunsForAnotherItemOrKit() throws Exception {
		String printed = type("Steve: hold STICK", "Steve: /kitcommand my_kit say_hi false 0 m",
				"Steve: hold DIRT", "Steve: rightclick my kit", "Steve: hold STICK", "Steve: rightclick other");
		assertFalse(printed.contains("ran /say hi"));
	}
	@Test
	public void storedKitRunsAfterARestart() throws Exception {
		type("Steve: hold STICK", "Steve: /kitcommand my_kit say_hi false 0 m");
		// Console.start builds a new server and forgets all players, so the kit can only come from
		// the saved config, and Steve must hold the stick again.
		Bukkit.getServer().mainThread.shutdown();
		Console.start(folder.getRoot());
		assertTrue(type("Steve: hold STICK", "Steve: rightclick my kit").contains("ran /say hi"));
	}
}
