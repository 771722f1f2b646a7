/*
 * Checks, in a fresh Robolectric application, that id 1 has no row yet: reading it throws,
 * updating it changes zero rows rather than inserting one, and reading still throws afterwards.
 */
package com.lantarix.funnycatvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void aMissingRowCanNeitherBeReadNorUpdated() {
        final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

        assertThrows(RuntimeException.class, () -> db.getVideo(1));
        assertEquals(0, db.update(new videos(1, "3", "0")));
        assertThrows(RuntimeException.class, () -> db.getVideo(1));
    }
}
