/*
 * Supplies one of several ad-related values from an AdComponent's configuration, chosen by the
 * type id fixed at construction. Types 0 and 1 map the format code to an enum value or a label.
 * Type 2 yields a request id. Type 3 and any other type wrap the configuration in further
 * providers.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseProvider implements Provider {
    public final AdComponent component;
    public final int type;

    public AdResponseProvider(AdComponent component, int typeId) {
        this.component = component;
        this.type = typeId;
    }

    @Override // unnamed.Provider
    public final Object get() {
        // Types 0 and 1 agree: format code 3 gives REWARDED_INTERSTITIAL and
        // "rewarded_interstitial", and any other code gives the rewarded-video pair.
        int providerType = this.type;
        AdComponent component = this.component;
        switch (providerType) {
            case 0:
                return component.getConfiguration().format.formatCode == 3 ? AdFormatType.REWARDED_INTERSTITIAL : AdFormatType.REWARD_BASED_VIDEO_AD;
            case 1:
                if (component.getConfiguration().format.formatCode != 3) {
                    return "rewarded";
                }
                return "rewarded_interstitial";
            case 2: {
                AdResponseInfo responseInfo = component.getConfiguration().responseInfo;
                ConfigFlag flag = FlagKeys.requestIdFromResponse;
                // With the flag on, the request id is looked up first in the response JSON, then
                // in the adapter response JSON; an empty value or a JSONException from either
                // source falls through to the next.
                if (((Boolean) SettingsRegistry.instance.flagStore.getValue(flag)).booleanValue()) {
                    String responseJson = responseInfo.responseJson;
                    if (!TextUtils.isEmpty(responseJson)) {
                        try {
                            String requestId = new JSONObject(responseJson).getString("request_id");
                            if (!TextUtils.isEmpty(requestId)) {
                                Preconditions2.checkNotNull(requestId);
                                return requestId;
                            }
                        } catch (JSONException unused) {
                        }
                    }
                    AdapterResponse adapterResponse = responseInfo.adapterResponse;
                    if (adapterResponse != null) {
                        try {
                            String adapterRequestId = new JSONObject(adapterResponse.json).getString("request_id");
                            if (!TextUtils.isEmpty(adapterRequestId)) {
                                Preconditions2.checkNotNull(adapterRequestId);
                                return adapterRequestId;
                            }
                        } catch (JSONException unused2) {
                        }
                    }
                }
                // Masking with Integer.MAX_VALUE clears the sign bit, so the fallback id is never
                // negative, e.g. -5 becomes 2147483643.
                String randomId = String.valueOf(SdkGlobals.instance.random.nextInt() & Integer.MAX_VALUE);
                Preconditions2.checkNotNull(randomId);
                return randomId;
            }
            case 3: {
                AdConfiguration configuration = component.getConfiguration();
                return new ConfigurationProvider(configuration, 2);
            }
            default: {
                // Any type other than 0 to 3 lands here, not only 4.
                ServiceHandle handle = ServiceHandles.DEFAULT;
                Preconditions2.checkNotNull(handle);
                AdConfiguration configuration = component.getConfiguration();
                return new ServiceConfigurationProvider(handle, configuration, 1);
            }
        }
    }
}
