/*
 * JUnit tests that feed sample names into a Dictionary and check four things: how names are
 * gathered, how they are split into parts, exhaustive and random generation, and how constructors
 * and generate arguments settle the length limits. The helpers build input lists, run the
 * add-then-process sequence every test needs before reading parts or generating, and flatten part
 * lists to text for comparison. The debug test redirects System.out to capture what generation
 * prints.
 */
package com.synorix.trinamegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Test;

public class DictionaryTest {
	/**
	 * Jobs 3 and 4 reuse these names, and every generated set must contain all of them.
	 */
	private static final String[] NAMES = {"anna", "hannah", "marta", "martin", "tina", "nina"};

	private static ArrayList<String> list(String... names){
		return new ArrayList<String>(Arrays.asList(names));
	}

	/**
	 * Names must be processed after adding; the tests read parts and generate only after this
	 * call.
	 */
	private static Dictionary processed(Dictionary dict, String... names){
		dict.addNames(list(names));
		dict.processNames();
		return dict;
	}

	/**
	 * Renders parts as their strings so follower lists compare as text, such as "[a, an, ann]".
	 */
	private static String strings(ArrayList<Part> parts){
		ArrayList<String> strings = new ArrayList<String>();
		for(Part part : parts) strings.add(part.getString());
		return strings.toString();
	}

	// job 1
	@Test
	public void gathersNamesOnceAndSkipsEmptyOnes(){
		Dictionary first = new Dictionary();
		first.addNames(list("anna", "", "otto", "anna"));
		Dictionary second = processed(new Dictionary(), "otto", "emma");

		assertEquals(list("anna", "otto"), first.getBaseNames());
		// The merge keeps first's names in order, then appends only emma, because otto is already
		// present.
		assertEquals(list("anna", "otto", "emma"), new Dictionary(first, second).getBaseNames());
	}

	// job 2
	@Test
	public void splitsLowerCasedNamesIntoPartsWithFollowersAndEnds(){
		Dictionary dict = processed(new Dictionary(), "Anna", "anne");

		assertEquals(list("anna", "anne"), dict.getBaseNames());
		assertEquals("[a, an, ann]", strings(dict.getStartParts()));
		// the cut a|nn comes from both names, and nn is kept once
		TreeSet<String> parts = new TreeSet<String>();
		// Each part becomes its string, a dot if a name may end there, then its followers; the
		// TreeSet sorts them, so the order of getParts does not matter.
		for(Part part : dict.getParts()) parts.add(part.getString() + (part.isEnd() ? "." : "") + strings(part.getParts()));
		assertEquals("[a.[nn, nna, nne], an[na, ne], ann[a, e], e.[], na.[], ne.[], nn[a, e], nna.[], nne.[]]", parts.toString());
	}

	// job 3
	@Test
	public void generatesEveryNameUpToMaxAndPrintsThemInDebug(){
		Dictionary dict = processed(new Dictionary(), NAMES);
		dict.setDebug(true);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The finally block restores the console even if generation throws.
		System.setOut(new PrintStream(printed, true));
		try{
			dict.generateAllNames();
		}finally{
			System.setOut(out);
		}

		ArrayList<String> names = dict.getGeneratedNames();
		assertTrue(names.containsAll(list(NAMES)));
		assertTrue(names.size() > NAMES.length);
		assertEquals(names.size(), new HashSet<String>(names).size());
		for(String name : names) assertTrue(name, name.length() >= 3 && name.length() <= 10);
		// Debug mode prints each generated name on its own line, in the same order as the list.
		assertEquals(names, list(printed.toString().split(System.lineSeparator())));
	}

	// job 4
	@Test
	public void generatesEachNameOnceUntilNoneIsLeft(){
		Dictionary dict = processed(new Dictionary(), NAMES);
		ArrayList<String> all = new ArrayList<String>();
		dict.generateAllNames(6, 3, all);

		ArrayList<String> returned = new ArrayList<String>();
		// With a fixed seed, each call returns a name not yet returned, until the empty string
		// signals that none is left.
		for(String name = dict.generateName(6, 3, 7L); !name.isEmpty(); name = dict.generateName(6, 3, 7L)){
			assertFalse(name, returned.contains(name));
			returned.add(name);
		}
		assertEquals(new HashSet<String>(all), new HashSet<String>(returned));
		dict.clearGenerated();
		// Clearing allows repeats, so any returned name must come from the exhaustive set.
		assertTrue(all.contains(dict.generateName(6)));
		// The same seed on fresh dictionaries yields the same name.
		assertEquals(processed(new Dictionary(), NAMES).generateName(6, 42L), processed(new Dictionary(), NAMES).generateName(6, 42L));
	}

	// lengths of the start parts of a long name show start min and max
	private static String startLengths(Dictionary dict){
		TreeSet<Integer> lengths = new TreeSet<Integer>();
		// One eight-letter name yields start parts of every allowed length, so the set of lengths
		// exposes the settings; for example, Dictionary(4, 1) gives [3, 4].
		for(Part part : processed(dict, "abcdefgh").getStartParts()) lengths.add(part.getString().length());
		return lengths.toString();
	}

	@Test
	public void constructorsSettleTheLengthSettings(){
		assertEquals("[1, 2, 3]", startLengths(new Dictionary()));
		assertEquals("[1, 2, 3]", startLengths(new Dictionary(new Dictionary())));
		assertEquals("[1, 2, 3]", startLengths(new Dictionary(0, 0)));
		assertEquals("[3, 4]", startLengths(new Dictionary(4, 1)));
		assertEquals("[1, 2]", startLengths(new Dictionary(-1, 2, new Dictionary())));
		assertEquals("[3, 4, 5]", startLengths(new Dictionary(3, 5, 5)));
		assertEquals("[2, 3, 4, 5]", startLengths(new Dictionary(3, 5, 0)));
		assertEquals("[4, 5, 6]", startLengths(new Dictionary(4, 6, 9, new Dictionary())));
	}

	@Test
	public void generateRaisesMinimumBelowTwoAndMaxBelowMinimum(){
		Dictionary dict = processed(new Dictionary(), "al", "tina", "martin");
		ArrayList<String> names = new ArrayList<String>();
		// With both limits at two, only al fits.
		dict.generateAllNames(2, 2, names);
		assertEquals(list("al"), names);

		// A minimum of 0 and a maximum of 1 are raised, and every result has three letters,
		// including the seeded single name.
		dict.generateAllNames(0, 1);
		assertFalse(dict.getGeneratedNames().isEmpty());
		for(String name : dict.getGeneratedNames()) assertEquals(3, name.length());
		dict.clearGenerated();
		assertEquals(3, dict.generateName(0, 1, 5L).length());
	}
}
