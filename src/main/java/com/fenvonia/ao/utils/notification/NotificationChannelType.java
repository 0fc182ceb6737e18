package com.fenvonia.ao.utils.notification;

/**
 * Android notification channels of the app. Push messages name their channel by the same event
 * codes as their sound: E email, V vault, T text chat, C call, R recording, S SMS.
 */
public enum NotificationChannelType {
    TEXT_CHAT("CHANNEL_TEXT_CHAT", "Text chat", "T"),
    EMAIL("CHANNEL_EMAIL", "Email", "E"),
    VAULT("CHANNEL_VAULT", "Vault", "V"),
    FILE_UPLOAD("CHANNEL_FILE_UPLOAD", "File upload", null),
    MISSED_CALL("CHANNEL_MISSED_CALL", "Missed call", "C"),
    RECORDING("CHANNEL_RECORDING", "Recording", "R"),
    SMS("CHANNEL_SMS", "SMS", "S"),
    UNKNOWN("CHANNEL_UNKNOWN", "Other", null);

    private final String channelId;
    private final String channelName;
    private final String pushType;

    NotificationChannelType(String channelId, String channelName, String pushType) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.pushType = pushType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * UNKNOWN for a null or unlisted push type.
     */
    public static NotificationChannelType findNotificationChannelType(String pushType) {
        for (NotificationChannelType type : values()) {
            if (type.pushType != null && type.pushType.equals(pushType)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
