/*
 * Converts the deserialized subscription response into presentation-layer entities. transform is
 * the only public entry: it maps the current subscription through composeCurrentSubscription and
 * each option, in list order, through composeSubscriptionOption, then wraps both in an
 * AvailableSubscriptionOptions. The class holds no state, so one instance can be reused across
 * calls.
 */
package com.fenvonia.ao.clean_architecture.data.subscription.entities;

import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.CurrentSubscription;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SubscriptionOption;

import java.util.ArrayList;

import static com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType.ANDROID;
import static com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType.GENERAL;
import static com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType.IOS;
import static com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType.KINDLE;
import static com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType.WEB;

public class SubscriptionMapper {
    public AvailableSubscriptionOptions transform(ApiAvailableSubscriptionOptions apiAvailableSubscriptionOptions) {
        CurrentSubscription currentSubscription = composeCurrentSubscription(apiAvailableSubscriptionOptions.currentSubscription);
        ArrayList<SubscriptionOption> subscriptions = new ArrayList<>();
        // Both currentSubscription and subscriptionOptions are dereferenced without checks, so the
        // response must contain both; an empty option list yields an empty list in the result.
        for (ApiSubscriptionOption apiSubscriptionOption : apiAvailableSubscriptionOptions.subscriptionOptions) {
            subscriptions.add(composeSubscriptionOption(apiSubscriptionOption));
        }
        return new AvailableSubscriptionOptions(currentSubscription, subscriptions);
    }


    private CurrentSubscription composeCurrentSubscription(ApiCurrentSubscription apiCurrentSubscription) {
        // Exact, case-sensitive comparison of the server text against each constant's toString,
        // tried in the order ANDROID, KINDLE, IOS, WEB; text matching none of them, including an
        // empty string, falls back to GENERAL.
        PlatformIndType platformInd =
                apiCurrentSubscription.platformInd.equals(ANDROID.toString()) ? ANDROID :
                        apiCurrentSubscription.platformInd.equals(KINDLE.toString()) ? KINDLE :
                                apiCurrentSubscription.platformInd.equals(IOS.toString()) ? IOS :
                                        apiCurrentSubscription.platformInd.equals(WEB.toString()) ? WEB : GENERAL;
        // The usage counters, limit flags and status from the API object are dropped here; only
        // the level code and the platform reach the presentation entity.
        return new CurrentSubscription(apiCurrentSubscription.subLevelCode, platformInd
        );
    }

    /**
     * Copies each field one to one, in the order the SubscriptionOption constructor takes them.
     */
    private SubscriptionOption composeSubscriptionOption(ApiSubscriptionOption apiSubscriptionOption) {
        return new SubscriptionOption(apiSubscriptionOption.levelCode, apiSubscriptionOption.levelName,
                apiSubscriptionOption.monthlyCost, apiSubscriptionOption.totalEmailLimit,
                apiSubscriptionOption.fileStorageLimitGB, apiSubscriptionOption.fileSizeLimitMB);
    }
}
