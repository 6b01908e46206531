/*
 * Checks that DatabaseContext places databases at the folder and file name from its DatabaseConfig
 * and ignores the name a caller passes. An empty folder must leave the application's default
 * database path in place. The tests also pin getParentPath for a root child and for a path with a
 * trailing slash.
 */
package app.database.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContextTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createsTheDatabaseInTheConfiguredFolder() {
        // The nested folder does not exist yet, so opening the database has to create the missing
        // directories.
        String dir = app.getFilesDir().getPath() + "/db/nested";
        DatabaseContext context = new DatabaseContext(app, new DatabaseConfig(dir, "media.db"));
        SQLiteDatabase db = context.openOrCreateDatabase("ignored", 0, null, null);
        db.execSQL("create table t(v text)");
        db.close();
        File file = new File(dir, "media.db");
        assertTrue(file.isFile());
        assertEquals(file, context.getDatabasePath("ignored"));
    }

    @Test
    public void emptyFolderKeepsTheDefaultPlace() {
        DatabaseContext context = new DatabaseContext(app, new DatabaseConfig("", "media.db"));
        assertEquals(app.getDatabasePath("a.db"), context.getDatabasePath("a.db"));
        // The trailing slash is dropped before the parent is taken, so "/a/b/" gives "/a", while
        // "/a" gives "/".
        assertEquals("/", DatabaseContext.getParentPath("/a"));
        assertEquals("/a", DatabaseContext.getParentPath("/a/b/"));
    }
}
