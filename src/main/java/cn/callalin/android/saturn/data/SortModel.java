/*
 * Holds final references to one letter and its names; the array is stored and returned as given,
 * so changes made to it show through the model.
 */
package cn.callalin.android.saturn.data;

/**
 * One section of an index list: its letter and the names under it.
 */
public class SortModel {

    private final String sortLetter;
    private final String[] names;

    public SortModel(String sortLetter, String[] names) {
        this.sortLetter = sortLetter;
        this.names = names;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public String[] getNames() {
        return names;
    }
}
