/*
 * Builds identifiers and a device description for feedback submissions. generateFbId and
 * generateRpId build plain strings from the current millisecond time and a four-digit random
 * suffix. The feedback id also embeds the values of DeviceConfig.getAppkey and
 * DeviceConfig.getDeviceIdMd5. buildDeviceInfo collects device, app, locale, network and SDK
 * fields into one JSONObject. All methods are static and share no state, so they can be called in
 * any order.
 */
package com.valrodor.fb.device;

import android.content.Context;
import android.os.Build;

import com.valrodor.common.DeviceConfig;
import com.valrodor.fb.model.Constants;

import org.json.JSONObject;

/**
 * Generate the device info object for feedback.
 */
public class FeedbackInfo {
    private static final String TAG = FeedbackInfo.class.getName();

    /**
     * Generate feedback id
     *
     * @return FB[appkey_idmd5]timestamp + random number between 1000-9999
     */
    public static String generateFbId(Context context) {
        // The parts are joined with no separator, so the timestamp's digit count decides where the
        // random suffix begins.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Math.random() is in [0,1), so 1000 + r * 9000 truncates to 1000..9999 and always adds
        // four digits. For example, r = 0.25 gives 3250, so time 1371700000000 ends the id with
        // "]13717000000003250". Ids made in the same millisecond differ only by this suffix.
        return "FB[" + DeviceConfig.getAppkey(context) + "_"
                + DeviceConfig.getDeviceIdMd5(context) + "]" + timestamp + String.valueOf((int) (1000 + Math.random() * 9000));
    }

    /**
     * Generate reply id
     *
     * @return RP + timestamp + random number between 1000-9999
     */
    public static String generateRpId() {
        // Uses the same time-plus-suffix scheme as generateFbId, but without the app key and
        // device part, so the id is not tied to a device.
        return "RP" + String.valueOf(System.currentTimeMillis())
                + String.valueOf((int) (1000 + Math.random() * 9000));
    }

    /**
     * Returns a new object on each call, never null; field values come straight from DeviceConfig,
     * Build and Constants.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject device = new JSONObject();
        // A single try covers every put. If any DeviceConfig call or put throws, the remaining
        // keys are skipped and the partly filled object is still returned.
        try {
            device.put("device_id", DeviceConfig.getDeviceId(context));
            device.put("idmd5", DeviceConfig.getDeviceIdMd5(context));
            device.put("device_model", Build.MODEL);
            device.put("appkey", DeviceConfig.getAppkey(context));
            device.put("channel", DeviceConfig.getChannel(context));
            device.put("app_version", DeviceConfig.getAppVersionName(context));
            device.put("version_code", DeviceConfig.getAppVersionCode(context));
            device.put("sdk_type", Constants.SDK_TYPE);
            device.put("sdk_version", Constants.SDK_VERSION);
            device.put("os", Constants.OS);
            device.put("os_version", Build.VERSION.RELEASE);
            // getLocaleInfo is called once per field, taking element 0 for country and element 1
            // for language.
            device.put("country", DeviceConfig.getLocaleInfo(context)[0]);
            device.put("language", DeviceConfig.getLocaleInfo(context)[1]);
            device.put("timezone", DeviceConfig.getTimeZone(context));
            device.put("resolution", DeviceConfig.getResolution(context));
            // getNetworkAccessMode is also called twice, taking element 0 for access and element 1
            // for access_subtype.
            device.put("access", DeviceConfig.getNetworkAccessMode(context)[0]);
            device.put("access_subtype", DeviceConfig.getNetworkAccessMode(context)[1]);
            device.put("carrier", DeviceConfig.getOperator(context));
            device.put("cpu", DeviceConfig.getCpu());
            device.put("package", DeviceConfig.getPackageName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return device;
    }
}
