package org.obvinia.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchUiaTest {
    void run() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.err;
        Mahdi app = TestApp.start();
        TestSite.start();
        System.err.println("S0 " + System.currentTimeMillis());
        G g = new G(app);
        app.getRepository().StartingUpdateData();
        long end = System.currentTimeMillis() + 30000;
        int last = -5;
        while (System.currentTimeMillis() < end) {
            int id = g.GetLastActivityLogId();
            if (id != last) { System.err.println("S id " + id + " " + System.currentTimeMillis()); last = id; }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (id == 10) break;
        }
        TestApp.drain();
        TestSite.awaitHubClients(1);
        System.err.println("S2 " + System.currentTimeMillis());
    }
    @Test public void a() throws Exception { run(); }
    @Test public void b() throws Exception { run(); }
    @Test public void c() throws Exception { run(); }
    @Test public void d() throws Exception { run(); }
}
