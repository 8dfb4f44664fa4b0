package app.files;

import app.main.GameApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Class for load the list of banned words from file strings/cens.txt in the application files directory
 */
public class CensorList {

    /**
     * A comparator that compares objects in descending order, where elements with the greatest length have less value.
     * @param a left element to compare
     * @param b right element to compare
     * @return length diff between elements
     */
    private static int compareByLengthDescending(String a, String b) {
        // Longer strings sort first: for "ab" and "abcd" this returns 4 - 2 = 2, so "abcd" comes
        // before "ab".
        return b.length() - a.length();
    }

    private ArrayList<String> words = new ArrayList<>();

    /**
     * Gets list of all words
     * @return list of all words
     */
    public ArrayList<String> getWords() {
        return words;
    }

    /**
     * Loads words from file
     */
    public void load() {
        String line;
        BufferedReader br;

        // Clearing first means a failed read leaves an empty list rather than words from an
        // earlier load.
        words.clear();
        try {
            File file = new File(GameApplication.getAppContext().getFilesDir(), "strings/cens.txt");
            br = new BufferedReader(new FileReader(file));
            while (null != (line = br.readLine())) {
                words.add(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Longest words come first, so a longer banned word is met before any shorter word it
        // contains.
        Collections.sort(words, (a,b) -> {
            return compareByLengthDescending(a,b);
        });
    }
}
