package com.s.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.s.core.analytics.Analytics;
import com.s.core.model.ApiResponse;
import com.s.core.notification.SNotification;
import com.s.core.notification.SNotificationCenter;
import com.s.core.util.PackageHelper;
import com.sy.framework.share.SYSDKShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The SDK's public calls beyond the page: share, analytics, notifications, app information.
 */
public class SdkCallsTest extends AppTestSupport {
    final List<String> shareResults = new ArrayList<>();

    Map<String, Object> contents(String text, String link) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", "Come play");
        map.put("text", text);
        map.put("linkURL", link);
        return map;
    }

    void listenToShare() {
        SYSDKShare.getInstance().setListener((action, result) -> shareResults.add(action + " " + result));
    }

    Intent nextShared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareOpensTheShareSheetInEachForm() {
        launch();
        listenToShare();
        SYSDKShare.getInstance().doShare(contents("Join me", "https://game.example/invite"), 1);
        Intent sent = nextShared();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Come play", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join me\nhttps://game.example/invite", sent.getStringExtra(Intent.EXTRA_TEXT));

        SYSDKShare.getInstance().doShare(contents("Only text", null));
        assertEquals("Only text", nextShared().getStringExtra(Intent.EXTRA_TEXT));
        SYSDKShare.getInstance().doShare(contents(null, "https://game.example"), new int[] {1});
        assertEquals("https://game.example", nextShared().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[0 {type=1}, 0 {type=1}, 0 {type=1}]", shareResults.toString());
    }

    @Test
    public void shareToAnUnknownTypeOrWithNothingToShareAnswersAnError() {
        launch();
        listenToShare();
        SYSDKShare.getInstance().doShare(contents("Join me", null), 9);
        SYSDKShare.getInstance().doShare(contents("", ""), 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, shareResults.size());
        assertTrue(shareResults.get(0).startsWith("1 {code=11, message="));
        assertTrue(shareResults.get(1).startsWith("1 {code=11, message="));
    }

    @Test
    public void analyticsEventReachesTheServer() {
        launch();
        final List<ApiResponse> answers = new ArrayList<>();
        Map<String, String> event = new HashMap<>();
        event.put("level", "3");
        Analytics.report(activity, "event/level_up", event, answers::add);
        idle();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).success);
    }

    @Test
    public void notificationReachesTheListenerOfItsKey() {
        final List<SNotification> received = new ArrayList<>();
        SNotificationCenter.getInstance().add("pay", received::add);
        SNotificationCenter.getInstance().add("other", n -> { throw new AssertionError("wrong key"); });
        Object order = new Object();
        SNotificationCenter.getInstance().post("pay", order);
        assertEquals(1, received.size());
        assertSame(order, received.get(0).userObject);
    }

    @Test
    public void packageHelperReadsTheApp() {
        launch();
        PackageHelper helper = new PackageHelper(activity);
        assertEquals("SDKDemo", helper.getAppName());
        assertEquals("com.sydador.mdh5.manba.tyy", helper.getPackageName());
        assertEquals(1, helper.getVersionCode());
        assertEquals("1.0", helper.getVersionName());
    }
}
