/*
 * Gson target holding the NTP server list; an absent JSON key leaves an empty array.
 */
package com.dratemex.mobile.client.android.videoconfig.config;

import com.google.gson.annotations.SerializedName;
import com.dratemex.mobile.client.android.InternalApi;

@InternalApi
public class NtpServerList {
    @SerializedName("ntp_server_list")
    public String[] ntpServerList = new String[0];
}
