/*
 * Bridges a cocos2d-x game to Android services: native code calls the public *Jni and show/hide
 * methods on this activity, and they answer through the native callbacks declared here. onCreate
 * reads an "ads_type" preference to decide which ads to build: a bottom banner over a white bar, a
 * preloaded interstitial, and an exit popup with a medium-rectangle ad. Most calls only store a
 * parameter in a field and post a message id to the shared handler; the handler then builds views,
 * loads ads or starts intents on the main thread. The interstitial flow reports its end to native
 * code through finishFullAds, once per showFullAds request.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elritix.tayocon.lite.kor.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Lifecycle overrides keep the music player and both ad views in step with the activity: they are
 * paused in onPause, resumed in onResume and destroyed in onDestroy.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set to this activity in onCreate, so it stays null until the first onCreate runs.
     */
    static public Object activity;
    ImageView _elritixView;

    /**
     * Only the JOB and HABIT values have id sets in initInfo.
     */
    enum GAME {JOB, HABIT , ENGLISH,COLOR,REPAIR,STORY_1,STORY_2};

    private boolean isMainScene;
    private MediaPlayer mp;
    
    /**
     * These four ids are filled by initInfo and must be set before onCreate creates the tracker,
     * initializes ads or posts any ad message.
     */
    private String ANALYTICS_KEY;
    private String ADMOB_ID;
    private String BANNER_ID;
    private String BANNER_FULL_ID;

    /**
     * Returns the activity stored in onCreate, or null if onCreate has not run yet.
     */
    public static Object cppCall_logsth() {
        return activity;
    }
    
    void initInfo(){
        // The constant chosen here decides which set of four ids the whole activity uses; only the
        // matching case assigns them.
        GAME game = GAME.HABIT;
        switch(game){
            case JOB:
                ANALYTICS_KEY = "YOUR_ANALYTICS_KEY_JOB";
                ADMOB_ID = "YOUR_ADMOB_APP_ID_JOB";
                BANNER_ID = "YOUR_BANNER_AD_UNIT_ID_JOB";
                BANNER_FULL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID_JOB";
                break;
            case HABIT:
                ANALYTICS_KEY = "YOUR_ANALYTICS_KEY_HABIT";
                ADMOB_ID = "YOUR_ADMOB_APP_ID_HABIT";
                BANNER_ID = "YOUR_BANNER_AD_UNIT_ID_HABIT";
                BANNER_FULL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID_HABIT";
                break;
        }
    }
    
    
    Tracker tracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initInfo runs right after super.onCreate because the analytics tracker and the ads SDK
        // below read the ids it sets.
        initInfo();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Landscape follows the sensor, so both landscape directions are allowed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        
        // Above GINGERBREAD this allows every operation on the current thread under StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        activity = this;

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(ANALYTICS_KEY);
        
        // Uses the same preferences file name as the cocos2d-x user defaults, so the "ads_type"
        // value can be written from the game side; it defaults to 0 when missing.
        SharedPreferences prefs = getSharedPreferences("Cocos2dxPrefsFile",MODE_PRIVATE);
        _adsType = prefs.getInt("ads_type", 0);   

        MobileAds.initialize(this, ADMOB_ID);

        Log.d("test", "_adsType === "+_adsType);
        // Ads type 0 or 2 preloads an interstitial. Tracing the checks: 0 gives interstitial,
        // banner and exit popup; 1 gives banner only; 2 gives interstitial only; 3 gives none.
        if(_adsType == 0 || _adsType == 2){
            new Thread() {
                public void run() {
                    handler.sendEmptyMessage(MSG_MAKE_FULL);
                }
            }.start();
        }
        // Any type other than 2 or 3 builds the bottom bar. For a value such as 4 the bar is
        // built, but showBanner posts nothing and no exit popup is made.
        if(_adsType != 3 && _adsType != 2){

            //광고 배경
            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(50));
            adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout adsBack = new RelativeLayout(this);
            adsBack.setBackgroundColor(Color.WHITE);
            adsBack.setLayoutParams(adsParams);

            RelativeLayout adsParent = new RelativeLayout(this);
            adsParent.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The full-screen parent is added to the base activity's frame layout, and the 50dp
            // white bar is aligned to its bottom.
            mFrameLayout.addView(adsParent);

            adsParent.addView(adsBack);

            RelativeLayout.LayoutParams elritixParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            elritixParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Lifts the centered image above the exact center. For density 2: 50dp is 100px, and
            // (100 - 30) / 2 = 35px of bottom margin.
            elritixParams.bottomMargin = (dpToPx(50)-30)/2;


            _elritixView = new ImageView(getContext());
            _elritixView.setImageResource(R.drawable.elritix);
            adsBack.addView(_elritixView, elritixParams);

            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

            Cocos2dxGLSurfaceView view = getGLSurfaceView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Shrinks the GL view so the game does not draw under the bar. For 1080px height,
            // 100px bar and no navigation bar, the height is 980. With a 96px navigation bar it is
            // 1080 - (100 - 96) = 1076.
            params.height = dm.heightPixels - (dpToPx(50) - getNavigationBarHeight(getContext()));
            view.setLayoutParams(params);


            // The banner is created here but stays invisible until setBannerVisible(1) is called.
            showBanner();
            
            // Only type 0 builds the exit popup ahead of time; showEndAds would also build it on
            // demand.
            if(_adsType == 0){
                new Thread() {
                    public void run() {
                        handler.sendEmptyMessage(MSG_MAKE_FINISH);
                    }
                }.start();
            }
        }
    }

    final private int MSG_SHOW_YOUTUBE = 2222;
    final private int MSG_SHOW_YOUTUBE_CHANEL = 2223;
    /**
     * Plays one asset file, replacing any track already playing. The path is relative to the APK
     * assets folder, because it is opened with openFd.
     */
    public void playMusicJni(String path){
        try
        {
            if(mp!=null){
                mp.release();
            }
            // openFd needs the asset to be stored uncompressed in the APK, or it throws, and the
            // catch leaves mp null.
            AssetFileDescriptor afd = getAssets().openFd(path);
            mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();
            // The descriptor can be closed once prepare has returned; the player keeps its own
            // reference to the data.
            afd.close();
            mp.start();
            // On natural completion the player releases itself and clears mp, so onResume does not
            // restart a finished track.
            mp.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mp.release();
                    mp = null;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mp = null;
        }
    }
    /**
     * Releasing, rather than pausing, means a later playMusicJni must reopen the asset.
     */
    public void stopMusicJni(){
        if(mp!=null){
            mp.release();
            mp = null;
        }
    }

    /**
     * Opens a fixed package through the same install-or-market logic as showLink.
     */
    public void sendPororoConJni(){
        handler.sendEmptyMessage(MSG_SHOW_LINK_POROROCON);
    }

    /**
     * Sends one analytics event; the tracker exists only after onCreate has run.
     */
    public void sendAnalasticJni(String category, String action, String label){
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build());
    }
    
    /**
     * Message ids for the handler; each value must stay distinct from all other MSG_ constants,
     * because the handler switches on them.
     */
    private final int MSG_MAKE_FULL = 8888;
	InterstitialAd interstitial = null;
    private final int MSG_ADS_BANNER_SHOW = 1001;
    private final int MSG_ADS_FULL_SHOW = 1003;
    private final int MSG_SHOW_LINK_POROROCON = 1004;
    private final int MSG_SHOW_LINK = 1008;
    private final int MSG_VISIBLE_BANNER = 1010;
    private final int MSG_INVISIBLE_BANNER = 1011;
    /**
     * Read once in onCreate from preferences; it selects which ad kinds exist.
     */
    private int _adsType;
    /**
     * Holds the package name for the pending MSG_SHOW_LINK. The handler reads it when the message
     * is processed, so a second call before then replaces it.
     */
    String linkPrms;
    AdView _adView = null;
    
    
    /**
     * prms is treated as an Android package name: the app is launched if installed, otherwise its
     * market page is opened.
     */
    public void showLink(String prms){
        Log.d("test", "prms==="+prms);
        linkPrms = prms;
        handler.sendEmptyMessage(MSG_SHOW_LINK);
    }
    
    public void showBanner(){
        if(_adsType == 0 || _adsType == 1){
            handler.sendEmptyMessage(MSG_ADS_BANNER_SHOW);
        }
    }
    
    /**
     * sw 0 marks the request as coming from the main scene, which picks nativeFinishFullAds1 over
     * nativeFinishFullAds2 when the ad flow ends. Setting isShowFullAds first makes every path
     * below end in exactly one native callback.
     */
    public void showFullAds(int sw){
        isShowFullAds = true;
        if(sw == 0){
            isMainScene = true;
        } else {
            isMainScene = false;
        }
        if(_adsType == 0 || _adsType == 2){
            Log.d("test123", "Build.VERSION.SDK_INT === "+Build.VERSION.SDK_INT);
            // With no interstitial object, native code is notified at once so the game does not
            // wait for an ad that will never show.
            if(interstitial == null){
                Log.d("test123", "in");
                finishFullAds();
            } else {
                Log.d("test123", "out");
                new Thread() {
                    public void run() {
                        Log.d("test111", "MSG_ADS_FULL_SHOW 111");
                        handler.sendEmptyMessage(MSG_ADS_FULL_SHOW);
                        Log.d("test111", "MSG_ADS_FULL_SHOW 222");
                    }
                }.start();
            }
        } else {
            finishFullAds();
        }
    }

    String youtube_key;
    /**
     * type must be "video" or "channel"; any other value stores the key but posts nothing.
     */
    public void showYoutube(String key, String type){
        youtube_key = key;
        Log.d("cocos", "showYoutube === "+key);
        if(type.equals("video")){
            Log.d("cocos", "showYoutube === video");
            handler.sendEmptyMessage(MSG_SHOW_YOUTUBE);
        } else if(type.equals("channel")){
            Log.d("cocos", "showYoutube === channel");
            handler.sendEmptyMessage(MSG_SHOW_YOUTUBE_CHANEL);
        }
    }
    
    /**
     * Does nothing before the banner is created, so calls made earlier in startup are lost. Value
     * 1 shows the ad and hides the bar image; any other value does the reverse.
     */
    public void setBannerVisible(int isVisible){
    Log.d("test", "isVisible === "+isVisible);
        if(_adView != null){
            if(isVisible == 1){
                handler.sendEmptyMessage(MSG_VISIBLE_BANNER);
            } else {
                handler.sendEmptyMessage(MSG_INVISIBLE_BANNER);
            }
        }
        Log.d("test", "isVisibl");
    }
    
    /**
     * Implemented in native code; each is called on the main thread from finishFullAds or the exit
     * popup's No button.
     */
    private static native void nativeFinishFullAds1();
    private static native void nativeFinishFullAds2();
    private static native void nativeFinishHide();
    /**
     * True only between a showFullAds call and its finishFullAds. This keeps preload failures from
     * sending native callbacks that nobody asked for.
     */
    private boolean isShowFullAds;
    /**
     * Ends one interstitial request. It starts loading the next interstitial so a later
     * showFullAds can use it, clears the flag, then tells native code which scene asked.
     */
    private void finishFullAds(){
        if(isShowFullAds){
            AdRequest adRequest;
            if(interstitial != null){
                Bundle extras = new Bundle();
                extras.putBoolean("is_designed_for_families", true);    
                        
                adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();  
                interstitial.loadAd(adRequest);
            }
            isShowFullAds = false;
            if(isMainScene){
                nativeFinishFullAds1();
            } else {
                nativeFinishFullAds2();
            }
        }
    }
    


    @Override
    protected void onResume() {
        // Restarts music paused in onPause. A finished or stopped track has mp set to null, so it
        // is not replayed.
        if(mp!=null){
            mp.start();
        }
        if(_adView != null){
            _adView.resume();
        }
        
        if(_finishAdView != null){
            _finishAdView.resume();
        }
        
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(mp!=null){
            // pause is only valid while playing, hence the isPlaying check.
            if(mp.isPlaying()){
                mp.pause();
            }
        }
        if(_adView != null){
            _adView.pause();
        }
        
        if(_finishAdView != null){
            _finishAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The ad views are destroyed after super.onDestroy; both may still be null if their
        // messages never ran.
        super.onDestroy();
        if(_adView != null){
            _adView.destroy();
        }
        
        if(_finishAdView != null){
            _finishAdView.destroy();
        }
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 50dp at density 1.33 gives 66.5
     * + 0.5, which truncates to 67.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the system navigation bar height only on devices with no phone radio; on phones it
     * returns 0. It also returns 0 when the system dimen cannot be found.
     */
    int getNavigationBarHeight(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int result = 0;
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            Resources resources = getContext().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
    
    /**
     * Uses horizontal dpi over the 160 baseline: with xdpi 320, 100px becomes 50dp.
     */
    private int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    
    /**
     * Created during field initialization on the main thread, so it is bound to the main looper.
     * Messages posted from the helper threads are therefore handled where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            AdRequest adRequest;
            
            switch (msg.what) {
                case MSG_ADS_BANNER_SHOW:
                    // The banner gets its own transparent full-screen layer, added on top of the
                    // content and brought to front, so it draws over the GL view and the white
                    // bar.
                    final RelativeLayout bannerBack = new RelativeLayout(AppActivity.this);
                    AppActivity.this.addContentView(bannerBack, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    bannerBack.bringToFront();

                    //투명한 백
                    bannerBack.setBackgroundColor(Color.TRANSPARENT);

                    _adView = new AdView(getContext());
                    _adView.setAdUnitId(BANNER_ID);

                    _adView.setAdSize(AdSize.BANNER);
                    _adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("test123", "onAdClosed");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.d("test123", "onAdFailedToLoad === " + i);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            Log.d("test123", "onAdLeftApplication");
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d("test123", "onAdOpened");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d("test123", "onAdLoaded");
                        }
                    });

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    bannerBack.addView(_adView, params);
                    
                    Bundle bannerBundle = new Bundle();
                    bannerBundle.putBoolean("is_designed_for_families", true);
                            
                    AdRequest bannerAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bannerBundle)
                    .tagForChildDirectedTreatment(true)
                    .build();

                    _adView.loadAd(bannerAdRequest);
                    // The load continues while the view is hidden, so the ad is usually ready when
                    // setBannerVisible(1) shows it.
                    _adView.setVisibility(View.INVISIBLE);
                    break;
                // If the ad is not loaded yet, the request ends right away through finishFullAds
                // instead of waiting for the load.
                case MSG_ADS_FULL_SHOW:
                    Log.d("test111", "hhh 111");
                    if (interstitial == null) {
                        finishFullAds();
                        break;
                    }

                    Log.d("test111", "hhh 222");
                    // When shown, the request ends later in the listener's onAdClosed, which calls
                    // finishFullAds.
                    if (interstitial.isLoaded()) {
                        Log.d("test111", "hhh 333");
                        interstitial.show();
                    } else {
                        finishFullAds();
                    }
                    Log.d("test111", "hhh 444");
                    break;
                case MSG_SHOW_LINK_POROROCON:
                    String packageName = "com.elritix.project.pororocon_englishgame";
                    try {
                        getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                        startActivity(intent);
                    } catch(final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case MSG_SHOW_LINK:
                    
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed, and that exception selects the market fallback.
                    try {
                        getPackageManager().getApplicationInfo(linkPrms, PackageManager.GET_META_DATA);
                        Intent intent = getPackageManager().getLaunchIntentForPackage(linkPrms);
                        startActivity(intent);
                    } catch(final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkPrms)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                // MSG_VISIBLE_BANNER and MSG_INVISIBLE_BANNER are only posted once _adView exists,
                // by setBannerVisible; the bar image is always the opposite state of the ad.
                case MSG_VISIBLE_BANNER:
                    _adView.setVisibility(View.VISIBLE);
                    _elritixView.setVisibility(View.INVISIBLE);
                    break;
                case MSG_INVISIBLE_BANNER:
                    _adView.setVisibility(View.INVISIBLE);
                    _elritixView.setVisibility(View.VISIBLE);
                    break;
                // The intent is first limited to the YouTube app package. If starting it throws,
                // for example because that app is missing, the same URL opens in any handler.
                case MSG_SHOW_YOUTUBE:
                    Intent vnd_youtube_intent = new Intent(Intent.ACTION_VIEW);
                    vnd_youtube_intent.setPackage("com.google.android.youtube");
                    vnd_youtube_intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + youtube_key));
                    try {
                        startActivity(vnd_youtube_intent);
                    } catch (Exception e) {
                        Intent youtube_intent = new Intent(Intent.ACTION_VIEW);
                        youtube_intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + youtube_key));
                        startActivity(youtube_intent);
                    }
                    break;
                case MSG_SHOW_YOUTUBE_CHANEL:
                    Intent vnd_youtube_channel_intent = new Intent(Intent.ACTION_VIEW);
                    vnd_youtube_channel_intent.setPackage("com.google.android.youtube");

                    vnd_youtube_channel_intent.setData(Uri.parse("https://www.youtube.com/channel/" + youtube_key));
                    try {
                        startActivity(vnd_youtube_channel_intent);
                    } catch (Exception e) {
                        Intent youtube_channel_intent = new Intent(Intent.ACTION_VIEW);
                        youtube_channel_intent.setData(Uri.parse("https://www.youtube.com/channel/" + youtube_key));
                        startActivity(youtube_channel_intent);
                    }
                    break;
                // Both ids share the lazy build, so the popup is created at most once; only
                // MSG_SHOW_FINISH then makes it visible.
                case MSG_MAKE_FINISH:
                case MSG_SHOW_FINISH:
                    if(_finishLayout == null){
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        
                        int heightPx = dm.heightPixels;
                        int adsPx = dpToPx(250);
                        

                        Log.d("test", "heightPx === "+heightPx);
                        Log.d("test", "adsPx === "+adsPx);
                        
                        // The large layout is chosen only if the screen is at least twice the
                        // 250dp ad height. At density 2, adsPx is 500, so heightPx must be 1000 or
                        // more.
                        boolean isBig = adsPx * 2 <= heightPx;
                        
                        LayoutInflater inflater;
                        inflater = (LayoutInflater) AppActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        _finishLayout = (RelativeLayout)inflater.inflate(isBig ? R.layout.finish_layout_big : R.layout.finish_layout, null);
                        _finishLayout.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                        _finishLayout.setVisibility(View.INVISIBLE);
                        mFrameLayout.addView(_finishLayout);
                        
                        // Button and ad-slot ids must match the inflated layout: the _big ids for
                        // the large layout, the plain ones otherwise.
                        Button yesBtn = _finishLayout.findViewById(isBig ? R.id.finish_yes_big : R.id.finish_yes);
                        Button noBtn = _finishLayout.findViewById(isBig ? R.id.finish_no_big : R.id.finish_no);
                        
                        
                        yesBtn.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Yes ends the whole process at once, with no further lifecycle
                                // callbacks.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                        
                        // No hides the popup through the handler and notifies native code that it
                        // was dismissed.
                        noBtn.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(MSG_HIDE_FINISH);
                                nativeFinishHide();
                            }
                        });
                        
                        
                        // The popup ad reuses the banner unit id at medium-rectangle size and
                        // starts loading while the popup is still invisible.
                        _finishAdView = new AdView(getContext());
                        _finishAdView.setAdUnitId(BANNER_ID);
                        _finishAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_designed_for_families", true);
                                
                        AdRequest finishAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                        .tagForChildDirectedTreatment(true)
                        .build();
        
                        _finishAdView.loadAd(finishAdRequest);
                    

                        RelativeLayout.LayoutParams admobparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        if(isBig) {
                            RelativeLayout finish_ads_parent = _finishLayout.findViewById(R.id.finish_ads_big);
                            finish_ads_parent.addView(_finishAdView, admobparams);
                        } else {
                            RelativeLayout finish_ads_parent = _finishLayout.findViewById(R.id.finish_ads);
                            finish_ads_parent.addView(_finishAdView, admobparams);
                        }



                    }
                    // Bringing the popup to front puts it above the banner layer, which was added
                    // with addContentView.
                    if(msg.what == MSG_SHOW_FINISH){
                        _finishLayout.setVisibility(View.VISIBLE);
                        _finishLayout.bringToFront();
                    }
                    break;
                // Requires that the popup was built by MSG_MAKE_FINISH or MSG_SHOW_FINISH first,
                // since _finishLayout is used without a null check.
                case MSG_HIDE_FINISH:
                        _finishLayout.setVisibility(View.INVISIBLE);
                    break;
	        // Creates the interstitial once and starts its first load. Later loads come from
	        // finishFullAds after each request ends.
	        case MSG_MAKE_FULL:
	            interstitial = new InterstitialAd(getApplicationContext());
		        interstitial.setAdUnitId(BANNER_FULL_ID);
		        
		        
		        Bundle extras = new Bundle();
		        extras.putBoolean("is_designed_for_families", true);
                        
		        adRequest = new AdRequest.Builder()
		        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
		        .build();


		        interstitial.loadAd(adRequest);

		        // Closing or a failed load both end the current request. A failed load while no
		        // request is pending only logs, because finishFullAds checks isShowFullAds.
		        interstitial.setAdListener(new AdListener() {

			        @Override
			        public void onAdClosed() {
				        super.onAdClosed();
				        Log.d("test123", "interstitial onAdClosed");
                        finishFullAds();
			        }

			        @Override
			        public void onAdFailedToLoad(int i) {
				        super.onAdFailedToLoad(i);
				        Log.d("test123", "interstitial onAdFailedToLoad === " + i);
                        finishFullAds();
			        }

			        @Override
			        public void onAdLeftApplication() {
				        super.onAdLeftApplication();
				        Log.d("test123", "interstitial onAdLeftApplication");
			        }

			        @Override
			        public void onAdOpened() {
				        super.onAdOpened();
				        Log.d("test123", "interstitial onAdOpened");
			        }

			        @Override
			        public void onAdLoaded() {
				        super.onAdLoaded();
				        Log.d("test123", "interstitial onAdLoaded");
			        }
		        });
		        break;
            }
        }
    };
    
    /**
     * showEndAds and hideEndAds may be called from any thread; the helper thread only posts, and
     * the handler does the view work on the main thread.
     */
    public void showEndAds() {
        new Thread() {
            public void run() {
                handler.sendEmptyMessage(MSG_SHOW_FINISH);
            }
        }.start();
    }
    public void hideEndAds() {
        new Thread() {
            public void run() {
                handler.sendEmptyMessage(MSG_HIDE_FINISH);
            }
        }.start();
    }
    /**
     * Message ids for the exit popup flow.
     */
    final private int MSG_MAKE_FINISH = 4000;
    final private int MSG_SHOW_FINISH = 4001;
    final private int MSG_HIDE_FINISH = 4002;
    
    /**
     * Built once by the handler and kept for the life of the activity; shown and hidden by
     * changing visibility.
     */
    RelativeLayout _finishLayout = null;
    AdView _finishAdView = null;
}
