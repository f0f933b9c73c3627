package com.synorix.trinamegen;

import java.util.ArrayList;

public class Part {
	private final String string;
	private ArrayList<Part> parts = new ArrayList<Part>();
	private boolean end = false;

	public Part(String string){
		this.string = string;
	}

	public String getString(){
		return string;
	}

	/**
	 * Duplicates are judged by identity, since Part keeps Object equals.
	 */
	public void addPart(Part part){
		// add a possible next part, each only once
		if(!parts.contains(part)) parts.add(part);
	}

	public ArrayList<Part> getParts(){
		// A copy, so followers change only through addPart.
		return new ArrayList<Part>(parts);
	}

	public void canEnd(boolean end){
		// whether a name may end with this part
		this.end = end;
	}

	public boolean isEnd(){
		return end;
	}
}
