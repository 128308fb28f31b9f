// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions are only
// recorded, as there is no messaging server here.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed so far in this process. */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
