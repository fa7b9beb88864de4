/*
 * Firebase messaging service that adds no behaviour beyond the library's defaults.
 */
package com.alsarel.pixit.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class WallpaperCloudMessagingService extends FirebaseMessagingService {
}
