/*
 * Fetches the setting list from the configuration endpoint through a ParsedTask. The parse
 * callback checks the reply status, decrypts the data field, passes each key and value to
 * ConfigurationAnalysis, then notifies the optional callback. onSuccess records the service config
 * update date, while failure and cancel do nothing. The request parameters are built from the
 * singleton's context plus the caller's optional string.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralsadex.mie.launcher.basehttp.Base64Util;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.mie.launcher.basehttp.ParsedTask;
import com.ralsadex.mie.launcher.basehttp.ParsingRequest;
import com.ralsadex.settings.network.RequestParams;
import com.ralsadex.update.UpdateDates;

import java.util.HashMap;

class ServiceConfigurationRequest {
    public static void request(final String str, final ServiceConfiguration.RequestCallBack requestCallBack) {
        new ParsedTask(new ParsingRequest() {
            @Override
            public boolean parse(String str) {
                // An empty body counts as a failed parse.
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                try {
                    ServiceConfigurationInfo serviceConfigurationInfo = JSON.parseObject(str, ServiceConfigurationInfo.class);
                    // Only status "0" is accepted; any other status returns false without touching
                    // any setting.
                    if (TextUtils.equals(NetworkConstant.SUCCESS_STATUS, serviceConfigurationInfo.getStatus())) {
                        // The data field is Base64-encoded and encrypted
                        serviceConfigurationInfo.setDataBody(JSON.parseObject(new String(CryptoUtils.decrypt(Base64Util.decode(serviceConfigurationInfo.getData()), CryptoUtils.KEY)), ServiceConfigurationInfo.DataEntity.class));
                        // Entries are applied in the order the server lists them; a null
                        // configuration list would throw and end in the catch below.
                        for (ServiceConfigurationInfo.DataEntity.ConfigurationEntity next : serviceConfigurationInfo.getDataBody().getConfiguration()) {
                            ConfigurationAnalysis.addServicesConfiguration(next.getKey(), next.getValue());
                        }
                        // The callback is optional and runs only after every entry has been
                        // applied.
                        if (requestCallBack != null) {
                            requestCallBack.onLoadfinished(serviceConfigurationInfo);
                        }
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    // Any JSON, Base64 or decryption error is logged and reported as a failed
                    // parse.
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public String getUrl() {
                return NetworkConstant.SERVICECONFIGURATION;
            }

            @Override
            public HashMap<String, String> getParams() {
                // str is handed to the parameter builder unchanged; the no-argument request passes
                // null here.
                return RequestParams.buildKvpParams(ServiceConfiguration.getInstance().getContext(), true, false, str);
            }

            @Override
            public boolean isSupportPost() {
                // Returning false keeps this request off POST.
                return false;
            }

            @Override
            public void onSuccess() {
                // Records when the configuration was last fetched, through UpdateDates.
                UpdateDates.saveServiceConfigUpdateDate();
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void cancel(int i) {
            }
        }).execute();
    }
}
