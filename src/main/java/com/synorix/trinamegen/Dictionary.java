package com.synorix.trinamegen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class Dictionary {
	private ArrayList<String> unprocessedNames = new ArrayList<String>();
	private ArrayList<String> processedNames = new ArrayList<String>();
	private ArrayList<String> generatedNames = new ArrayList<String>();
	private ArrayList<Part> startParts = new ArrayList<Part>();
	private HashMap<String, Part> partDictionary = new HashMap<String, Part>();
	private boolean debug = false;
	
	// variables with settings
	private final int minLength, maxLength, startMin;

	// constructors
	public Dictionary(){
		minLength = 2;
		maxLength = 3;
		startMin = 1;
	}
	public Dictionary(Dictionary... dicts){
		// addDictionary only copies names and does not read the length settings, so calling it
		// before the final fields are set has no effect on them.
		addDictionary(dicts);
		minLength = 2;
		maxLength = 3;
		startMin = 1;
	}
	public Dictionary(int min, int max){
		minLength = (min <= 0) ? 2 : min; // min defaults to 2 if not positive
		// A max below min is raised: with min 2 it becomes 3, otherwise it becomes min. For
		// example, min 4 and max 1 give max 4.
		maxLength = max < minLength ? (minLength == 2 ? 3 : minLength) : max; // max must be length of min or higher
		startMin = minLength - 1;  // startMin must be one lower than normal parts
	}
	public Dictionary(int min, int max, int startMin){
		minLength = (min <= 0) ? 2 : min; // min defaults to 2 if not positive
		maxLength = max < minLength ? (minLength == 2 ? 3 : minLength) : max; // max must be length of min or higher
		// For example, min 3 with startMin 5 gives startMin 3, and min 3 with startMin 0 gives startMin 2.
		this.startMin = startMin > 0 ? Math.min(startMin, minLength) : minLength - 1; // startMin at most min, defaults to one lower than min
	}
	public Dictionary(int min, int max, Dictionary... dicts){
		addDictionary(dicts);
		minLength = (min <= 0) ? 2 : min; // min defaults to 2 if not positive
		maxLength = max < minLength ? (minLength == 2 ? 3 : minLength) : max; // max must be length of min or higher
		startMin = minLength - 1;  // startMin must be one lower than normal
	}
	public Dictionary(int min, int max, int startMin, Dictionary... dicts){
		addDictionary(dicts);
		minLength = (min <= 0) ? 2 : min; // min defaults to 2 if not positive
		maxLength = max < minLength ? (minLength == 2 ? 3 : minLength) : max; // max must be length of min or higher
		this.startMin = startMin > 0 ? Math.min(startMin, minLength) : minLength - 1; // startMin at most min, defaults to one lower than min
	}

	// public
	public void addDictionary(Dictionary... dicts){
		// add unprocessed names from dictionaries
		ArrayList<String> ex = getBaseNames();
		for(Dictionary dict : dicts){
			ArrayList<String> names = dict.getBaseNames();
			for(String name : names){
				if(!name.isEmpty())
					if(!ex.contains(name)){
						unprocessedNames.add(name);
						ex.add(name);
					}
			}
		}
	}

	/**
	 * Duplicates are checked against the names as given, with their case. "Anna" and "anna" are
	 * both kept, and both are processed as "anna".
	 */
	public void addNames(ArrayList<String> names){
		// add unprocessed names from list
		ArrayList<String> ex = getBaseNames();
		for(String name : names){
			if(!name.isEmpty())
				if(!ex.contains(name)){
					unprocessedNames.add(name);
					ex.add(name);
				}
		}
	}

	public ArrayList<String> getBaseNames(){
		ArrayList<String> names = new ArrayList<String>();
		names.addAll(unprocessedNames);
		names.addAll(processedNames);
		return names;
	}

	public void processNames(){
		// processes unprocessed names
		while(unprocessedNames.size() > 0){
			// get name
			String name = unprocessedNames.get(0).toLowerCase(); // use lowercase names
			unprocessedNames.remove(0);

			// call process name
			processName(name);
			// A name moves to processedNames only after its parts are added. getBaseNames
			// therefore holds each name in exactly one of the two lists.
			processedNames.add(name); // now processed!
		}
	}

	public ArrayList<Part> getParts(){
		// The list is a copy, but the Part objects are the same ones held in partDictionary.
		return new ArrayList<Part>(partDictionary.values());
	}

	public ArrayList<Part> getStartParts(){
		return new ArrayList<Part>(startParts);
	}
	
	public void generateAllNames(){
		generateAllNames(10);
	}

	public void generateAllNames(int max){
		generateAllNames(max, 3);
	}

	public void generateAllNames(int max, int minNameLength){
		generateAllNames(max, minNameLength, generatedNames);
	}

	public void generateAllNames(int max, int minNameLength, ArrayList<String> generatedNames){
		// generates all names up to max length by going through all start names and generating all possibilities
		minNameLength = minNameLength < 2 ? 3 : minNameLength;
		max = max < minNameLength ? minNameLength : max;

		// procedure-variable
		ArrayList<Object[]> proc = new ArrayList<Object[]>();

		// first proc: all start parts and empty string
		Part[] startPartArray = new Part[startParts.size()];
		startParts.toArray(startPartArray);
		proc.add(new Object[]{
				startPartArray, // parts left, one part will be added to name string
				"", // current name string
		});

		// loop
		while(!proc.isEmpty()){
			// get last proc to generate from
			int index = proc.size() - 1;
			Object[] cur = proc.get(index);

			// remove current proc if no parts left to create a name from
			Part[] parts = (Part[]) cur[0];
			// The stack is depth first. cur[0] holds the candidates not yet tried at this depth.
			// An empty array means every branch has been tried.
			if(parts.length == 0){
				proc.remove(index);
				continue;
			}

			// get name from current parts
			ArrayList<Part> partArray = new ArrayList<Part>(Arrays.asList(parts));
			Part part = partArray.remove(0);

			// set remaining parts array
			parts = new Part[partArray.size()];
			partArray.toArray(parts);
			// cur is the same array object stored in proc, so writing cur[0] already updates the
			// stack entry. The set call is kept only for clarity.
			cur[0] = parts;
			proc.set(index, cur);

			// set current name string
			String cString = cur[1] + part.getString();

			// add current name to generated names if viable
			if(cString.length() >= minNameLength && cString.length() <= max && part.isEnd() && (!generatedNames.contains(cString))){
				generatedNames.add(cString);

				if(debug) System.out.println(cString);
			}

			// if name needs more parts, create and add a new list of parts to check on next
			if(cString.length() < max){
				// start at minLength of combines
				int minParts = Math.min(minLength, cString.length());
				ArrayList<Part> parts2 = new ArrayList<Part>();

				// loop through lengths from minLength to maxLength for parts
				while(minParts <= Math.min(maxLength, cString.length())){
					String end = cString.substring(cString.length() - minParts);
					minParts += 1;

					// if no parts in dictionary with this length, continue
					if(!partDictionary.containsKey(end)) continue;

					// get all parts that can attach current end
					Part endPart = partDictionary.get(end);
					ArrayList<Part> l = endPart.getParts();

					// go through the parts and add them to the new proc parts-array
					if(!l.isEmpty()) for(Part p : l){
						// total length
						int len = (cString + p.getString()).length();

						// if length <= max and not contained, add to array
						if(len <= max && (!parts2.contains(p))){
							parts2.add(p);
						}
					}
				}

				// add proc
				parts = new Part[parts2.size()];
				parts2.toArray(parts);
				proc.add(new Object[] {
						parts,
						cString,
				});
			}
		}
	}

	public ArrayList<String> getGeneratedNames(){
		return new ArrayList<String>(generatedNames);
	}

	public String generateName(int max){
		return generateName(max, new Random());
	}

	public String generateName(int max, long seed){
		return generateName(max, new Random(seed));
	}

	public String generateName(int max, Random rand){
		return generateName(max, 3, rand, generatedNames);
	}

	public String generateName(int max, int minNameLength){
		return generateName(max, minNameLength, new Random());
	}

	public String generateName(int max, int minNameLength, long seed){
		return generateName(max, minNameLength, new Random(seed));
	}

	public String generateName(int max, int minNameLength, Random rand){
		return generateName(max, minNameLength, rand, generatedNames);
	}

	/**
	 * A name that is returned is also added to the given list, so later calls with the same list
	 * never return it again. Call clearGenerated to reset the internal list.
	 */
	public String generateName(int max, int minNameLength, Random rand, ArrayList<String> generatedNames){
		minNameLength = minNameLength < 2 ? 3 : minNameLength;
		max = max < minNameLength ? minNameLength : max;
		rand = rand == null ? new Random() : rand;
		
		// procedure-variable
		ArrayList<Object[]> proc = new ArrayList<Object[]>();

		// first proc: all start parts and empty string
		Part[] startPartArray = new Part[startParts.size()];
		startParts.toArray(startPartArray);
		proc.add(new Object[]{
				startPartArray, // parts left, one part will be added to name string
				"", // current name string
		});

		// loop
		while(!proc.isEmpty()){
			// get last proc to generate from
			int index = proc.size() - 1;
			Object[] cur = proc.get(index);

			// remove current proc if no parts left to create a name from
			Part[] parts = (Part[]) cur[0];
			if(parts.length == 0){
				proc.remove(index);
				continue;
			}

			// generate name from current parts with random
			ArrayList<Part> partArray = new ArrayList<Part>(Arrays.asList(parts));
			int pick = rand.nextInt(partArray.size());
			Part part = partArray.remove(pick);

			// set remaining parts array
			parts = new Part[partArray.size()];
			partArray.toArray(parts);
			cur[0] = parts;
			proc.set(index, cur);

			// set current name string
			String cString = cur[1] + part.getString();

			// add current name to generated names if viable sometimes (50%)
			int use = rand.nextInt(2); // use = 0 means add, 1 skip
			if(cString.length() >= minNameLength && cString.length() <= max && part.isEnd() && (!generatedNames.contains(cString))){
				// use this name
				if(use == 0){ 
					generatedNames.add(cString); // add the name
					if(debug) System.out.println(cString);

					return cString; // return the name
				}

				// add part to the back of partArray
				partArray.add(part);
				parts = new Part[partArray.size()];
				partArray.toArray(parts);
				cur[0] = parts;
				proc.set(index, cur);
			}

			// if name needs more parts, create and add a new list of parts to check on next
			if(cString.length() < max){
				// start at minLength of combines
				int minParts = Math.min(minLength, cString.length());
				ArrayList<Part> parts2 = new ArrayList<Part>();

				// loop through lengths from minLength to maxLength for parts
				while(minParts <= Math.min(maxLength, cString.length())){
					String end = cString.substring(cString.length() - minParts);
					minParts += 1;

					// if no parts in dictionary with this length, continue
					if(!partDictionary.containsKey(end)) continue;

					// get all parts that can attach current end
					Part endPart = partDictionary.get(end);
					ArrayList<Part> l = endPart.getParts();

					// go through the parts and add them to the new proc parts-array
					if(!l.isEmpty()) for(Part p : l){
						// total length
						int len = (cString + p.getString()).length();

						// if length <= max and not contained, add to array
						if(len <= max && (!parts2.contains(p))){
							parts2.add(p);
						}
					}
				}

				// add proc
				parts = new Part[parts2.size()];
				parts2.toArray(parts);
				proc.add(new Object[] {
						parts,
						cString,
				});
			}
		}
		
		// An empty string means every path was searched without returning a name. This happens
		// when no new viable name exists under max.
		return "";
	}

	public void clearGenerated(){
		// clear list of generated names to redefine what generate will generate
		generatedNames.clear();
	}
	
	public void setDebug(boolean debug){
		// whether or not to print generated names to console
		this.debug = debug;
	}

	// private
	private void processName(String name){
		processName(name, null);
	}

	private void processName(String name, Part startingPart){
		// process procedure list
		ArrayList<Object[]> proc = new ArrayList<Object[]>();
		// The procs form a stack of cut points in the name. Each proc holds three things: the next
		// part size to try, the rest of the name still to split, and the part that the next cut
		// will follow. The loop lists every way of cutting the name into parts. Each size runs
		// from the start size up to maxLength, and the last part may be shorter. For example,
		// "anna" with min 2, max 3 and startMin 1 starts with the parts "a", "an" and "ann".
		proc.add(new Object[]{ // 0 = start part start size, 1 = string to process, 2 = starting part
				new Integer(Math.min(startMin, name.length())), // first time start size (can be smaller than min)
				name,
				startingPart, // will be null first time
		});

		while(!proc.isEmpty()){
			// if end of string, remove last proc and move on to previous
			while(!proc.isEmpty() && ((Integer)proc.get(proc.size() - 1)[0]) > 
			Math.min(((String) proc.get(proc.size() - 1)[1]).length(), maxLength)) proc.remove(proc.size() - 1); 

			if(proc.isEmpty()) continue;

			// get last proc after possible removals
			int index = proc.size() - 1;

			// get new part
			String partString = ((String)proc.get(index)[1]).substring(0, (Integer)proc.get(index)[0]);

			// get possibly existing part from part-dictionary to add part to or add new
			Part part;
			if(partDictionary.containsKey(partString))
				part = partDictionary.get(partString);
			else{ // create new part and add to dictionary
				part = new Part(partString);
				partDictionary.put(partString, part);
			}

			// add part as a possible next part from the starting part
			if((proc.get(index)[2]) != null)
				((Part) proc.get(index)[2]).addPart(part);// add the part as a possible follower
			else if(!startParts.contains(part)) startParts.add(part); // else just add to start parts with no previous part

			// check for end of string with the length of the part. if a possible end, set part as end and continue
			if(((String) proc.get(index)[1]).length() == ((Integer) proc.get(index)[0])){ // end
				part.canEnd(true);
				Object[] cur = proc.get(index);
				cur[0] = (int) cur[0] + 1; // try bigger parts now
				proc.set(index, cur); 
				continue;
			}

			// else add a new proc with the new part from now on
			String newString = ((String) proc.get(index)[1]).substring(partString.length());
			// A child proc starts at minLength, or at the rest's length if that is shorter, so no
			// part after the first is shorter than minLength unless it ends the name.
			proc.add(new Object[]{
					new Integer(Math.min(minLength, newString.length())), // next start part size (minLength or less if name is smaller)
					newString, // new string to parse from proc
					part, // previous part the next parts attach to
			});

			// update current proc to try with bigger parts now
			Object[] cur = proc.get(index);
			cur[0] = (int) cur[0] + 1; // try bigger parts now
			proc.set(index, cur); 
		}
	}
}
