package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's manager (a push service, not served). initialize makes this
 * device's client id; once an intent service is registered, it is started with the client id, as
 * the SDK hands it over when registration completes.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId(context);
    }

    /** Null until initialize has run, as on a first start before registration. */
    public String getClientid(Context context) {
        return clientId;
    }

    private void deliverClientId(Context context) {
        if (clientId != null && intentService != null) {
            context.startService(new Intent(context, intentService)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
