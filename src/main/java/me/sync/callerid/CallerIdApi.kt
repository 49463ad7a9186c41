package me.sync.callerid

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The caller ID backend (Retrofit).
 */
interface CallerIdApi {
    @POST("v1/register")
    suspend fun register(@Body request: RegisterRequest): RegisterResponse
}
