/*
 * Checks DBManager as a key-value store on the Robolectric application: a second add on the same
 * key leaves query returning the newer body, update changes only keys already present, and a query
 * after close returns null.
 */
package com.brinoto.jump.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The response cache that every fetch goes through: URL -> reply body in Jump.db. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager db;

    @Before
    public void open() {
        // A new DBManager per test, closed again in close(), so no test reads entries another one
        // added.
        db = new DBManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void keepsTheLastReplyOfAKeyAndUpdatesItInPlace() {
        String url = "https://api.careers.example/asp/WS/Service.svc/rest/JobSalary_ByJson";
        assertNull(db.query(url));

        db.add(url, "{\"first\":1}");
        db.add(url, "{\"second\":2}");
        assertEquals("{\"second\":2}", db.query(url));

        db.update(url, "{\"third\":3}");
        assertEquals("{\"third\":3}", db.query(url));
        assertNull(db.query(url + "?other"));
    }

    @Test
    public void updateOfAnUnknownKeyAddsNothing() {
        db.update("never-added", "value");
        assertNull(db.query("never-added"));
    }

    @Test
    public void aClosedCacheAnswersNothing() {
        db.add("key", "value");
        db.close();
        // Adding after close must not throw; the test then asserts only that the entry added
        // before close can no longer be read.
        db.add("key2", "value");
        assertNull(db.query("key"));
    }
}
