import com.synorix.trinamegen.Dictionary;

import java.util.ArrayList;
import java.util.Arrays;

public class Names {
	public static void main(String[] args){
		// gather the sample names from the arguments and split them into parts
		Dictionary dict = new Dictionary();
		// addNames takes an ArrayList, so the fixed-size list from Arrays.asList is copied into
		// one.
		dict.addNames(new ArrayList<String>(Arrays.asList(args)));
		dict.processNames();

		// a few random names, each new
		for(int i = 0; i < 3; i++) System.out.println(dict.generateName(6));

		// every name up to six letters, those above among them
		dict.generateAllNames(6);
		System.out.println(dict.getGeneratedNames());
	}
}
