/*
 * Tests PlatformHaowai's payment and role-report paths from end to end. Setup starts the game,
 * accepts the agreement and switches the account to bob. Each pay call then posts the order to a
 * local MockWebServer and works from the reply queued on it. A usable reply's timestamp and sign
 * go to the channel's createOrder, and the outcome comes back to Lua as "function 10 <- success"
 * or "fail", followed by "release 10". Every check reads log lines from the Lua bridge and the
 * channel, so the exact text of those lines is part of each assertion.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torleren.usrcck.BstProxyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PayAndRoleTest extends GameTestBase {
    /**
     * JUnit makes a new test instance for each test method, so each server is started and shut
     * down exactly once.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startAndSwitchToBob() throws Exception {
        server.start();
        // started() leaves the agreement accepted. The switch that follows opens the account
        // dialog that answerAccount fills in, so every payment below carries uid bob.
        started();
        PlatformHaowai.switchAccount(8);
        answerAccount("bob");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void pay(String reply) throws Exception {
        pay(new MockResponse().setBody(reply));
    }

    private void pay(MockResponse reply) throws Exception {
        server.enqueue(reply);
        PlatformHaowai.pay(10, "order1", "6", "p1", "钻石", "r1", "角色", "s1", "服1", "12", "3",
                server.url("/verify").toString(), "100", "android", "", "");
        // takeRequest blocks until the app's POST arrives, so the body checks below run only after
        // pay has sent it.
        RecordedRequest request = server.takeRequest();
        JSONObject posted = new JSONObject(request.getBody().readUtf8());
        assertEquals("android", posted.getString("platform"));
        // The price "6" is posted as 600.0, but the channel later sees amount=6.0, as the
        // createOrder line in unpaidOrderGivesFail shows.
        assertEquals(600.0, posted.getDouble("amount"), 0);
        assertEquals("order1", posted.getString("cporder"));
        assertEquals("bob", posted.getString("uid"));
    }

    @Test
    public void unpaidOrderGivesFail() throws Exception {
        pay("{\"timestamp\":\"1700000000\",\"sign\":\"abc\"}");
        // The result reaches Lua through the main looper, so awaitLua polls until the line
        // appears. subList(2, 4) skips the two Lua messages that setup logged first.
        awaitLua("function 10 <- fail");
        assertEquals(Arrays.asList("function 10 <- fail", "release 10"), lua().subList(2, 4));
        assertEquals(Collections.singletonList("createOrder cp_order_id=order1 sign=abc timestamp=1700000000 goods=p1/钻石/钻石"
                + " count=1 amount=6.0 extras=order1 role=r1/角色 server=s1/服1 level=12 vip=3 balance=100 power=null eventname=4"),
                logs("BstProxyManager"));
    }

    @Test
    public void paidOrderGivesSuccess() throws Exception {
        // FreshApp resets this flag to false before every test, so paid billing does not carry
        // over into later tests.
        BstProxyManager.setPaid(true);
        pay("{\"timestamp\":\"1700000000\",\"sign\":\"abc\"}");
        awaitLua("function 10 <- success");
        assertEquals(Arrays.asList("function 10 <- success", "release 10"), lua().subList(2, 4));
    }

    @Test
    public void replyWithoutSignFailsBeforeTheChannel() throws Exception {
        // Without a sign the order never reaches createOrder, and the empty channel log below
        // confirms it.
        pay("{\"timestamp\":\"1700000000\"}");
        awaitLua("function 10 <- fail");
        assertEquals(Arrays.asList("function 10 <- fail", "release 10"), lua().subList(2, 4));
        assertTrue(logs("BstProxyManager").isEmpty());
    }

    @Test
    public void failedOrUnreadableSigningReplyGivesFail() throws Exception {
        // One reply is an HTTP 500 and the other is a body that is not JSON. The log is cleared
        // each round, so lua() must hold only that round's fail and release lines.
        for (MockResponse reply : new MockResponse[]{new MockResponse().setResponseCode(500), new MockResponse().setBody("<html>busy</html>")}) {
            ShadowLog.clear();
            pay(reply);
            awaitLua("function 10 <- fail");
            assertEquals(Arrays.asList("function 10 <- fail", "release 10"), lua());
        }
        assertTrue(logs("BstProxyManager").isEmpty());
    }

    @Test
    public void roleEventNamesReachTheChannel() throws Exception {
        for (String event : new String[]{"createRole", "loginSuccess", "levelUp", "exitGame", "other"}) {
            PlatformHaowai.submitLoginInfo(event, "r1", "角色", "s1", "服1", "12", "3", "100", "剑士", "999", "");
        }
        List<String> received = logs("BstProxyManager");
        // These are the expected eventname values in order: createRole gives 2, loginSuccess 1,
        // levelUp 3, exitGame 5, and an unknown name gives null. A payment sends 4.
        String[] expected = {"2", "1", "3", "5", "null"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("updateRole role=r1/角色 server=s1/服1 level=12 vip=3 balance=100 power=999 eventname=" + expected[i], received.get(i));
        }
    }
}
