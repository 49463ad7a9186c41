/*
 * Exposes Google Play services ApiException errors as a Flow for collectors.
 */
package me.sync.callerid;

import com.google.android.gms.common.api.ApiException;

import kotlinx.coroutines.flow.Flow;

public interface ApiErrorSource {
    Flow<ApiException> getApiErrors();
}
