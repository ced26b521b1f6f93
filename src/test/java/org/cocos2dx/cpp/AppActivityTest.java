/*
 * Robolectric tests of AppActivity, the game's activity, each checking what the activity is
 * expected to do from outside. A test builds the activity, optionally storing an ads_type
 * preference first, then calls its Jni-facing methods, runs the main looper and inspects views,
 * the private MediaPlayer, ShadowLog lines and the intents it started. Ads and analytics come from
 * the stub classes, so ad loads arrive as posts to the main looper and analytics hits arrive as
 * log lines. Work that the activity does on threads of its own is awaited by polling with
 * idleUntil, and checked as absent after idleAfterThreads.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elritix.tayocon.lite.kor.R;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Package of another app, which pororoconOpensTheInstalledApp installs in the shadow package
     * manager so the activity can find and launch it.
     */
    private static final String POROROCON = "com.elritix.project.pororocon_englishgame";

    @Before
    public void knowSounds() {
        // Every source reports a 1000 ms duration with no preparation delay, so ShadowMediaPlayer
        // can play any source it is given; the 1000 ms is why idling 2 s later reaches the end of
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static AppActivity start(int adsType) {
        // A negative adsType stores nothing, so the activity starts with the preferences
        // Robolectric resets for each test.
        if (adsType >= 0) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
                    .edit().putInt("ads_type", adsType).commit();
        }
        // setup() runs create, start, postCreate, resume and visible, so the preference must be
        // stored before this call for onCreate to see it.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds: onCreate and the ads calls post from threads of their own. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop allows up to 1000 rounds of a 5 ms sleep plus a looper idle, at least about 5
        // s; the sleep gives other threads time to post and idle runs what they posted.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test here rather than later with
        // a vague null.
        assertTrue(condition.getAsBoolean());
    }

    /** Gives a thread that onCreate might have started the time to post, then runs what it posted. */
    private static void idleAfterThreads() throws InterruptedException {
        // A fixed 50 ms wait is used where the test expects nothing to appear, since there is then
        // no condition to poll for.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean gameCalled(String function) {
        // A native call counts as made when a line under tag cocos2dcpp equals the function's name
        // exactly.
        return ShadowLog.getLogsForTag("cocos2dcpp").stream().anyMatch(item -> item.msg.equals(function));
    }

    private static void installActivity(ComponentName component, IntentFilter filter) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering the activity together with its filter lets intent resolution and
        // launch-intent lookups find the fake app.
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void startShowsTheGameAboveTheAdsBar() throws Exception {
        // With ads_type left unset, the default setup is expected to make both the banner and the
        // full-screen ad.
        AppActivity activity = start(-1);
        assertSame(activity, AppActivity.cppCall_logsth());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        // The game view should fill the screen height minus the 50 dp bar; on a 800 px screen with
        // a 100 px bar that is 700.
        assertEquals(screen - activity.dpToPx(50), activity.getGLSurfaceView().getLayoutParams().height);
        assertEquals(R.drawable.elritix, shadowOf(activity._elritixView.getDrawable()).getCreatedFromResId());
        assertTrue(activity._elritixView.isShown());
        assertEquals(activity.dpToPx(50), ((View) activity._elritixView.getParent()).getLayoutParams().height);
        assertNotNull(activity._adView);
        // The interstitial loads through a post from the stub, and _finishLayout is expected to be
        // built off the main thread, so both are polled for.
        idleUntil(() -> activity.interstitial != null && activity.interstitial.isLoaded() && activity._finishLayout != null);
        assertFalse(activity._finishLayout.isShown());
    }

    @Test
    public void eachAdsTypeMakesItsAds() throws Exception {
        // Type 1 is banner only: banner and logo exist, but there is no interstitial and no exit
        // layout.
        AppActivity bannerOnly = start(1);
        idleAfterThreads();
        assertNotNull(bannerOnly._adView);
        assertNotNull(bannerOnly._elritixView);
        assertNull(bannerOnly.interstitial);
        assertNull(bannerOnly._finishLayout);

        // Type 2 is full-screen only: with no bar, the game view should take the whole height.
        AppActivity fullOnly = start(2);
        idleUntil(() -> fullOnly.interstitial != null);
        assertNull(fullOnly._adView);
        assertNull(fullOnly._elritixView);
        assertNull(fullOnly._finishLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullOnly.getGLSurfaceView().getLayoutParams().height);

        // Type 3 makes no ads at all.
        AppActivity none = start(3);
        idleAfterThreads();
        assertNull(none._adView);
        assertNull(none.interstitial);
        assertNull(none._finishLayout);
    }

    @Test
    public void musicPlaysFromTheAssetsAndFollowsTheActivity() throws Exception {
        // A controller is kept, in place of start, so the test can pause and resume the activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        activity.playMusicJni("bgm.mp3");
        MediaPlayer first = ReflectionHelpers.getField(activity, "mp");
        assertTrue(first.isPlaying());
        activity.playMusicJni("bgm.mp3");
        MediaPlayer player = ReflectionHelpers.getField(activity, "mp");
        // A second play should release the first player, leaving it in END, and replace it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        activity.stopMusicJni();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(ReflectionHelpers.getField(activity, "mp"));

        activity.playMusicJni("bgm.mp3");
        MediaPlayer ending = ReflectionHelpers.getField(activity, "mp");
        // Idling 2 s runs past the 1000 ms duration, so completion fires; the activity should then
        // release the player and clear the field rather than loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ending).getState());
        assertNull(ReflectionHelpers.getField(activity, "mp"));

        // A missing asset should leave no player behind.
        activity.playMusicJni("missing.mp3");
        assertNull(ReflectionHelpers.getField(activity, "mp"));
    }

    @Test
    public void analyticsSendsOneEventHit() {
        AppActivity activity = start(-1);
        activity.sendAnalasticJni("menu", "tap", "habit_1");
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").size());
        // The stub Tracker logs the tracking id and then the hit map, whose entries keep the order
        // in which EventBuilder added them.
        assertEquals("YOUR_ANALYTICS_KEY_HABIT {type=event, category=menu, action=tap, label=habit_1}",
                ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void pororoconOpensTheInstalledApp() {
        // A MAIN/LAUNCHER filter is what a launch-intent lookup for the package needs in order to
        // resolve.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installActivity(new ComponentName(POROROCON, POROROCON + ".Main"), launcher);
        AppActivity activity = start(-1);
        activity.sendPororoConJni();
        // The start is expected to be posted to the main thread, hence the idle before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(POROROCON, POROROCON + ".Main"), started.getComponent());
    }

    @Test
    public void linkToAMissingAppOpensItsMarketPage() {
        AppActivity activity = start(-1);
        activity.showLink("com.elritix.other");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.elritix.other", started.getDataString());
    }

    @Test
    public void youtubeOpensVideoAndChannel() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // an https viewer is installed first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
        viewer.addCategory(Intent.CATEGORY_DEFAULT);
        viewer.addDataScheme("https");
        installActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), viewer);
        AppActivity activity = start(-1);

        activity.showYoutube("KEY1", "video");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Without a YouTube app the intent is left without a package, for any https viewer to
        // take.
        assertNull(started.getPackage());
        assertEquals("https://www.youtube.com/watch?v=KEY1", started.getDataString());

        // Once the YouTube app is present, the next intent should be pinned to its package.
        installActivity(new ComponentName("com.google.android.youtube", "com.google.android.youtube.Main"), viewer);
        activity.showYoutube("KEY2", "channel");
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube", started.getPackage());
        assertEquals("https://www.youtube.com/channel/KEY2", started.getDataString());

        // A type other than video or channel should start nothing.
        activity.showYoutube("KEY3", "playlist");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerTakesTheLogosPlace() {
        AppActivity activity = start(-1);
        // 1 should show the banner in place of the logo, and 0 should swap them back, so the bar
        // holds exactly one of the two.
        activity.setBannerVisible(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity._adView.isShown());
        assertFalse(activity._elritixView.isShown());
        activity.setBannerVisible(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity._adView.isShown());
        assertTrue(activity._elritixView.isShown());
    }

    @Test
    public void fullAdShowsThenCallsTheGameBack() throws Exception {
        AppActivity activity = start(-1);
        // The stub's show() does nothing until a load has been posted and run, so the test waits
        // for loaded first.
        idleUntil(() -> activity.interstitial != null && activity.interstitial.isLoaded());
        activity.showFullAds(0);
        // Type 0 is answered with nativeFinishFullAds1 and type 1 with nativeFinishFullAds2.
        idleUntil(() -> gameCalled("nativeFinishFullAds1"));
        // The stub calls onAdOpened and then onAdClosed inside show(), and the activity is
        // expected to log the opening under tag test123.
        assertTrue(ShadowLog.getLogsForTag("test123").stream().anyMatch(item -> item.msg.equals("interstitial onAdOpened")));
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, a new load is expected; the idle runs the load the stub posted.
        assertTrue(activity.interstitial.isLoaded());

        // Types 1 and 3 have no interstitial, so the callback is expected at once, with no looper
        // run.
        start(1).showFullAds(1);
        assertTrue(gameCalled("nativeFinishFullAds2"));
        // The log is cleared so that the earlier nativeFinishFullAds1 line cannot satisfy the next
        // check.
        ShadowLog.clear();
        start(3).showFullAds(0);
        assertTrue(gameCalled("nativeFinishFullAds1"));
    }

    private static AppActivity showExitDialog() throws Exception {
        AppActivity activity = start(-1);
        activity.showEndAds();
        idleUntil(() -> activity._finishLayout != null && activity._finishLayout.isShown());
        return activity;
    }

    @Test
    public void exitDialogAnswersNoAndYes() throws Exception {
        AppActivity activity = showExitDialog();
        // The small layout's holder should contain the exit ad view as its first child.
        ViewGroup holder = activity._finishLayout.findViewById(R.id.finish_ads);
        assertSame(activity._finishAdView, holder.getChildAt(0));
        // The No button should hide the layout and tell the game through nativeFinishHide.
        activity._finishLayout.findViewById(R.id.finish_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity._finishLayout.isShown());
        assertTrue(gameCalled("nativeFinishHide"));

        activity.showEndAds();
        idleUntil(() -> activity._finishLayout.isShown());
        // hideEndAds should hide the layout just as the No button does.
        activity.hideEndAds();
        idleUntil(() -> !activity._finishLayout.isShown());
        // performClick still fires on the hidden button; Yes should kill the process, which
        // ShadowProcess records instead of ending the test run.
        activity._finishLayout.findViewById(R.id.finish_yes).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void exitDialogIsBigOnATallScreen() throws Exception {
        AppActivity activity = showExitDialog();
        ViewGroup holder = activity._finishLayout.findViewById(R.id.finish_ads_big);
        assertTrue(holder.getChildAt(0) instanceof AdView);
        assertNotNull(activity._finishLayout.findViewById(R.id.finish_yes_big));
    }
}
