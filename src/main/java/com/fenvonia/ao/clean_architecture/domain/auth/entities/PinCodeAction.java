/*
 * Closed set of pin-related events that PinCodeInteractorImpl receives through an Observable and
 * tells apart with instanceof. Actions without data are singletons exposed as ACTION.
 * PinCodeRequestByTime and AppWentToBackground carry flags about the current screen that decide
 * whether the pin screen is shown.
 */
package com.fenvonia.ao.clean_architecture.domain.auth.entities;

public class PinCodeAction {
    /**
     * A private constructor means only the nested classes can extend this type, which keeps the
     * set of actions fixed.
     */
    private PinCodeAction() {}

    public final static class PinCodeRequestAfter401 extends PinCodeAction {
        public static final PinCodeRequestAfter401 ACTION = new PinCodeRequestAfter401();

        private PinCodeRequestAfter401() {}
    }

    /**
     * The interactor checks these flags in a fixed order: before main screen, then pin screen
     * previously on top, then share flow, then Jitsi screen. The first true flag decides the
     * outcome.
     */
    public final static class PinCodeRequestByTime extends PinCodeAction {
        private final boolean beforeMainScreen;

        private final boolean shareFlow;

        private final boolean jitsiScreen;

        private final boolean pinCodePreviousTopScreen;

        public PinCodeRequestByTime(boolean beforeMainScreen, boolean shareFlow, boolean jitsiScreen, boolean pinCodePreviousTopScreen) {
            this.beforeMainScreen = beforeMainScreen;
            this.shareFlow = shareFlow;
            this.jitsiScreen = jitsiScreen;
            this.pinCodePreviousTopScreen = pinCodePreviousTopScreen;
        }

        public boolean isBeforeMainScreen() {
            return beforeMainScreen;
        }

        public boolean isShareFlow() {
            return shareFlow;
        }

        public boolean isJitsiScreen() {
            return jitsiScreen;
        }

        public boolean isPinCodePreviousTopScreen() {
            return pinCodePreviousTopScreen;
        }
    }

    /**
     * When topPinCodeScreen is true, the interactor does not record a background time, so leaving
     * the app from the pin screen starts no timeout.
     */
    public final static class AppWentToBackground extends PinCodeAction {
        private final boolean topPinCodeScreen;

        public AppWentToBackground(boolean topPinCodeScreen) {
            this.topPinCodeScreen = topPinCodeScreen;
        }

        public boolean isTopPinCodeScreen() {
            return topPinCodeScreen;
        }
    }

    public final static class NavigationToGalleryForUpload extends PinCodeAction {
        public static final NavigationToGalleryForUpload ACTION = new NavigationToGalleryForUpload();

        private NavigationToGalleryForUpload() {}
    }

    public final static class CompatibilityVerifiedPinCode extends PinCodeAction {
        public static final CompatibilityVerifiedPinCode ACTION = new CompatibilityVerifiedPinCode();

        private CompatibilityVerifiedPinCode() {}
    }

    public final static class CompatibilityClosedPinCode extends PinCodeAction {
        public static final CompatibilityClosedPinCode ACTION = new CompatibilityClosedPinCode();

        private CompatibilityClosedPinCode() {}
    }
}
