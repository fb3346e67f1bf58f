/*
 * Loads a key,value CSV asset into a HashMap, splitting each line only at its first comma.
 */
package cn.callalin.bitauto.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a two-column CSV asset (key,value per line) into a map; blank lines and lines without a
 * comma are skipped.
 */
public class CSVReader {

    public static Map<String, String> readCSV(Context context, String assetName) throws IOException {
        Map<String, String> map = new HashMap<>();
        // A missing asset throws IOException from open, before the try.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                // comma > 0 also skips lines that begin with a comma; for "a, b,c" the key is "a"
                // and the value "b,c", and a repeated key keeps its last value.
                if (comma > 0) {
                    map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
        return map;
    }
}
