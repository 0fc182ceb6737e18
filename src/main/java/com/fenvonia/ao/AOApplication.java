/*
 * Sets up the app's process-wide state when Android creates the Application. The order is
 * preferences, then the foreground tracker, then the hand-built helpers, then a CompatDIModule
 * built from some of those helpers, and last the Dagger ApplicationComponent. Other code reaches
 * these objects through getApplication(context) and the getters, which return what onCreate
 * stored. recreateApplicationComponent swaps in a new Dagger graph and drops the cached history
 * subcomponent, so the next plusConverseHistoryComponent call builds it from the new graph. Static
 * members hold one shared JSON parser, one Gson and a cache of asset typefaces keyed by asset
 * path.
 */
package com.fenvonia.ao;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationVisibilityListener;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.clean_architecture.presentation.di.component.ApplicationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.DaggerApplicationComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.component.converse_history.ConverseHistoryComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.ApplicationModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.RepositoryModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.api.ApiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryModule;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.PubnubService;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.PublicPrefsUtils;
import com.fenvonia.ao.utils.SoundRecorder;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The Application: builds the legacy dependencies (CompatDIModule) and the Dagger graph on top of
 * them, and holds the app-wide helpers and typefaces.
 */
public class AOApplication extends Application {

    /**
     * Lenient Jackson mapper. A JSON property with no matching field is skipped instead of failing
     * the whole read, so extra fields in a reply do not break parsing. Every caller of
     * getJsonParser shares this one instance.
     */
    private static final ObjectMapper sJsonParser = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final Gson sGson = new Gson();
    /**
     * Cache used by getTypeface, keyed by asset path. It is a plain HashMap, so it is only read
     * and written inside the synchronized getTypeface.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    private Router mRouter;
    private UserController mUserController;
    private AONotificationManager mNotificationManager;
    private ThemeManager mThemeManager;
    private LocalisationManager mLocalisationManager;
    private SoundRecorder mSoundRecorder;
    private CompatDIModule mCompatDIModule;
    private ApplicationComponent mApplicationComponent;
    /**
     * Created lazily by plusConverseHistoryComponent and set back to null by
     * recreateApplicationComponent, so it is built from the current mApplicationComponent.
     */
    private ConverseHistoryComponent mConverseHistoryComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference helpers are set up first, so they are ready before any helper below is
        // constructed.
        PrefsUtils.initialize(this);
        PublicPrefsUtils.initialize(this);
        // Registers the single AppForeground instance at startup, so its start and resume counts
        // cover every activity from the first one on.
        registerActivityLifecycleCallbacks(AppForeground.get());
        mRouter = new Router(this);
        mUserController = new UserController(this);
        mNotificationManager = new AONotificationManager(this);
        mThemeManager = new ThemeManager(this);
        mLocalisationManager = new LocalisationManager(this);
        mSoundRecorder = new SoundRecorder(this);
        // CompatDIModule takes the router, notification manager and user controller, so those
        // three must be constructed before this line.
        mCompatDIModule = new CompatDIModule(this, mRouter, mNotificationManager, mUserController);
        // The listener is wired to three subjects owned by the compat module, so it must come
        // after mCompatDIModule is set; the listener itself is not kept in a field here.
        new ApplicationVisibilityListener(this, mRouter).initDependencies(
                mCompatDIModule.getPinCodeActionSubject(),
                mCompatDIModule.getAbortRenewEventPublishSubject(),
                mCompatDIModule.getAppStartedPublishSubject());
        // Builds the first Dagger graph through the same method that later rebuilds it.
        recreateApplicationComponent();
        PubnubManager.init(this, PubnubService.class);
    }

    public static AOApplication getApplication(Context context) {
        // Works from any Context of this process, because each one returns this Application as its
        // application context; the cast fails with ClassCastException if a different Application
        // class is running.
        return (AOApplication) context.getApplicationContext();
    }

    /**
     * Builds a new graph from fresh module instances; objects already injected from the old graph
     * keep the dependencies they were given.
     */
    public void recreateApplicationComponent() {
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .repositoryModule(new RepositoryModule())
                .build();
        // Drops the cached history subcomponent so it is not left on the old graph; the next
        // plusConverseHistoryComponent call creates it again.
        mConverseHistoryComponent = null;
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /** One history component per application component: the history service and screens share it. */
    public ConverseHistoryComponent plusConverseHistoryComponent() {
        // The first call after startup or after recreateApplicationComponent creates the
        // subcomponent; later calls return that same instance.
        if (mConverseHistoryComponent == null) {
            mConverseHistoryComponent = mApplicationComponent.plusConverseHistoryComponent(new ConverseHistoryModule());
        }
        return mConverseHistoryComponent;
    }

    public CompatDIModule getCompatDIModule() {
        return mCompatDIModule;
    }

    public Router getRouter() {
        return mRouter;
    }

    public UserController getUserController() {
        return mUserController;
    }

    public AONotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    public ThemeManager getThemeManager() {
        return mThemeManager;
    }

    public LocalisationManager getLocalisationManager() {
        return mLocalisationManager;
    }

    public String getLocalisedString(int resId) {
        // Both overloads delegate to the localisation manager's getValueIfExists, one by resource
        // id and one by key.
        return mLocalisationManager.getValueIfExists(resId);
    }

    public String getLocalisedString(String key) {
        return mLocalisationManager.getValueIfExists(key);
    }

    public SoundRecorder getSoundRecorder() {
        return mSoundRecorder;
    }

    public static ObjectMapper getJsonParser() {
        return sJsonParser;
    }

    public static Gson getGson() {
        return sGson;
    }

    public static Typeface getHelveticaRegularTypeface(Context context) {
        return getTypeface(context, "fonts/HelveticaNeue-Regular.ttf");
    }

    public static Typeface getHelveticaBoldTypeface(Context context) {
        return getTypeface(context, "fonts/HelveticaNeue-Bold.ttf");
    }

    public static Typeface getHelveticaSemiBoldTypeface(Context context) {
        return getTypeface(context, "fonts/HelveticaNeue-SemiBold.ttf");
    }

    public static Typeface getHelveticaMediumTypeface(Context context) {
        return getTypeface(context, "fonts/HelveticaNeue-Medium.ttf");
    }

    public static Typeface getHelveticaLightTypeface(Context context) {
        return getTypeface(context, "fonts/HelveticaNeue-Light.ttf");
    }

    public static Typeface getIconedTypeface(Context context) {
        return getTypeface(context, "fonts/iconed.ttf");
    }

    public static Typeface getIconedStayPrivateTypeface(Context context) {
        return getTypeface(context, "fonts/iconed_stay_private.ttf");
    }

    public static Typeface getIconedStayPrivateTypefaceNew(Context context) {
        return getTypeface(context, "fonts/iconed_stay_private_new.ttf");
    }

    /**
     * Loads each font file from assets once per process. For example, the first getIconedTypeface
     * call creates the Typeface for "fonts/iconed.ttf" and stores it, and every later call returns
     * the stored object. Because the method is synchronized, two threads cannot both load the same
     * path.
     */
    private static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = sTypefaces.get(assetPath);
        if (typeface == null) {
            // Reads through the application context's assets, so any Context from this app gives
            // the same result.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
            sTypefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
