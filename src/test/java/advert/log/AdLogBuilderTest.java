/*
 * Checks AdLogBuilder end to end against AdLogDb. Entries are written off the test thread, so the
 * test polls the database by space id; a long text is split into parts that each carry the tag
 * prefix, and an attached exception makes the entry an error.
 */
package advert.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.advert.log.AdLogDb;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType;
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity;
import core.AdContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How an ad log entry is written: long text in parts that each carry the tag, an exception as an
 * error, nothing outside debug mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdLogBuilderTest {

    @After
    public void tearDown() {
        AdContext.getDebugSettings().setDebugEnabled(false);
    }

    /**
     * Each round runs pending main-looper tasks, then reads page 1 with up to 10 entries of every
     * type; it gives up after 300 rounds of 20 ms, about 6 s.
     */
    private static List<AdLogEntity> waitForEntries(long spaceId, int count) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<AdLogEntity> entries = AdLogDb.INSTANCE.listByTypes(spaceId, Arrays.asList(AdLogType.values()), 1, 10);
            if (entries != null && entries.size() >= count) {
                return entries;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("log entries not written in time");
    }

    @Test
    public void aLongLogIsWrittenInPartsEachWithTheTagAndAnExceptionMakesItAnError() throws Exception {
        char[] text = new char[8000];
        Arrays.fill(text, 'x');
        // This entry is written while debug is off, so space 51 gets nothing, and the count of 3
        // below holds only the long log's parts.
        AdLogBuilder.create().setSpaceId(51).setLog("off").info().print();
        AdContext.getDebugSettings().setDebugEnabled(true);

        AdLogBuilder.create().setSpaceId(51).setTag("T").setLog(new String(text)).info().print();
        List<AdLogEntity> parts = waitForEntries(51, 3);
        assertEquals(3, parts.size());
        int length = 0;
        for (AdLogEntity part : parts) {
            assertTrue(part.getLog().startsWith("【advertLog-T】"));
            assertEquals("INFO", part.getType());
            length += part.getLog().length();
        }
        // The lengths add up to the 8000 characters plus one prefix per part, so no text is lost
        // or repeated across the three parts.
        assertEquals(8000 + "【advertLog-T】".length() * 3, length);

        // setException is called after info() yet the type becomes ERROR, and the text joins the
        // message and the exception with "\r\n,".
        AdLogBuilder.create().setSpaceId(52).setLog("load").info().setException(new IllegalStateException("boom")).print();
        List<AdLogEntity> errors = waitForEntries(52, 1);
        assertEquals(Collections.singletonList("ERROR"), Arrays.asList(errors.get(0).getType()));
        assertTrue(errors.get(0).getLog().contains("load\r\n,java.lang.IllegalStateException: boom"));
    }
}
