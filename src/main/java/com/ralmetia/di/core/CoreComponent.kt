/*
 * One lazily built OkHttp client is shared by the Retrofit LoanApi and the Apollo client, and it
 * adds a bearer token to each request. Both base URLs are read from EnvCache only when each client
 * is first used. A later change of environment therefore does not reach a client already built.
 */
package com.ralmetia.di.core

import com.apollographql.apollo.ApolloClient
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.auth.utils.EnvCache
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import type.CustomType

/**
 * The app's clients of its server: the REST API and the GraphQL client, both at the base URL of
 * the current environment and both sending the session's token.
 */
class CoreComponent(private val envCache: EnvCache, private val authTokenStore: AuthTokenStore) {
    /**
     * Built once on first use. Both api and apolloService go through it, so they share this
     * interceptor.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = authTokenStore.getValue(AuthTokenStore.TOKEN)
                // The token is read on every request, so a new sign-in takes effect without
                // rebuilding the client.
                val request = chain.request()
                // A request that already carries Authorization, or one sent while no token is
                // stored, goes out unchanged.
                chain.proceed(
                    if (token == null || request.header("Authorization") != null) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
    }

    private val api: LoanApi by lazy {
        // The scalars converter comes first, so String bodies are handled as plain text before
        // Gson. Gson maps snake_case JSON such as created_at to createdAt. Calls subscribe on the
        // io scheduler.
        Retrofit.Builder()
            .baseUrl(envCache.baseUrl + "/")
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(LoanApi::class.java)
    }

    val apolloService: ApolloClient by lazy {
        // ISO8601DATETIME values are converted through CustomType.DateAdapter.
        ApolloClient.builder()
            .serverUrl(envCache.baseUrl + "/graphql")
            .okHttpClient(okHttpClient)
            .addCustomTypeAdapter(CustomType.ISO8601DATETIME, CustomType.DateAdapter)
            .build()
    }

    fun getLoanApi(): LoanApi = api
}
