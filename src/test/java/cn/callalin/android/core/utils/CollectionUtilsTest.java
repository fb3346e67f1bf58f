/*
 * Checks CollectionUtils.mergeAt, which writes a page into a new list built from the cached one
 * starting at an offset. Also checks DateUtils.daysBetween, which counts calendar days, and
 * DateUtils.parseDate.
 */
package cn.callalin.android.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A page of a paged list merged at its offset; the day count the refresh rule compares.
 */
public class CollectionUtilsTest {

    @Test
    public void mergeAtReplacesTheSlotsGrowsTheListAndKeepsTheRest() {
        List<String> cache = new ArrayList<>(Arrays.asList("a1", "a2", "b1", "b2", "c1"));
        assertEquals(Arrays.asList("A1", "A2", "b1", "b2", "c1"),
                CollectionUtils.mergeAt(cache, Arrays.asList("A1", "A2"), 0));
        // At offset 4, C1 replaces c1 and C2 is appended, so the list grows to six.
        assertEquals(Arrays.asList("a1", "a2", "b1", "b2", "C1", "C2"),
                CollectionUtils.mergeAt(cache, Arrays.asList("C1", "C2"), 4));
        // The cache is unchanged after both merges, so mergeAt returns a new list rather than
        // writing into its argument.
        assertEquals(Arrays.asList("a1", "a2", "b1", "b2", "c1"), cache);
        // A null cache yields just the page, even at offset 3, which is beyond its size.
        assertEquals(Arrays.asList("x"), CollectionUtils.mergeAt(null, Arrays.asList("x"), 3));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        Date lateEvening = DateUtils.parseDate("2016-03-01 23:50", "yyyy-MM-dd HH:mm");
        Date earlyMorning = DateUtils.parseDate("2016-03-08 00:10", "yyyy-MM-dd HH:mm");
        // The two times are seven calendar days apart, although only six days and twenty minutes
        // of clock time separate them; the reverse order gives -7.
        assertEquals(7, DateUtils.daysBetween(lateEvening, earlyMorning));
        assertEquals(-7, DateUtils.daysBetween(earlyMorning, lateEvening));
        // Text that does not match the pattern gives null instead of throwing.
        assertEquals(null, DateUtils.parseDate("2016/03/01", "yyyy-MM-dd"));
    }
}
